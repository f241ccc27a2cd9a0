/*
 * Holds one video frame and its metadata, either wrapping a camera Image or a raw byte buffer
 * whose format and size the caller supplies. Orientation, mirroring and timestamp start at neutral
 * defaults and are changed through setters after construction. An arbitrary object can be attached
 * so a consumer can carry it along with the frame.
 */
package com.mibevo.LmiDeviceManager;

import android.media.Image;

public class LmiVideoFrame {
    /**
     * Null for frames built from a byte buffer, while buffer is null for frames built from an
     * Image, so callers must check which one is set.
     */
    private Image image;
    private int width;
    private int height;
    private String format;
    private byte[] buffer;
    private int orientation;
    private int orientationRelativeToInterface;
    private boolean mirrored;
    private long timestamp;
    private Object obj;

    public LmiVideoFrame(Image image) {
        orientation = 0;
        orientationRelativeToInterface = 0;
        mirrored = false;
        // Only a placeholder here; it is overwritten a few lines below by the Image's own
        // timestamp.
        timestamp = Long.MAX_VALUE;
        obj = null;

        this.image = image;
        width = image.getWidth();
        height = image.getHeight();
        // The string comes from LmiVideoCapturerCamera2.pixelFormatToString applied to the Image's
        // integer format code.
        format = LmiVideoCapturerCamera2.pixelFormatToString(image.getFormat());
        timestamp = image.getTimestamp();
    }

    public LmiVideoFrame(String format, byte[] buffer, int width, int height) {
        orientation = 0;
        orientationRelativeToInterface = 0;
        mirrored = false;
        // For buffer frames this stays Long.MAX_VALUE, so getTimestamp returns it until
        // setTimestamp is called.
        timestamp = Long.MAX_VALUE;
        obj = null;

        this.format = format;
        this.buffer = buffer;
        this.width = width;
        this.height = height;
    }

    public void setOrientation(int orientation) {
        // Accepts degrees in [0, 360): 270 is stored, while 360 or -90 throw, so callers must
        // normalize first, for example 450 to 90.
        if (orientation < 0 || orientation >= 360) {
            throw new IllegalArgumentException("Invalid orientation " + orientation);
        }
        this.orientation = orientation;
    }

    public void setOrientationRelativeToInterface(int orientation) {
        if (orientation < 0 || orientation >= 360) {
            throw new IllegalArgumentException("Invalid orientation " + orientation
                    + " relative to app.");
        }
        this.orientationRelativeToInterface = orientation;
    }

    public void setMirrored(boolean mirror) {
        this.mirrored = mirror;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public byte[] getBuffer() { return this.buffer; }

    public Image getImage() {
        return image;
    }

    public String getFormat() {
        return format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getOrientationRelativeToInterface() {
        return orientationRelativeToInterface;
    }

    public boolean getMirrored() { return this.mirrored; }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * This class never reads or uses the object; it only hands back whatever was last stored,
     * which is null by default.
     */
    public void setObject(Object obj) {
        this.obj = obj;
    }

    public Object getObject() {
        return obj;
    }
}

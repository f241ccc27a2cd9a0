/*
 * Maps integer codes to text orientations: the four rotations use their angle in degrees, and
 * negative codes mark unrecognized or low-confidence text. A static table built once from values()
 * lets getByCode look up a code; for example, 180 gives TEXT_ORIENTATION_ROTATED180.
 */
package io.gallero.textorientation.model;

import android.util.SparseArray;

public enum TextOrientation {
    TEXT_ORIENTATION_NOTRECOGNIZED(-2),
    TEXT_ORIENTATION_LOWCONFIDENCE(-1),
    TEXT_ORIENTATION_NORMAL(0),
    TEXT_ORIENTATION_ROTATED90(90),
    TEXT_ORIENTATION_ROTATED180(180),
    TEXT_ORIENTATION_ROTATED270(270);

    private final int code;

    TextOrientation(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    private static final SparseArray<TextOrientation> codeToOrientation;
    static {
        codeToOrientation = new SparseArray<>();
        for (TextOrientation orientation : TextOrientation.values()) {
            codeToOrientation.put(orientation.getCode(), orientation);
        }
    }

    /**
     * A code outside the six listed, such as 45, has no entry, so the lookup returns null and an
     * IllegalStateException is thrown instead of returning null.
     */
    public static TextOrientation getByCode(int code) {
        TextOrientation result = codeToOrientation.get(code);
        if (result == null) {
            throw new IllegalStateException("No TextOrientation type for code: " + code);
        }
        return result;
    }
}

/*
 * A TextureView that reports its surface lifecycle, layout changes and touch input to native code
 * through the notify methods, always in density-independent units: each pixel value is divided by
 * display density and rounded half away from zero. The constructor registers the view as its own
 * listener and starts it hidden, and stopCallbacks removes those listeners again. The static
 * helpers let a non-UI thread attach, place, show or remove views. They post the work to the
 * activity's UI thread and block until it has run, turning dip arguments into pixels by
 * multiplying by density.
 */
package com.mibevo.LmiUi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

public class LmiWindow extends TextureView implements
        TextureView.SurfaceTextureListener,
        View.OnLayoutChangeListener,
        View.OnTouchListener,
        View.OnKeyListener {
	
	/**
	 * Touch states passed to notifyTouchEvent: START when a pointer goes down, MOVE for each
	 * pointer in a move event, STOP when a pointer goes up.
	 */
	static private final int LMI_TOUCHSTATE_START = 0;
	static private final int LMI_TOUCHSTATE_MOVE = 1;
	static private final int LMI_TOUCHSTATE_STOP = 2;
	
    /**
     * Counter for the fallback ID generator, starting at 1 so that a generated ID is never 0.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    private static String TAG = "LmiWindow";

    private long nativePtr;

    /**
     * Generate a value suitable for use in {@link #setId(int)}.
     *
     * @return a generated ID value
     */
    private static int generateViewIdFallback() {
        // Lock-free loop that reads the counter, computes its successor and retries if another
        // thread changed the counter between get and compareAndSet; for example, 0xffffff is
        // returned and the counter becomes 1.
        for (;;) {
            final int result = sNextGeneratedId.get();
            // Keep generated IDs within 24 bits.
            int newValue = result + 1;
            if (newValue > 0xffffff) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public LmiWindow(Context context, long nativePtr) {
		super(context);
		this.nativePtr = nativePtr;
		// The platform generator exists only from API 17, so older devices use the local fallback,
		// which yields the same positive 24-bit range.
		this.setId(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? View.generateViewId() : generateViewIdFallback());
		this.setSurfaceTextureListener(this);
		this.addOnLayoutChangeListener(this);
		this.setOnTouchListener(this);
		this.setOnKeyListener(this);
		// Starts hidden; setVisibilityOnUiThread can show it once it is placed.
		this.setVisibility(View.GONE);
		Log.d(TAG, "LmiWindow constructed in Java");
	}
	
	/**
	 * Removes all four listeners registered in the constructor, so these callbacks stop producing
	 * notify calls into native code.
	 */
	public void stopCallbacks() {
		this.setSurfaceTextureListener(null);
        this.removeOnLayoutChangeListener(this);
		this.setOnTouchListener(null);
        this.setOnKeyListener(null);
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
        Log.d(TAG, "Surface texture available: " + width + "x" + height);
        // Pixels to dip; for example, 1080 px at density 2.0 becomes 540.
        float scale = 1/getPixelDensity();
		notifySurfaceTextureAvailable(scaleCoord(width, scale), scaleCoord(height, scale));
	}

    @Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		notifySurfaceTextureDestroyed();
        Log.d(TAG, "Surface texture destroyed");
		// Returning true lets the TextureView release the SurfaceTexture itself once this callback
		// returns.
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
			int width, int height) {
		float scale = 1/getPixelDensity();
		int newWidth = scaleCoord(width, scale);
		int newHeight = scaleCoord(height, scale);
        Log.d(TAG, "Surface texture size changed: " + width + "x" + height + " px = " + newWidth + "x" + newHeight + " dip");
		notifySurfaceTextureSizeChanged(newWidth, newHeight);
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight,
			int oldBottom) {
		// The listener is registered only on this view, so a call for any other view is rejected.
		if (v != this) {
			throw new IllegalArgumentException("only want to listen for my own layout changes");
		}
		float scale = 1/getPixelDensity();
		// Width and height are measured in pixels before scaling; left and top are relative to the
		// parent.
		int width = right-left;
		int height = bottom-top;
		int newLeft = scaleCoord(left, scale);
		int newTop = scaleCoord(top, scale);
		int newWidth = scaleCoord(width, scale);
		int newHeight = scaleCoord(height, scale);
		Log.d(TAG, "Layout changed: " + width + "x" + height + "@" + left + "," + top +
				" px = " + newWidth + "x" + newHeight + "@" + newLeft + "," + newTop + " dip");
		notifyLayoutChanged(newWidth, newHeight, newLeft, newTop);
    }

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v != this) {
			throw new IllegalArgumentException("only want to listen for my own touch events");
		}
		
		boolean rv = false;
		int action = event.getAction();
		float scale = 1/getPixelDensity();
        
		// Masking removes the pointer-index bits that ACTION_POINTER_DOWN and ACTION_POINTER_UP
		// pack into the action value.
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			// The first finger down is always pointer index 0, so getX() and getY() without an
			// index give its position.
			notifyTouchEvent(event.getPointerId(0), LMI_TOUCHSTATE_START, scaleCoord((int)event.getX(), scale), scaleCoord((int)event.getY(), scale));
			rv = true;
			break;
		}
	    case MotionEvent.ACTION_POINTER_DOWN: {
	    	// Finds which pointer changed; for example, a second finger going down gives index 1,
	    	// and its pointer id is sent, not the index.
	    	int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    		notifyTouchEvent(event.getPointerId(pointerIndex), LMI_TOUCHSTATE_START, scaleCoord((int)event.getX(pointerIndex), scale), scaleCoord((int)event.getY(pointerIndex), scale));
			rv = true;
            break;
	    }
	    case MotionEvent.ACTION_MOVE: {	    	
	    	// A move event names no single pointer, so every pointer still down is reported with
	    	// its own id.
	    	for (int i=0; i<event.getPointerCount(); i++) {
    			notifyTouchEvent(event.getPointerId(i), LMI_TOUCHSTATE_MOVE, scaleCoord((int)event.getX(i), scale), scaleCoord((int)event.getY(i), scale));    				    			
	    	}
			rv = true;
			break;
		}
	    case MotionEvent.ACTION_UP: {
			notifyTouchEvent(event.getPointerId(0), LMI_TOUCHSTATE_STOP, scaleCoord((int)event.getX(), scale), scaleCoord((int)event.getY(), scale));
			rv = true;
			break;
		}
	    case MotionEvent.ACTION_POINTER_UP: {
	    	int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    		notifyTouchEvent(event.getPointerId(pointerIndex), LMI_TOUCHSTATE_STOP, scaleCoord((int)event.getX(pointerIndex), scale), scaleCoord((int)event.getY(pointerIndex), scale));
			rv = true;
			break;
	    }
	    // Cancel and other actions are not forwarded and the event is not consumed, so no STOP is
	    // sent for them.
	    default: {
			break;
	    }
		}
        return rv;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (v != this) {
			throw new IllegalArgumentException("only want to listen for my own key events");
		}
		
		// Key events are never consumed, so they continue through normal dispatch.
		boolean rv = false;
		
		return rv;
	}

	static public float getPixelDensity(View view) {
		return view.getResources().getDisplayMetrics().density;
	}

	static public float getPixelDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
	
	/**
	 * Tries the view's resources, then the context's, and falls back to 1 so that callers
	 * computing 1/density never divide by zero.
	 */
	static public float getPixelDensity(View view, Context context) {
		float rv;
		rv = getPixelDensity(view);
		if (rv != 0) {
			return rv;
		}
		rv = getPixelDensity(context);
		if (rv != 0) {
			return rv;
		}
		Log.w(TAG, "Couldn't get pixel density");
		return 1f;
	}

	public float getPixelDensity() {
		return getPixelDensity(this);
	}

	/**
	 * Rounds half away from zero; for example, 3 at scale 0.5 gives 1.5, which rounds to 2; -1.5
	 * rounds to -2; 1.4 rounds to 1.
	 */
	static private int scaleCoord(int coord, float scale) {
		float rv = coord * scale;
		// round half away from zero
		return (int) (rv > 0 ? rv + 0.5 : rv - 0.5);
	}

	/**
	 * Density and layout params are computed on the calling thread; for example, 100 dip at
	 * density 2 becomes 200 px. f.get() blocks the caller until the UI thread has run the task,
	 * and rethrows a failure wrapped in ExecutionException.
	 */
	static public void setContentViewOnUiThread(final Activity activity, final View view, final int width, final int height, final int left, final int top) throws Exception {
		final float scale = getPixelDensity(view, activity);
		final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(scaleCoord(width, scale), scaleCoord(height, scale));
		Runnable r = new Runnable() {
			@Override
            public void run() {
		    	activity.setContentView(view, layoutParams);
				// Left and top are set only after setContentView has attached the view.
				view.setLeft(scaleCoord(left, scale));
				view.setTop(scaleCoord(top, scale));
            }
        };
        FutureTask<Void> f = new FutureTask<Void>(r, null);
        activity.runOnUiThread(f);
        f.get();
	}
	
	static public void addViewOnUiThread(final Activity activity, final ViewGroup viewGroup, final View view, final int width, final int height, final int left, final int top) throws Exception {
		Runnable r = new Runnable() {
			@Override
            public void run() {
				// Here density is read on the UI thread from the parent group rather than from the
				// child view.
				float scale = getPixelDensity(viewGroup, activity);
				viewGroup.addView(view, scaleCoord(width, scale), scaleCoord(height, scale));
				view.setLeft(scaleCoord(left, scale));
				view.setTop(scaleCoord(top, scale));
            }
        };
        FutureTask<Void> f = new FutureTask<Void>(r, null);
        activity.runOnUiThread(f);
        f.get();
	}
	
	static public void setVisibilityOnUiThread(Activity activity, final View view, final int visibility) throws Exception {
		Runnable r = new Runnable() {
			@Override
            public void run() {
				view.setVisibility(visibility);
            }
        };
        FutureTask<Void> f = new FutureTask<Void>(r, null);
        activity.runOnUiThread(f);
        f.get();
	}
	
	static public void setPositionOnUiThread(final Activity activity, final View view, final int width, final int height, final int left, final int top) throws Exception {
	    Runnable r = new Runnable() {
			@Override
            public void run() {
				float scale = getPixelDensity(view, activity);
				// Reuses the view's existing layout params, so the view must already have them
				// from being added.
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
	    	    layoutParams.width = scaleCoord(width, scale);
				layoutParams.height = scaleCoord(height, scale);
				view.setLayoutParams(layoutParams);
				view.setLeft(scaleCoord(left, scale));
				view.setTop(scaleCoord(top, scale));
            }
        };
        FutureTask<Void> f = new FutureTask<Void>(r, null);
        activity.runOnUiThread(f);
        f.get();
	}
	
	static public void removeViewOnUiThread(Activity activity, final View view) throws Exception {
		Runnable r = new Runnable() {
			@Override
            public void run() {
				((ViewGroup)view.getParent()).removeView(view);
            }
        };
        FutureTask<Void> f = new FutureTask<Void>(r, null);
        activity.runOnUiThread(f);
        f.get();
	}
	
	/**
	 * Every size and position passed to these methods is in dip.
	 */
	public native void notifySurfaceTextureAvailable(int width, int height);
	public native void notifySurfaceTextureDestroyed();
	public native void notifySurfaceTextureSizeChanged(int width, int height);
	public native void notifyLayoutChanged(int width, int height, int left, int top);
	/**
	 * id is the MotionEvent pointer id, which stays the same while that finger is down;
	 * touch_event is one of the LMI_TOUCHSTATE values.
	 */
	public native void notifyTouchEvent(int id, int touch_event , int x, int y);
	

}

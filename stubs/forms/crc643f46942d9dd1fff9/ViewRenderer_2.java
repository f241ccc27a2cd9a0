// Stand-in for Xamarin.Forms' Java peer of ViewRenderer<TView, TNativeView>: the Android view group that
// holds the native view a renderer creates for a Forms element.
package crc643f46942d9dd1fff9;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewRenderer_2 extends FrameLayout {
	public ViewRenderer_2 (Context context, AttributeSet attrs, int defStyle) {
		super (context, attrs, defStyle);
	}

	public ViewRenderer_2 (Context context, AttributeSet attrs) {
		super (context, attrs);
	}

	public ViewRenderer_2 (Context context) {
		super (context);
	}
}

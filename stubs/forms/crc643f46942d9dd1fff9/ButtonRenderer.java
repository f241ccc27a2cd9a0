// Stand-in for Xamarin.Forms' Java peer of ButtonRenderer: a ViewRenderer over the Button it renders.
package crc643f46942d9dd1fff9;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonRenderer extends ViewRenderer_2 {
	public ButtonRenderer (Context context, AttributeSet attrs, int defStyle) {
		super (context, attrs, defStyle);
		addView (new Button (context));
	}

	public ButtonRenderer (Context context, AttributeSet attrs) {
		super (context, attrs);
		addView (new Button (context));
	}

	public ButtonRenderer (Context context) {
		super (context);
		addView (new Button (context));
	}
}

// Stand-in for Xamarin.Forms' Java peer of EntryRenderer: a ViewRenderer over the EditText it renders.
package crc643f46942d9dd1fff9;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Unlike Xamarin.Forms, which creates the EditText only once an Entry is set, every constructor
 * here adds it.
 */
public class EntryRenderer extends ViewRenderer_2 {
	public EntryRenderer (Context context, AttributeSet attrs, int defStyle) {
		super (context, attrs, defStyle);
		addView (new EditText (context));
	}

	public EntryRenderer (Context context, AttributeSet attrs) {
		super (context, attrs);
		addView (new EditText (context));
	}

	public EntryRenderer (Context context) {
		super (context);
		addView (new EditText (context));
	}
}

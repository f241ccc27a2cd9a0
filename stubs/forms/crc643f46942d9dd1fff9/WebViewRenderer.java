// Stand-in for Xamarin.Forms' Java peer of WebViewRenderer: a ViewRenderer over the WebView it renders.
package crc643f46942d9dd1fff9;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Unlike Xamarin.Forms, which creates the WebView only once a WebView element is set, every
 * constructor here adds it.
 */
public class WebViewRenderer extends ViewRenderer_2 {
	public WebViewRenderer (Context context, AttributeSet attrs, int defStyle) {
		super (context, attrs, defStyle);
		addView (new WebView (context));
	}

	public WebViewRenderer (Context context, AttributeSet attrs) {
		super (context, attrs);
		addView (new WebView (context));
	}

	public WebViewRenderer (Context context) {
		super (context);
		addView (new WebView (context));
	}
}

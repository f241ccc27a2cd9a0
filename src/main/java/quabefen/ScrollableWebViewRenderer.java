package quabefen;

import crc643f46942d9dd1fff9.WebViewRenderer;

import mono.android.IGCUserPeer;

public class ScrollableWebViewRenderer
	extends WebViewRenderer
	implements
		IGCUserPeer
{

	public static final String __md_methods;
	static {
		__md_methods = 
			""
			;
		// The class is registered in its static initializer, so it is registered before the first
		// constructor call that needs activation.
		mono.android.Runtime.register ("LanvaLin.Patient.Droid.Renderers.ScrollableWebViewRenderer, LanvaLin.Patient.Android", ScrollableWebViewRenderer.class, __md_methods);
	}


	public ScrollableWebViewRenderer (android.content.Context context, android.util.AttributeSet attrs, int defStyle)
	{
		super (context, attrs, defStyle);
		// Only the exact class activates here; a subclass is expected to activate from its own
		// constructor, giving one peer per view.
		if (getClass () == ScrollableWebViewRenderer.class)
			mono.android.TypeManager.Activate ("LanvaLin.Patient.Droid.Renderers.ScrollableWebViewRenderer, LanvaLin.Patient.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyle });
	}


	public ScrollableWebViewRenderer (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == ScrollableWebViewRenderer.class)
			mono.android.TypeManager.Activate ("LanvaLin.Patient.Droid.Renderers.ScrollableWebViewRenderer, LanvaLin.Patient.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public ScrollableWebViewRenderer (android.content.Context context)
	{
		super (context);
		if (getClass () == ScrollableWebViewRenderer.class)
			mono.android.TypeManager.Activate ("LanvaLin.Patient.Droid.Renderers.ScrollableWebViewRenderer, LanvaLin.Patient.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	/**
	 * Null until the first reference is added; its entries pin their objects against the Java
	 * collector.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		// Clearing drops every pinned reference at once and keeps the list for later adds.
		if (refList != null)
			refList.clear ();
	}
}

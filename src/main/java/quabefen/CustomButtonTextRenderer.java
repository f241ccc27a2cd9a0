package quabefen;

import crc643f46942d9dd1fff9.ButtonRenderer;

import mono.android.IGCUserPeer;

public class CustomButtonTextRenderer
	extends ButtonRenderer
	implements
		IGCUserPeer
{

	public static final String __md_methods;
	static {
		// An empty list means no native methods are bound, so every call runs the inherited Java
		// code unchanged.
		__md_methods = 
			""
			;
		mono.android.Runtime.register ("LanvaLin.Patient.Droid.Renderers.CustomButtonTextRenderer, LanvaLin.Patient.Android", CustomButtonTextRenderer.class, __md_methods);
	}


	public CustomButtonTextRenderer (android.content.Context context, android.util.AttributeSet attrs, int defStyle)
	{
		super (context, attrs, defStyle);
		// Activation runs only when the object is exactly this class; a subclass relies on its own
		// constructor to activate its peer, which avoids a second peer for one view.
		if (getClass () == CustomButtonTextRenderer.class)
			mono.android.TypeManager.Activate ("LanvaLin.Patient.Droid.Renderers.CustomButtonTextRenderer, LanvaLin.Patient.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyle });
	}


	public CustomButtonTextRenderer (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == CustomButtonTextRenderer.class)
			mono.android.TypeManager.Activate ("LanvaLin.Patient.Droid.Renderers.CustomButtonTextRenderer, LanvaLin.Patient.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public CustomButtonTextRenderer (android.content.Context context)
	{
		super (context);
		if (getClass () == CustomButtonTextRenderer.class)
			mono.android.TypeManager.Activate ("LanvaLin.Patient.Droid.Renderers.CustomButtonTextRenderer, LanvaLin.Patient.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	/**
	 * Allocated on the first monodroidAddReference call; until then both reference methods find it
	 * null.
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
		// With no references ever added this does nothing; after clearing, the list is kept and
		// reused by later adds.
		if (refList != null)
			refList.clear ();
	}
}

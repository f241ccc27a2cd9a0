package quabefen;

import crc643f46942d9dd1fff9.ViewRenderer_2;

import mono.android.IGCUserPeer;

public class NativeViewRenderer
	extends ViewRenderer_2
	implements
		IGCUserPeer
{

	public static final String __md_methods;
	static {
		// No native methods are declared, so nothing from the Java side calls into managed code
		// except construction.
		__md_methods = 
			""
			;
		mono.android.Runtime.register ("LanvaLin.Patient.Droid.Renderers.NativeViewRenderer, LanvaLin.Patient.Android", NativeViewRenderer.class, __md_methods);
	}


	public NativeViewRenderer (android.content.Context context, android.util.AttributeSet attrs, int defStyle)
	{
		super (context, attrs, defStyle);
		// The check is skipped for subclasses so that only the most-derived constructor activates
		// the peer, once, under the right managed type.
		if (getClass () == NativeViewRenderer.class)
			mono.android.TypeManager.Activate ("LanvaLin.Patient.Droid.Renderers.NativeViewRenderer, LanvaLin.Patient.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyle });
	}


	public NativeViewRenderer (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == NativeViewRenderer.class)
			mono.android.TypeManager.Activate ("LanvaLin.Patient.Droid.Renderers.NativeViewRenderer, LanvaLin.Patient.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public NativeViewRenderer (android.content.Context context)
	{
		super (context);
		if (getClass () == NativeViewRenderer.class)
			mono.android.TypeManager.Activate ("LanvaLin.Patient.Droid.Renderers.NativeViewRenderer, LanvaLin.Patient.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	/**
	 * Starts null and is filled by monodroidAddReference; emptied but not released by
	 * monodroidClearReferences.
	 */
	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		// Duplicates are not filtered, so adding the same object twice stores it twice until the
		// next clear.
		refList.add (obj);
	}

	@Override
	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}

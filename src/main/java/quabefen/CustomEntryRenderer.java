package quabefen;

import crc643f46942d9dd1fff9.EntryRenderer;

import mono.android.IGCUserPeer;

public class CustomEntryRenderer
	extends EntryRenderer
	implements
		IGCUserPeer
{

	public static final String __md_methods;
	static {
		// No methods.
		__md_methods = 
			""
			;
		// Registration maps this Java class to the managed type named in the string; it has to run
		// before any constructor can activate that type.
		mono.android.Runtime.register ("LanvaLin.Patient.Droid.Renderers.CustomEntryRenderer, LanvaLin.Patient.Android", CustomEntryRenderer.class, __md_methods);
	}


	public CustomEntryRenderer (android.content.Context context, android.util.AttributeSet attrs, int defStyle)
	{
		super (context, attrs, defStyle);
		// The type-name string lists the managed constructor parameter types, separated by colons,
		// in the same order as the Object array passed after it.
		if (getClass () == CustomEntryRenderer.class)
			mono.android.TypeManager.Activate ("LanvaLin.Patient.Droid.Renderers.CustomEntryRenderer, LanvaLin.Patient.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyle });
	}


	public CustomEntryRenderer (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == CustomEntryRenderer.class)
			mono.android.TypeManager.Activate ("LanvaLin.Patient.Droid.Renderers.CustomEntryRenderer, LanvaLin.Patient.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public CustomEntryRenderer (android.content.Context context)
	{
		super (context);
		if (getClass () == CustomEntryRenderer.class)
			mono.android.TypeManager.Activate ("LanvaLin.Patient.Droid.Renderers.CustomEntryRenderer, LanvaLin.Patient.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}

	/**
	 * Lazily created; strong references stored here keep their objects from the Java collector
	 * while the peer needs them.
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
		// Null-safe: if nothing was added, there is nothing to clear.
		if (refList != null)
			refList.clear ();
	}
}

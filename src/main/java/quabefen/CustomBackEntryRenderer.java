/*
 * Binds an Android entry renderer view to a peer object in the managed Mono runtime and passes
 * every key event across to that peer. When the class loads, the static block registers it
 * together with its one native method. Each constructor then activates the managed peer.
 * dispatchKeyEvent hands each event to the native method and returns its boolean answer. The
 * reference list keeps Java objects reachable for the managed side until it is cleared.
 */
package quabefen;

import crc643f46942d9dd1fff9.EntryRenderer;

import mono.android.IGCUserPeer;

/**
 * This renderer lets the managed side intercept key events for an EntryRenderer control in Android.
 */
public class CustomBackEntryRenderer
	extends EntryRenderer
	implements
		IGCUserPeer
{

	public static final String __md_methods;
	static {
		// Each entry has the form name, JNI signature, managed handler, separated by colons and
		// ended by a newline; this single entry binds n_dispatchKeyEvent, which takes a KeyEvent
		// and returns a boolean.
		__md_methods = 
			"n_dispatchKeyEvent:(Landroid/view/KeyEvent;)Z:GetDispatchKeyEvent_Landroid_view_KeyEvent_Handler\n"
			;
		mono.android.Runtime.register ("LanvaLin.Patient.Droid.Renderers.CustomBackEntryRenderer, LanvaLin.Patient.Android", CustomBackEntryRenderer.class, __md_methods);
	}


	public CustomBackEntryRenderer (android.content.Context context, android.util.AttributeSet attrs, int defStyle)
	{
		super (context, attrs, defStyle);
		// The exact-class check skips activation while a subclass is being built, so the subclass
		// constructor activates the peer under its own type name and only one peer is created.
		if (getClass () == CustomBackEntryRenderer.class)
			mono.android.TypeManager.Activate ("LanvaLin.Patient.Droid.Renderers.CustomBackEntryRenderer, LanvaLin.Patient.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android:System.Int32, mscorlib", this, new java.lang.Object[] { context, attrs, defStyle });
	}


	public CustomBackEntryRenderer (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
		if (getClass () == CustomBackEntryRenderer.class)
			mono.android.TypeManager.Activate ("LanvaLin.Patient.Droid.Renderers.CustomBackEntryRenderer, LanvaLin.Patient.Android", "Android.Content.Context, Mono.Android:Android.Util.IAttributeSet, Mono.Android", this, new java.lang.Object[] { context, attrs });
	}


	public CustomBackEntryRenderer (android.content.Context context)
	{
		super (context);
		if (getClass () == CustomBackEntryRenderer.class)
			mono.android.TypeManager.Activate ("LanvaLin.Patient.Droid.Renderers.CustomBackEntryRenderer, LanvaLin.Patient.Android", "Android.Content.Context, Mono.Android", this, new java.lang.Object[] { context });
	}


	@Override
	public boolean dispatchKeyEvent (android.view.KeyEvent event)
	{
		// Super's dispatchKeyEvent is not called here, so any default key handling has to come
		// from the managed handler.
		return n_dispatchKeyEvent (event);
	}

	private native boolean n_dispatchKeyEvent (android.view.KeyEvent event);

	/**
	 * Stays null until the first add; its entries are strong references, so the Java collector
	 * keeps those objects alive.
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
		if (refList != null)
			refList.clear ();
	}
}

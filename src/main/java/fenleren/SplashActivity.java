/*
 * Java-side peer of a managed splash activity on the Mono runtime: class loading registers two
 * native methods, the parameterless constructor activates the managed object, and onCreate and
 * onResume forward to native code.
 */
package fenleren;

public class SplashActivity
	extends android.app.Activity
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;Landroid/os/PersistableBundle;)V:GetOnCreate_Landroid_os_Bundle_Landroid_os_PersistableBundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"";
		// Binds the native method handlers of the managed type to this class
		mono.android.Runtime.register ("LanvaLin.Patient.Droid.SplashActivity, LanvaLin.Patient.Android", SplashActivity.class, __md_methods);
	}


	public SplashActivity ()
	{
		super ();
		if (getClass () == SplashActivity.class)
			mono.android.TypeManager.Activate ("LanvaLin.Patient.Droid.SplashActivity, LanvaLin.Patient.Android", "", this, new java.lang.Object[] {  });
	}


	/**
	 * Overrides the two-argument onCreate that takes a PersistableBundle, so the forwarding
	 * happens only when the system calls that overload.
	 */
	@Override
	public void onCreate (android.os.Bundle p0, android.os.PersistableBundle p1)
	{
		n_onCreate (p0, p1);
	}

	private native void n_onCreate (android.os.Bundle p0, android.os.PersistableBundle p1);


	@Override
	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();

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
		// Clearing keeps the list for reuse; a call before any reference was added does nothing.
		if (refList != null)
			refList.clear ();
	}
}

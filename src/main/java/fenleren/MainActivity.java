/*
 * Java-side peer of a managed activity running on the Mono runtime: loading the class registers
 * its native methods, constructing it activates the matching managed object, and each lifecycle
 * callback forwards straight to a native method implemented on the managed side. refList holds
 * Java objects the managed side asks to keep reachable.
 */
package fenleren;

import forms.FormsAppCompatActivity;

public class MainActivity
	extends FormsAppCompatActivity
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// Each newline-terminated entry lists a native method name, its JNI signature and the
		// managed handler getter, separated by colons.
		__md_methods = 
			"n_onNewIntent:(Landroid/content/Intent;)V:GetOnNewIntent_Landroid_content_Intent_Handler\n" +
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onStart:()V:GetOnStartHandler\n" +
			"n_onPause:()V:GetOnPauseHandler\n" +
			"";
		// Binds the native method handlers of the managed type to this class
		mono.android.Runtime.register ("LanvaLin.Patient.Droid.MainActivity, LanvaLin.Patient.Android", MainActivity.class, __md_methods);
	}


	public MainActivity ()
	{
		super ();
		// Activation runs only when the runtime class is exactly MainActivity, so a subclass
		// calling this constructor does not activate this managed type.
		if (getClass () == MainActivity.class)
			mono.android.TypeManager.Activate ("LanvaLin.Patient.Droid.MainActivity, LanvaLin.Patient.Android", "", this, new java.lang.Object[] {  });
	}


	public MainActivity (int p0)
	{
		super (p0);
		if (getClass () == MainActivity.class)
			mono.android.TypeManager.Activate ("LanvaLin.Patient.Droid.MainActivity, LanvaLin.Patient.Android", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
	}


	@Override
	public void onNewIntent (android.content.Intent p0)
	{
		n_onNewIntent (p0);
	}

	private native void n_onNewIntent (android.content.Intent p0);


	@Override
	public void onCreate (android.os.Bundle p0)
	{
		n_onCreate (p0);
	}

	private native void n_onCreate (android.os.Bundle p0);


	@Override
	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	@Override
	public void onStart ()
	{
		n_onStart ();
	}

	private native void n_onStart ();


	@Override
	public void onPause ()
	{
		n_onPause ();
	}

	private native void n_onPause ();

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Created lazily, so peers that never receive a reference allocate no list.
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

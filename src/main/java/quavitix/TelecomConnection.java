/*
 * Java-side peer of a managed telecom connection on the Mono runtime. Class loading registers its
 * native callbacks, construction activates the managed object, and each call-state callback from
 * the telecom framework, such as answer, hold, reject or showing the incoming-call UI, is
 * forwarded unchanged to a native method. refList keeps objects reachable on behalf of the managed
 * side.
 */
package quavitix;

public class TelecomConnection
	extends android.telecom.Connection
	implements
		mono.android.IGCUserPeer
{
	public static final String __md_methods;
	static {
		// The two onAnswer and two onReject overloads get separate entries, distinguished only by
		// their JNI signatures.
		__md_methods = 
			"n_onAnswer:()V:GetOnAnswerHandler\n" +
			"n_onAnswer:(I)V:GetOnAnswer_IHandler\n" +
			"n_onDisconnect:()V:GetOnDisconnectHandler\n" +
			"n_onHold:()V:GetOnHoldHandler\n" +
			"n_onUnhold:()V:GetOnUnholdHandler\n" +
			"n_onReject:()V:GetOnRejectHandler\n" +
			"n_onReject:(Ljava/lang/String;)V:GetOnReject_Ljava_lang_String_Handler\n" +
			"n_onShowIncomingCallUi:()V:GetOnShowIncomingCallUiHandler\n" +
			"";
		// Binds the native method handlers of the managed type to this class
		mono.android.Runtime.register ("LanvaLin.Patient.Droid.Connectivity.TelecomConnection, LanvaLin.Patient.Android", TelecomConnection.class, __md_methods);
	}


	public TelecomConnection ()
	{
		super ();
		if (getClass () == TelecomConnection.class)
			mono.android.TypeManager.Activate ("LanvaLin.Patient.Droid.Connectivity.TelecomConnection, LanvaLin.Patient.Android", "", this, new java.lang.Object[] {  });
	}

	public TelecomConnection (java.lang.String p0)
	{
		// The base Connection is built with its no-argument constructor; p0 reaches only the
		// managed constructor, chosen by the System.String type name.
		super ();
		if (getClass () == TelecomConnection.class)
			mono.android.TypeManager.Activate ("LanvaLin.Patient.Droid.Connectivity.TelecomConnection, LanvaLin.Patient.Android", "System.String, mscorlib", this, new java.lang.Object[] { p0 });
	}


	@Override
	public void onAnswer ()
	{
		n_onAnswer ();
	}

	private native void n_onAnswer ();


	/**
	 * Forwards its int argument unchanged to a native method separate from the parameterless
	 * onAnswer.
	 */
	@Override
	public void onAnswer (int p0)
	{
		n_onAnswer (p0);
	}

	private native void n_onAnswer (int p0);


	@Override
	public void onDisconnect ()
	{
		n_onDisconnect ();
	}

	private native void n_onDisconnect ();


	@Override
	public void onHold ()
	{
		n_onHold ();
	}

	private native void n_onHold ();


	@Override
	public void onUnhold ()
	{
		n_onUnhold ();
	}

	private native void n_onUnhold ();


	@Override
	public void onReject ()
	{
		n_onReject ();
	}

	private native void n_onReject ();


	@Override
	public void onReject (java.lang.String p0)
	{
		n_onReject (p0);
	}

	private native void n_onReject (java.lang.String p0);


	@Override
	public void onShowIncomingCallUi ()
	{
		n_onShowIncomingCallUi ();
	}

	private native void n_onShowIncomingCallUi ();

	private java.util.ArrayList refList;
	@Override
	public void monodroidAddReference (java.lang.Object obj)
	{
		// Created lazily on the first added reference.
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

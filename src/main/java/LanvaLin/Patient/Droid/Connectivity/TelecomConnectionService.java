package LanvaLin.Patient.Droid.Connectivity;

import android.telecom.Connection;
import android.telecom.ConnectionRequest;
import android.telecom.ConnectionService;
import android.telecom.PhoneAccountHandle;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Connection service; the handling is done by the managed peer.
 */
public class TelecomConnectionService extends ConnectionService implements IGCUserPeer {
    /**
     * Five newline-terminated entries, each native method name, JNI signature and handler getter.
     * The same text is passed to register below, so both change together with the native
     * declarations.
     */
    public static final String __md_methods = "n_onCreate:()V:GetOnCreateHandler\nn_onCreateIncomingConnection:(Landroid/telecom/PhoneAccountHandle;Landroid/telecom/ConnectionRequest;)Landroid/telecom/Connection;:GetOnCreateIncomingConnection_Landroid_telecom_PhoneAccountHandle_Landroid_telecom_ConnectionRequest_Handler\nn_onCreateIncomingConnectionFailed:(Landroid/telecom/PhoneAccountHandle;Landroid/telecom/ConnectionRequest;)V:GetOnCreateIncomingConnectionFailed_Landroid_telecom_PhoneAccountHandle_Landroid_telecom_ConnectionRequest_Handler\nn_onCreateOutgoingConnection:(Landroid/telecom/PhoneAccountHandle;Landroid/telecom/ConnectionRequest;)Landroid/telecom/Connection;:GetOnCreateOutgoingConnection_Landroid_telecom_PhoneAccountHandle_Landroid_telecom_ConnectionRequest_Handler\nn_onCreateOutgoingConnectionFailed:(Landroid/telecom/PhoneAccountHandle;Landroid/telecom/ConnectionRequest;)V:GetOnCreateOutgoingConnectionFailed_Landroid_telecom_PhoneAccountHandle_Landroid_telecom_ConnectionRequest_Handler\n";
    private ArrayList refList;

    // Register this wrapper with the Mono runtime
    static {
        mono.android.Runtime.register("LanvaLin.Patient.Droid.Connectivity.TelecomConnectionService, LanvaLin.Patient.Android",
                TelecomConnectionService.class,
                "n_onCreate:()V:GetOnCreateHandler\nn_onCreateIncomingConnection:(Landroid/telecom/PhoneAccountHandle;Landroid/telecom/ConnectionRequest;)Landroid/telecom/Connection;:GetOnCreateIncomingConnection_Landroid_telecom_PhoneAccountHandle_Landroid_telecom_ConnectionRequest_Handler\nn_onCreateIncomingConnectionFailed:(Landroid/telecom/PhoneAccountHandle;Landroid/telecom/ConnectionRequest;)V:GetOnCreateIncomingConnectionFailed_Landroid_telecom_PhoneAccountHandle_Landroid_telecom_ConnectionRequest_Handler\nn_onCreateOutgoingConnection:(Landroid/telecom/PhoneAccountHandle;Landroid/telecom/ConnectionRequest;)Landroid/telecom/Connection;:GetOnCreateOutgoingConnection_Landroid_telecom_PhoneAccountHandle_Landroid_telecom_ConnectionRequest_Handler\nn_onCreateOutgoingConnectionFailed:(Landroid/telecom/PhoneAccountHandle;Landroid/telecom/ConnectionRequest;)V:GetOnCreateOutgoingConnectionFailed_Landroid_telecom_PhoneAccountHandle_Landroid_telecom_ConnectionRequest_Handler\n");
    }

    public TelecomConnectionService() {
        // Only the exact class activates its managed peer here; a subclass is left to activate its
        // own. No constructor arguments are passed.
        if (getClass() == TelecomConnectionService.class) {
            TypeManager.Activate("LanvaLin.Patient.Droid.Connectivity.TelecomConnectionService, LanvaLin.Patient.Android",
                    "", this, new Object[0]);
        }
    }

    @Override
    public void onCreate() {
        // The call goes straight to the managed peer; no base-class onCreate is called on this
        // side.
        n_onCreate();
    }

    @Override
    public Connection onCreateIncomingConnection(PhoneAccountHandle handle, ConnectionRequest request) {
        // The returned Connection comes straight from the managed peer, with no null check on this
        // side.
        return n_onCreateIncomingConnection(handle, request);
    }

    @Override
    public void onCreateIncomingConnectionFailed(PhoneAccountHandle handle, ConnectionRequest request) {
        n_onCreateIncomingConnectionFailed(handle, request);
    }

    @Override
    public Connection onCreateOutgoingConnection(PhoneAccountHandle handle, ConnectionRequest request) {
        return n_onCreateOutgoingConnection(handle, request);
    }

    @Override
    public void onCreateOutgoingConnectionFailed(PhoneAccountHandle handle, ConnectionRequest request) {
        n_onCreateOutgoingConnectionFailed(handle, request);
    }

    @Override
    public void monodroidAddReference(Object o) {
        // Created on first use; entries stay strongly reachable from Java until
        // monodroidClearReferences runs.
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(o);
    }

    @Override
    public void monodroidClearReferences() {
        // Local copy so the field is read once; it is null if nothing was ever added, and the list
        // is emptied, not discarded.
        ArrayList refList = this.refList;
        if (refList != null) {
            refList.clear();
        }
    }

    private native void n_onCreate();

    /**
     * The signature must match the n_onCreateIncomingConnection entry in the registered method
     * list.
     */
    private native Connection n_onCreateIncomingConnection(PhoneAccountHandle handle, ConnectionRequest request);

    private native void n_onCreateIncomingConnectionFailed(PhoneAccountHandle handle, ConnectionRequest request);

    private native Connection n_onCreateOutgoingConnection(PhoneAccountHandle handle, ConnectionRequest request);

    private native void n_onCreateOutgoingConnectionFailed(PhoneAccountHandle handle, ConnectionRequest request);
}

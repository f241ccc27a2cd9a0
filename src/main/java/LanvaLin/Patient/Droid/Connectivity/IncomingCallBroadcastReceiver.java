package LanvaLin.Patient.Droid.Connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Receiver for phone state changes; the handling is done by the managed peer.
 */
public class IncomingCallBroadcastReceiver extends BroadcastReceiver implements IGCUserPeer {
    /**
     * Each newline-terminated entry is native method name, JNI signature and handler getter; it
     * must match the n_onReceive declaration.
     */
    public static final String __md_methods = "n_onReceive:(Landroid/content/Context;Landroid/content/Intent;)V:GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler\n";
    private ArrayList refList;

    // Register this wrapper with the Mono runtime
    static {
        // This string repeats __md_methods and must stay identical to it.
        mono.android.Runtime.register("LanvaLin.Patient.Droid.Connectivity.IncomingCallBroadcastReceiver, LanvaLin.Patient.Android",
                IncomingCallBroadcastReceiver.class,
                "n_onReceive:(Landroid/content/Context;Landroid/content/Intent;)V:GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler\n");
    }

    public IncomingCallBroadcastReceiver() {
        // Only the exact class activates its managed peer here; a subclass is left to activate its
        // own. No constructor arguments are passed.
        if (getClass() == IncomingCallBroadcastReceiver.class) {
            TypeManager.Activate("LanvaLin.Patient.Droid.Connectivity.IncomingCallBroadcastReceiver, LanvaLin.Patient.Android",
                    "", this, new Object[0]);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        n_onReceive(context, intent);
    }

    @Override
    public void monodroidAddReference(Object o) {
        // Created on first use; added objects stay reachable from Java until cleared.
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(o);
    }

    @Override
    public void monodroidClearReferences() {
        ArrayList refList = this.refList;
        if (refList != null) {
            refList.clear();
        }
    }

    private native void n_onReceive(Context context, Intent intent);
}

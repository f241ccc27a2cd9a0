// Stand-in for the Mono runtime of Xamarin.Android: the interface of Java objects that have a managed peer.
package mono.android;

public interface IGCUserPeer {
	void monodroidAddReference (Object obj);
	void monodroidClearReferences ();
}

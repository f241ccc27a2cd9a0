// Stand-in for the Mono runtime of Xamarin.Android: records which managed peer each Java instance was
// activated as (type, constructor signature, arguments) and the native calls that peer then received.
package mono.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class TypeManager {
	private static final Map<Object, Peer> peers = Collections.synchronizedMap (new WeakHashMap<> ());

	private TypeManager () {}

	/**
	 * Only records the peer; the real runtime creates the managed instance here.
	 */
	public static void Activate (String typeName, String signature, Object instance, Object[] args) {
		peers.put (instance, new Peer (typeName, signature, args));
	}

	/** The managed peer the instance was activated as, or null. */
	public static Peer peerOf (Object instance) {
		return peers.get (instance);
	}

	public static final class Peer {
		public final String typeName;
		public final String signature;
		public final Object[] args;
		/** The n_* methods called on this peer, as "n_name:(signature)", in order. */
		public final List<String> calls = Collections.synchronizedList (new ArrayList<> ());

		Peer (String typeName, String signature, Object[] args) {
			this.typeName = typeName;
			this.signature = signature;
			this.args = args;
		}

		@Override
		public String toString () {
			return typeName + " (" + signature + ")";
		}
	}
}

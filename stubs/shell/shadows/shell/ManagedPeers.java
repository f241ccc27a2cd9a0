// Stand-in for the managed (C#) peers of the Xamarin.Android wrappers, which are not in this tree: what a
// peer that adds nothing does when Java calls one of its n_* natives. The call must be bound in the class's
// Mono registration (as the runtime binds it), is recorded on the activated peer, and then runs the
// Android base implementation, as the managed override's base call would.
package shadows.shell;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import mono.android.Runtime;
import mono.android.TypeManager;

final class ManagedPeers {
	private ManagedPeers () {}

	static Object call (Object self, Class<?> wrapper, String nativeName, Class<?>[] types, Object... args) {
		try {
			Method n = wrapper.getDeclaredMethod (nativeName, types);
			String key = nativeName + ":" + MethodType.methodType (n.getReturnType (), types).toMethodDescriptorString ();
			Runtime.Registration registration = Runtime.registration (wrapper);
			if (registration == null || !registration.methods.containsKey (key))
				throw new UnsatisfiedLinkError ("no managed handler registered for " + wrapper.getName () + "." + key);
			TypeManager.Peer peer = TypeManager.peerOf (self);
			if (peer != null)
				peer.calls.add (key);
			String name = nativeName.substring (2);
			Class<?> base = wrapper.getSuperclass ();
			Method baseMethod = findMethod (base, name, types);
			if (Modifier.isAbstract (baseMethod.getModifiers ()))
				return null;
			return MethodHandles.privateLookupIn (wrapper, MethodHandles.lookup ())
					.findSpecial (base, name, MethodType.methodType (n.getReturnType (), types), wrapper)
					.bindTo (self)
					.invokeWithArguments (args);
		} catch (RuntimeException | Error e) {
			throw e;
		} catch (Throwable e) {
			throw new RuntimeException (e);
		}
	}

	private static Method findMethod (Class<?> c, String name, Class<?>[] types) throws NoSuchMethodException {
		for (; c != null; c = c.getSuperclass ()) {
			try {
				return c.getDeclaredMethod (name, types);
			} catch (NoSuchMethodException e) {
				// look further up
			}
		}
		throw new NoSuchMethodException (name);
	}
}

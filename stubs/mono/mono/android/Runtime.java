// Stand-in for the Mono runtime of Xamarin.Android: keeps each Java class's registered managed type and
// method table ("n_name:(JNI signature):Handler" lines), as the real runtime binds them to the n_* natives.
package mono.android;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Runtime {
	private static final Map<Class<?>, Registration> registrations = new ConcurrentHashMap<> ();

	private Runtime () {}

	public static void register (String managedType, Class<?> javaClass, String methods) {
		Map<String, String> table = new LinkedHashMap<> ();
		for (String line : methods.split ("\n")) {
			if (line.isEmpty ())
				continue;
			int handler = line.lastIndexOf (':');
			table.put (line.substring (0, handler), line.substring (handler + 1));
		}
		registrations.put (javaClass, new Registration (managedType, table));
	}

	/** The registration of the class, or null when its static initializer has not registered it. */
	public static Registration registration (Class<?> javaClass) {
		return registrations.get (javaClass);
	}

	public static final class Registration {
		public final String managedType;
		/** "n_name:(signature)" to the managed handler's name. */
		public final Map<String, String> methods;

		Registration (String managedType, Map<String, String> methods) {
			this.managedType = managedType;
			this.methods = methods;
		}
	}
}

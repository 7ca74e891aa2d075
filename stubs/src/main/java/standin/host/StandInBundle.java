// Part of the stand-in host: a started bundle and its context, built from the bundle's
// META-INF/MANIFEST.MF. Members the project and the registry do not call throw.
package standin.host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;
import java.util.jar.Attributes;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Version;

public class StandInBundle implements InvocationHandler {

	private final long id;
	private final String symbolicName;
	private final Hashtable<String, String> headers = new Hashtable<String, String>();
	private final String base;
	private Bundle bundle;
	private BundleContext context;

	public static Bundle create(long id, String symbolicName, Attributes manifest, String base) {
		StandInBundle handler = new StandInBundle(id, symbolicName, manifest, base);
		ClassLoader loader = StandInBundle.class.getClassLoader();
		handler.bundle = (Bundle) Proxy.newProxyInstance(loader, new Class<?>[] { Bundle.class }, handler);
		handler.context = (BundleContext) Proxy.newProxyInstance(loader, new Class<?>[] { BundleContext.class }, handler);
		return handler.bundle;
	}

	private StandInBundle(long id, String symbolicName, Attributes manifest, String base) {
		this.id = id;
		this.symbolicName = symbolicName;
		this.base = base;
		for (Map.Entry<Object, Object> header : manifest.entrySet()) {
			headers.put(header.getKey().toString(), header.getValue().toString());
		}
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		switch (method.getName()) {
		case "getBundle":
			return bundle;
		case "getBundleContext":
			return context;
		case "getBundleId":
			return id;
		case "getSymbolicName":
			return symbolicName;
		case "getHeaders":
			return headers;
		case "getVersion":
			return Version.parseVersion(headers.get("Bundle-Version"));
		case "getState":
			// Every bundle reports ACTIVE at all times. An OSGi framework moves a bundle through
			// installed, resolved, starting and active states.
			return Bundle.ACTIVE;
		case "getEntry":
		case "getResource":
			URL url = new URL(base + args[0].toString().replaceFirst("^/", ""));
			try {
				url.openStream().close();
				return url;
			} catch (java.io.IOException e) {
				return null;
			}
		case "loadClass":
			// Classes load from the host's single class path, not through a class loader of the
			// bundle's own as in OSGi.
			return Class.forName((String) args[0]);
		case "addBundleListener":
		case "removeBundleListener":
			// The stand-in host never changes a bundle's state, so there is nothing to tell a listener.
			return null;
		case "equals":
			return proxy == args[0];
		case "hashCode":
			return System.identityHashCode(proxy);
		case "toString":
			return symbolicName + " [" + id + "]";
		default:
			throw new UnsupportedOperationException("the stand-in bundle has no " + method.getName());
		}
	}
}

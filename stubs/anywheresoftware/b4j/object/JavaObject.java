/* Stand-in for the B4A/B4J JavaObject library (written from this app's callers, not the real library). */
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Any Java object (or, after InitializeStatic, a class) reached through java.lang.reflect.
 * Methods and constructors are chosen by name and by the arguments given. Event objects are
 * proxies of an interface raising <prefix>_Event(MethodName, Args).
 */
public class JavaObject extends AbsObjectWrapper<Object> {

    /** A class by its name; nested classes may be written with dots ("a.b.Outer.Inner"). */
    static Class<?> classFor(String name) throws ClassNotFoundException {
        String n = name;
        while (true) {
            try {
                return Class.forName(n);
            } catch (ClassNotFoundException e) {
                int i = n.lastIndexOf('.');
                if (i < 0) throw new ClassNotFoundException(name);
                n = n.substring(0, i) + "$" + n.substring(i + 1);
            }
        }
    }

    public JavaObject InitializeContext(BA ba) { setObject(ba.context != null ? ba.context : BA.applicationContext); return this; }
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException { setObject(classFor(className)); return this; }
    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        for (int pass = 0; pass < 2; pass++)
            for (Constructor<?> c : classFor(className).getConstructors()) {
                Object[] f = fit(c.getParameterTypes(), a, pass == 1);
                if (f != null) { setObject(unwrap(() -> c.newInstance(f))); return this; }
            }
        throw new NoSuchMethodException(className + ".<init>");
    }

    private interface Call { Object run() throws Exception; }
    private static Object unwrap(Call c) throws Exception {
        try {
            return c.run();
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    /** Arguments fitted to the parameter types, or null; loose allows a number of another type. */
    private static Object[] fit(Class<?>[] p, Object[] a, boolean loose) {
        if (p.length != a.length) return null;
        Object[] r = new Object[a.length];
        for (int i = 0; i < a.length; i++) {
            Class<?> t = java.lang.invoke.MethodType.methodType(p[i]).wrap().returnType();
            Object v = a[i];
            if (v == null ? p[i].isPrimitive() : !t.isInstance(v)) {
                if (!loose || !(v instanceof Number) || !Number.class.isAssignableFrom(t)) return null;
                Number n = (Number) v;
                v = t == Integer.class ? (Object) n.intValue() : t == Long.class ? (Object) n.longValue()
                        : t == Double.class ? (Object) n.doubleValue() : t == Float.class ? (Object) n.floatValue()
                        : t == Short.class ? (Object) n.shortValue() : t == Byte.class ? (Object) n.byteValue() : null;
                if (v == null) return null;
            }
            r[i] = v;
        }
        return r;
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        Object o = getObject();
        Object target = o instanceof Class ? null : o;
        Class<?> cls = o instanceof Class ? (Class<?>) o : o.getClass();
        Object[] a = args == null ? new Object[0] : args;
        java.util.List<Method> ms = new java.util.ArrayList<>(java.util.Arrays.asList(cls.getMethods()));
        for (Class<?> k = cls; k != null; k = k.getSuperclass()) ms.addAll(java.util.Arrays.asList(k.getDeclaredMethods()));
        for (int pass = 0; pass < 2; pass++)
            for (Method m : ms) {
                Object[] f = m.getName().equals(name) ? fit(m.getParameterTypes(), a, pass == 1) : null;
                if (f == null) continue;
                m.trySetAccessible();
                return unwrap(() -> m.invoke(target, f));
            }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        JavaObject j = new JavaObject();
        j.setObject(RunMethod(name, args));
        return j;
    }

    public Object GetField(String name) throws Exception {
        Object o = getObject();
        Class<?> cls = o instanceof Class ? (Class<?>) o : o.getClass();
        Object target = o instanceof Class ? null : o;
        try {
            return cls.getField(name).get(target);
        } catch (NoSuchFieldException e) {
            for (Class<?> k = cls; k != null; k = k.getSuperclass()) {
                try {
                    Field f = k.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(target);
                } catch (NoSuchFieldException ignored) {
                }
            }
            throw e;
        }
    }

    /** A proxy of the interface; each call raises <prefix>_event(MethodName, Args) at once and returns defaultValue. */
    public Object CreateEvent(BA ba, String interfaceName, String eventName, Object defaultValue) throws ClassNotFoundException {
        return proxy(ba, interfaceName, eventName, defaultValue, false);
    }

    /** The same, but the event is posted to the main thread. */
    public Object CreateEventFromUI(BA ba, String interfaceName, String eventName, Object defaultValue) throws ClassNotFoundException {
        return proxy(ba, interfaceName, eventName, defaultValue, true);
    }

    private static Object proxy(final BA ba, String interfaceName, String eventName, final Object def, final boolean post)
            throws ClassNotFoundException {
        final Class<?> iface = classFor(interfaceName);
        final String ev = eventName.toLowerCase(java.util.Locale.ROOT) + "_event";
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) {
                switch (m.getName()) {
                    case "equals": return proxy == args[0];
                    case "hashCode": return System.identityHashCode(proxy);
                    default: return iface.getName() + "@event";
                }
            }
            Object[] params = {m.getName(), args == null ? new Object[0] : args};
            if (post) ba.raiseEventFromDifferentThread(proxy, null, 0, ev, false, params);
            else ba.raiseEvent(proxy, ev, params);
            // This stub always returns defaultValue and ignores what the event sub returns. The
            // library's CreateEvent instead returns the sub's result when the event is handled,
            // and falls back to defaultValue only otherwise.
            return def;
        });
    }
}

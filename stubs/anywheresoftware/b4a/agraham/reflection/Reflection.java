/* Stand-in for the B4A Reflection library (written from this app's callers, not the real library). */
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Calls methods and reads fields of Target through java.lang.reflect, including non-public ones. */
public class Reflection {
    public Object Target;

    public Object GetContext(BA ba) { return ba.context != null ? ba.context : BA.applicationContext; }
    public Object GetActivity(BA ba) { return ba.activity != null ? ba.activity : ba.activityBA != null ? ba.activityBA.activity : null; }

    /** A type name as the callers write it ("java.lang.int", "java.lang.String") to a class. */
    private static Class<?> type(String name) throws ClassNotFoundException {
        switch (name) {
            case "java.lang.int": case "int": return int.class;
            case "java.lang.boolean": case "boolean": return boolean.class;
            case "java.lang.long": case "long": return long.class;
            case "java.lang.float": case "float": return float.class;
            case "java.lang.double": case "double": return double.class;
            default: return Class.forName(name);
        }
    }

    /** A value given as a string to the parameter type. */
    private static Object convert(Object v, Class<?> t) {
        if (!(v instanceof String) || t == String.class) return v;
        String s = (String) v;
        if (t == int.class) return (int) Double.parseDouble(s);
        if (t == long.class) return (long) Double.parseDouble(s);
        if (t == float.class) return Float.parseFloat(s);
        if (t == double.class) return Double.parseDouble(s);
        if (t == boolean.class) return Boolean.parseBoolean(s);
        return v;
    }

    private static Method find(Class<?> c, String name, Class<?>[] types) throws NoSuchMethodException {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Method m = k.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return c.getMethod(name, types);
    }

    public Object RunMethod(String method) throws Exception { return RunMethod4(method, new Object[0], new String[0]); }
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        return RunMethod4(method, new Object[]{arg}, new String[]{type});
    }
    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        Class<?>[] t = new Class<?>[types.length];
        Object[] a = new Object[types.length];
        for (int i = 0; i < t.length; i++) {
            t[i] = type(types[i]);
            a[i] = convert(args[i], t[i]);
        }
        try {
            return find(Target.getClass(), method, t).invoke(Target, a);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    public Object GetField(String name) throws Exception {
        for (Class<?> k = Target.getClass(); k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(Target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}

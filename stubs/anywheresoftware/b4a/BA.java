/* Stand-in for the B4A runtime's BA (written from this app's callers, not the real library). */
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The per-module runtime object: it finds a module's subs by lowercase name ("service_start" calls
 * _service_start) and raises events on them, resuming a waiting ResumableSub instead when one waits
 * for that event.
 */
public class BA {
	public static Context applicationContext;
	/** The sender of the event being raised, as B4A's Sender keyword reads it. */
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
	private static Handler handler;
	private static volatile Throwable lastException;
	/** Rsubs suspended by Common.WaitFor, in arrival order. */
	private static final ArrayList<Object[]> waits = new ArrayList<>();
	/** CallSubDelayed calls that wait until their module (class name) is created or resumed. */
	private static final HashMap<String, ArrayList<Runnable>> pendingCalls = new HashMap<>();

	public Context context;
	public Activity activity;
	public Service service;
	/** Null for a module's own BA; for a class instance, the process BA of the module that made it. */
	public BA processBA;
	/** For a class instance, the BA it was created from; for a module, itself. */
	public BA activityBA;
	public Object eventsTarget;
	public HashMap<String, Method> htSubs;
	public final String className;
	private boolean paused = true;
	private ArrayList<IOnActivityResult> resultCallbacks;

	/** A service's or activity's BA; eventsTarget null means the class's static subs. */
	public BA(Context context, Object eventsTarget, HashMap<String, Method> htSubs, String packageName, String className) {
		this.context = context;
		applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (context instanceof Activity)
			activity = (Activity) context;
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
		this.className = className;
		this.activityBA = this;
	}

	/** The BA of a class instance created from parent. */
	public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = parent.context;
		this.activity = parent.activity;
		this.processBA = parent.processBA != null ? parent.processBA : parent;
		this.activityBA = parent;
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
		this.className = className;
		this.paused = false;
	}

	public static synchronized Handler handler() {
		if (handler == null)
			handler = new Handler(Looper.getMainLooper());
		return handler;
	}

	/** Maps each public "_name" method of c to the key "name" in lowercase. */
	public void loadHtSubs(Class<?> c) {
		htSubs = new HashMap<>();
		for (Method m : c.getDeclaredMethods())
			if (Modifier.isPublic(m.getModifiers()) && m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(Locale.US), m);
	}

	public boolean subExists(String sub) {
		return htSubs != null && htSubs.containsKey(sub.toLowerCase(Locale.US));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * Resumes the rsub waiting for this event (and sender) if there is one; otherwise calls the sub
	 * and returns its result (null when the sub is missing, unless throwErrorIfMissingSub). A
	 * destroyed service hears no events but those allowed during pause.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		String ev = event.toLowerCase(Locale.US);
		if (params == null)
			params = new Object[0];
		if (resumeWaiting(ev, sender, params))
			return null;
		if (paused && !allowDuringPause && context instanceof android.app.Service)
			return null;
		Method m = htSubs == null ? null : htSubs.get(ev);
		if (m == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + ev + " was not found in " + className);
			return null;
		}
		Object previous = senderHolder.get();
		senderHolder.set(sender);
		try {
			return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params);
		} catch (InvocationTargetException e) {
			throw unchecked(className + "." + ev, e.getCause());
		} catch (IllegalAccessException | IllegalArgumentException e) {
			throw unchecked(className + "." + ev, e);
		} finally {
			senderHolder.set(previous);
		}
	}

	public boolean raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissingSub, final Object[] params) {
		return handler().post(() -> raiseEvent2(sender, true, event, throwErrorIfMissingSub, params));
	}

	static RuntimeException unchecked(String where, Throwable t) {
		Log.e("B4A", "Error in " + where, t);
		return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(where + ": " + t, t);
	}

	/** Registers rsub to be resumed on ba when event is raised by sender (null: any sender). */
	public static void addWait(String event, BA ba, ResumableSub rsub, Object sender) {
		synchronized (waits) {
			waits.add(new Object[] {event.toLowerCase(Locale.US), unwrap(sender), rsub, ba});
		}
	}

	/** Resumes and removes the first rsub waiting for event from sender; false when none waits. */
	public static boolean resumeWaiting(String event, Object sender, Object[] params) {
		Object[] w = null;
		Object s = unwrap(sender);
		synchronized (waits) {
			for (Object[] x : waits)
				if (x[0].equals(event) && (x[1] == null || x[1] == s || x[1].equals(s))) {
					w = x;
					break;
				}
			if (w == null)
				return false;
			waits.remove(w);
		}
		resume((ResumableSub) w[2], (BA) w[3], params);
		return true;
	}

	public static void resume(ResumableSub rsub, BA ba, Object[] result) {
		try {
			rsub.resume(ba, result);
		} catch (Exception e) {
			throw unchecked(rsub.getClass().getName(), e);
		}
	}

	private static Object unwrap(Object o) {
		return o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObject() : o;
	}

	/** True while the module is not created (service) or not resumed (activity). */
	public boolean isActivityPaused() {
		return paused;
	}

	/** Called by the modules as they are created/destroyed; an un-pause runs the calls queued for them. */
	public void setActivityPaused(boolean value) {
		paused = value;
		if (!value)
			handler().post(() -> runPendingCalls(className));
	}

	/** Queues call until the module named className is created (see setActivityPaused). */
	public static void addPendingCall(String className, Runnable call) {
		synchronized (pendingCalls) {
			ArrayList<Runnable> l = pendingCalls.get(className);
			if (l == null)
				pendingCalls.put(className, l = new ArrayList<>());
			l.add(call);
		}
	}

	private static void runPendingCalls(String className) {
		ArrayList<Runnable> l;
		synchronized (pendingCalls) {
			l = pendingCalls.remove(className);
		}
		if (l != null)
			for (Runnable r : l)
				r.run();
	}

	/** The module BA of a module class (its static processBA field), or null when not created yet. */
	public static BA componentBA(Class<?> c) {
		try {
			Field f = c.getDeclaredField("processBA");
			f.setAccessible(true);
			return (BA) f.get(null);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	public boolean runHook(String name, Object target, Object[] args) {
		return false;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public void setLastException(Throwable e) {
		lastException = e;
	}

	public static Throwable getLastException() {
		return lastException;
	}

	/** Starts intent from this BA's activity; the callback gets the result through onActivityResult. */
	public void startActivityForResult(IOnActivityResult callback, Intent intent) {
		Activity a = activity != null ? activity : activityBA != null ? activityBA.activity : null;
		if (a == null)
			throw new IllegalStateException("startActivityForResult needs an activity");
		BA owner = activityBA != null && activityBA.activity == a ? activityBA : this; // the activity's own BA, which its onActivityResult reaches
		if (owner.resultCallbacks == null)
			owner.resultCallbacks = new ArrayList<>();
		owner.resultCallbacks.add(callback);
		a.startActivityForResult(intent, owner.resultCallbacks.size() - 1);
	}

	/** For the activity's onActivityResult. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCallbacks != null && requestCode >= 0 && requestCode < resultCallbacks.size()) {
			IOnActivityResult c = resultCallbacks.set(requestCode, null);
			if (c != null)
				c.ResultArrived(resultCode, data);
		}
	}

	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}

	// ---- conversions used by the generated code

	public static String NumberToString(int n) {
		return Integer.toString(n);
	}

	public static String NumberToString(long n) {
		return Long.toString(n);
	}

	public static String NumberToString(float n) {
		return n == Math.rint(n) && Math.abs(n) < 1e15 ? Long.toString((long) n) : Float.toString(n);
	}

	/** Whole numbers print without ".0". */
	public static String NumberToString(double n) {
		return n == Math.rint(n) && Math.abs(n) < 1e15 ? Long.toString((long) n) : Double.toString(n);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Float)
			return NumberToString((float) (Float) o);
		if (o instanceof Double)
			return NumberToString((double) (Double) o);
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Character)
			return (Character) o;
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
	}

	@SuppressWarnings("unchecked")
	public static <T> T numberCast(Class<T> c, Object o) {
		Number n = o instanceof Number ? (Number) o : ObjectToNumber(o);
		if (c == byte.class || c == Byte.class)
			return (T) Byte.valueOf(n.byteValue());
		if (c == short.class || c == Short.class)
			return (T) Short.valueOf(n.shortValue());
		if (c == int.class || c == Integer.class)
			return (T) Integer.valueOf(n.intValue());
		if (c == long.class || c == Long.class)
			return (T) Long.valueOf(n.longValue());
		if (c == float.class || c == Float.class)
			return (T) Float.valueOf(n.floatValue());
		return (T) Double.valueOf(n.doubleValue());
	}

	/** Index of the first value equal to o (numbers by value), or -1. */
	public static int switchObjectToInt(Object o, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (o instanceof Number && v instanceof Number ? ((Number) o).doubleValue() == ((Number) v).doubleValue() : String.valueOf(o).equals(String.valueOf(v)))
				return i;
		}
		return -1;
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	/** "[field=value, ...]" from the public instance fields of a custom type. */
	public static String TypeToString(Object o, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			if (sb.length() > 1)
				sb.append(", ");
			try {
				sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
			} catch (IllegalAccessException e) {
				sb.append(f.getName()).append("=?");
			}
		}
		return sb.append(']').toString();
	}

	/** Implemented by generated classes: calls a sub by name, or returns SubNotFound. */
	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	/** A sub that can suspend (Sleep, Wait For): resume() continues at state. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}
}

/* Stand-in for the B4A runtime's keywords.Common (written from this app's callers, not the real library). */
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.Arrays;

/** The B4A keywords: constants, module control (services, activities, subs by name) and helpers. */
public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static final float Density = Resources.getSystem().getDisplayMetrics().density;
	public static final DateTime DateTime = new DateTime();
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	public static final Bit Bit = new Bit();
	public static final Regex Regex = new Regex();
	public static final B4AApplication Application = new B4AApplication();
	public static final ColorsK Colors = new ColorsK();
	public static final TypefaceK Typeface = new TypefaceK();

	public static boolean Not(boolean b) {
		return !b;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	/** Rounds to the given number of fractional digits. */
	public static double Round2(double value, int digits) {
		double f = Math.pow(10, digits);
		return Math.round(value * f) / f;
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.Initialize();
		l.getObject().addAll(Arrays.asList(array));
		return l;
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) {
		return new String(data, start, length, Charset.forName(charset));
	}

	public static int DipToCurrent(int dip) {
		return Math.round(dip * Density);
	}

	public static void LogImpl(String id, String message, int color) {
		Log.i("B4A", message);
	}

	/** Formats a value of a $"..."$ smart string: "" plain, "date", "time", or "N[.M]" digits. */
	public static String SmartStringFormatter(String format, Object value) {
		if (format.length() == 0)
			return BA.ObjectToString(value);
		if (format.equals("date"))
			return DateTime.Date((long) BA.ObjectToNumber(value));
		if (format.equals("time"))
			return DateTime.Time((long) BA.ObjectToNumber(value));
		String[] p = format.split("\\.");
		DecimalFormat f = new DecimalFormat();
		f.setGroupingUsed(false);
		f.setMinimumIntegerDigits(Integer.parseInt(p[0]));
		f.setMaximumFractionDigits(p.length > 1 ? Integer.parseInt(p[1]) : 0);
		return f.format(BA.ObjectToNumber(value));
	}

	public static B4AException LastException(BA ba) {
		return (B4AException) AbsObjectWrapper.ConvertToWrapper(new B4AException(), BA.getLastException());
	}

	public static void ToastMessageShow(final CharSequence message, final boolean longDuration) {
		BA.handler().post(() -> Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
	}

	/** Shows a dialog on the BA's activity (a toast when there is none); does not wait. */
	public static Object MsgboxAsync(final CharSequence message, final CharSequence title, BA ba) {
		final Activity a = ba.activity;
		if (a == null) {
			ToastMessageShow(title + ": " + message, true);
			return null;
		}
		BA.handler().post(() -> new AlertDialog.Builder(a).setTitle(title).setMessage(message).setPositiveButton("OK", null).show());
		return null;
	}

	/** Nothing in this app shows a progress dialog, so there is none to hide. */
	public static void ProgressDialogHide() {
	}

	public static LayoutValues GetDeviceLayoutValues(BA ba) {
		DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
		LayoutValues lv = new LayoutValues();
		lv.Width = dm.widthPixels;
		lv.Height = dm.heightPixels;
		lv.Scale = dm.density;
		return lv;
	}

	/** Loads an image file scaled to fit width x height (keeping its aspect ratio when asked). */
	public static Bitmap LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws java.io.IOException {
		Bitmap b;
		try (InputStream in = anywheresoftware.b4a.objects.streams.File.OpenInput(dir, fileName).getObject()) {
			b = BitmapFactory.decodeStream(in);
		}
		if (b == null)
			throw new java.io.IOException("Not an image: " + fileName);
		if (keepAspectRatio) {
			float s = Math.min((float) width / b.getWidth(), (float) height / b.getHeight());
			width = Math.max(1, Math.round(b.getWidth() * s));
			height = Math.max(1, Math.round(b.getHeight() * s));
		}
		return Bitmap.createScaledBitmap(b, width, height, true);
	}

	// ---- modules: services, activities, subs called by name

	/** The module class of a target: a Class (getObject()), or "" for the calling module. */
	private static Class<?> moduleClass(BA ba, Object target) {
		if (target instanceof Class)
			return (Class<?>) target;
		try {
			return Class.forName((ba.processBA != null ? ba.processBA : ba).className);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The BA whose subs a target has: a module's static processBA, or a class instance's BA. */
	private static BA targetBA(BA ba, Object target) {
		if (target instanceof B4AClass)
			return ((B4AClass) target).getBA();
		return BA.componentBA(moduleClass(ba, target));
	}

	private static Context context(BA ba) {
		return ba.activity != null ? ba.activity : ba.context != null ? ba.context : BA.applicationContext;
	}

	/** True while the service is not created (or the activity not resumed). */
	public static boolean IsPaused(BA ba, Object target) {
		BA t = targetBA(ba, target);
		return t == null || t.isActivityPaused();
	}

	public static void StartService(BA ba, Object target) {
		Context c = context(ba);
		ServiceHelper.startIntent(c, new Intent(c, moduleClass(ba, target)));
	}

	public static void StopService(BA ba, Object target) {
		Context c = context(ba);
		c.stopService(new Intent(c, moduleClass(ba, target)));
	}

	public static void StartActivity(BA ba, Object target) {
		Context c = context(ba);
		Intent i = target instanceof Intent ? (Intent) target : new Intent(c, moduleClass(ba, target));
		if (!(c instanceof Activity))
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(i);
	}

	/** The alarm starts the service through its receiver (module$module_BR), as a broadcast. */
	private static PendingIntent schedule(BA ba, Object target) {
		Context c = BA.applicationContext;
		Class<?> m = moduleClass(ba, target);
		int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
		try {
			Class<?> br = Class.forName(m.getName() + "$" + m.getSimpleName() + "_BR");
			return PendingIntent.getBroadcast(c, m.getName().hashCode(), new Intent(c, br), flags);
		} catch (ClassNotFoundException e) {
			return PendingIntent.getService(c, m.getName().hashCode(), new Intent(c, m), flags);
		}
	}

	public static void StartServiceAt(BA ba, Object target, long time, boolean duringSleep) {
		AlarmManager am = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
		am.set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, schedule(ba, target));
	}

	public static void CancelScheduledService(BA ba, Object target) {
		AlarmManager am = (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
		am.cancel(schedule(ba, target));
	}

	public static boolean SubExists(BA ba, Object target, String sub) {
		BA t = target == null ? null : targetBA(ba, target);
		return t != null && t.subExists(sub);
	}

	/** Calls the sub now; "" when the target is paused or has no such sub. */
	private static Object callSub(BA ba, Object target, String sub, Object... args) {
		BA t = targetBA(ba, target);
		if (t == null || t.isActivityPaused() || !t.subExists(sub))
			return "";
		return t.raiseEvent2(null, true, sub, false, args);
	}

	public static Object CallSubNew(BA ba, Object target, String sub) {
		return callSub(ba, target, sub);
	}

	public static Object CallSubNew2(BA ba, Object target, String sub, Object arg) {
		return callSub(ba, target, sub, arg);
	}

	/**
	 * Calls the sub from the message queue. A stopped service is started first and called once
	 * created; a paused activity is called when it resumes.
	 */
	private static void callSubDelayed(final BA ba, final Object target, final String sub, final Object... args) {
		BA.handler().post(() -> {
			Runnable call = () -> {
				BA t = targetBA(ba, target);
				if (t != null)
					t.raiseEvent2(null, true, sub, false, args);
			};
			if (!(target instanceof Class || target instanceof String) || !IsPaused(ba, target)) {
				call.run();
				return;
			}
			Class<?> m = moduleClass(ba, target);
			BA.addPendingCall(m.getName(), call);
			if (Service.class.isAssignableFrom(m))
				StartService(ba, m);
		});
	}

	public static void CallSubDelayed(BA ba, Object target, String sub) {
		callSubDelayed(ba, target, sub);
	}

	public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg) {
		callSubDelayed(ba, target, sub, arg);
	}

	// ---- resumable subs

	/** Suspends rsub until event is raised by sender (any sender when null). */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
		BA.addWait(event, ba, rsub, sender);
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rsub, int milliseconds) {
		BA.handler().postDelayed(() -> BA.resume(rsub, ba, null), Math.max(0, milliseconds));
	}

	/** Ends rsub: from the message queue, its caller's Wait For "complete" gets the value. */
	public static void ReturnFromResumableSub(final BA.ResumableSub rsub, final Object value) {
		BA.handler().post(() -> BA.resumeWaiting("complete", rsub, new Object[] {value}));
	}

	/** What a resumable sub returns; Wait For (it) Complete resumes when it ends. */
	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static class ColorsK {
		public static final int Red = 0xFFFF0000;
	}

	public static class TypefaceK {
		/** The FontAwesome font from the assets when the app has it, else the default font. */
		public static android.graphics.Typeface getFONTAWESOME() {
			try {
				return android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(), "fontawesome-webfont.ttf");
			} catch (RuntimeException e) {
				return android.graphics.Typeface.DEFAULT;
			}
		}
	}
}

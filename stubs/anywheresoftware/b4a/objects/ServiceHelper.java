/* Stand-in for the B4A runtime's ServiceHelper (written from this app's callers, not the real library). */
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Made by each service in onCreate. A service started while the app is in the background must
 * go foreground at once: it does so with AutomaticForegroundNotification (or a plain one) until
 * StopAutomaticForeground or its own StartForeground.
 */
public class ServiceHelper {
	private static final int AUTOMATIC_ID = 51042;
	/** Services started with startForegroundService that have not gone foreground yet. */
	private static final HashSet<String> foregroundStarts = new HashSet<>();
	private static final HashMap<String, ServiceHelper> helpers = new HashMap<>();
	/** Kept for the callers; the automatic foreground starts only when Android requires it. */
	public int AutomaticForegroundMode;
	public Notification AutomaticForegroundNotification;
	private final Service service;
	private boolean automatic;

	public ServiceHelper(Service service) {
		this.service = service;
		synchronized (helpers) {
			helpers.put(service.getClass().getName(), this);
		}
		goForegroundIfRequired();
	}

	public static void init() {
		BA.handler();
	}

	/** Starts a service; from the background (Android 8+) through startForegroundService. */
	public static void startIntent(Context c, Intent intent) {
		try {
			c.startService(intent);
		} catch (IllegalStateException e) {
			if (Build.VERSION.SDK_INT < 26 || intent.getComponent() == null)
				throw e;
			synchronized (foregroundStarts) {
				foregroundStarts.add(intent.getComponent().getClassName());
			}
			c.startForegroundService(intent);
		}
	}

	private void goForegroundIfRequired() {
		synchronized (foregroundStarts) {
			if (!foregroundStarts.remove(service.getClass().getName()))
				return;
		}
		Notification n = AutomaticForegroundNotification;
		if (n == null) {
			Notification.Builder b;
			if (Build.VERSION.SDK_INT >= 26) {
				NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
				nm.createNotificationChannel(new NotificationChannel("service", "Service", NotificationManager.IMPORTANCE_LOW));
				b = new Notification.Builder(service, "service");
			} else
				b = new Notification.Builder(service);
			n = b.setSmallIcon(service.getApplicationInfo().icon).setContentTitle(service.getApplicationInfo().loadLabel(service.getPackageManager())).build();
		}
		service.startForeground(AUTOMATIC_ID, n);
		automatic = true;
	}

	public void StartForeground(int id, Notification notification) {
		service.startForeground(id, notification);
		automatic = false;
	}

	public void StopAutomaticForeground() {
		if (automatic)
			service.stopForeground(true);
		automatic = false;
	}

	/**
	 * Services other than the starter wait until the starter service has been created: their
	 * service_create and service_start run then, queued with addWaitForLayout.
	 */
	public static class StarterHelper {
		private static boolean starterCreated;
		/** Service BAs whose service_create was put off in onCreate. */
		private static final HashSet<BA> deferredCreate = new HashSet<>();
		private static final ArrayList<Runnable> waiting = new ArrayList<>();
		private static Runnable running;
		private static boolean starterStarted;
		private static final ArrayList<Runnable> afterStart = new ArrayList<>();

		/** In a service's onCreate: true when service_create may run now; else starts the starter. */
		public static boolean startFromServiceCreate(BA ba, boolean unused) {
			if (starterCreated)
				return true;
			deferredCreate.add(ba);
			Context c = ba.context;
			ServiceHelper.startIntent(c, new Intent().setClassName(c, c.getPackageName() + ".starter"));
			return false;
		}

		/** Runs the start now and returns true, or returns false when create and start must wait. */
		public static boolean onStartCommand(BA ba, Runnable handleStart) {
			ServiceHelper h;
			synchronized (helpers) {
				h = helpers.get(ba.className);
			}
			if (h != null)
				h.goForegroundIfRequired();
			boolean createPending = deferredCreate.remove(ba);
			if (!starterCreated || createPending)
				return false;
			handleStart.run();
			if (ba.className.endsWith(".starter") && !starterStarted) {
				starterStarted = true;
				for (Runnable r : afterStart)
					r.run();
				afterStart.clear();
			}
			return true;
		}

		/** Runs r (an activity's create) once the starter's first start has run: now, or then. */
		public static void runAfterStarterStart(Runnable r) {
			if (starterStarted)
				r.run();
			else
				afterStart.add(r);
		}

		/** Queues r (create and start of a service) until the starter exists; runs it soon if it does. */
		public static void addWaitForLayout(Runnable r) {
			waiting.add(r);
			if (starterCreated)
				BA.handler().post(StarterHelper::runWaitForLayouts);
		}

		/** Called by each queued runnable when it has run. */
		public static void removeWaitForLayout() {
			waiting.remove(running);
		}

		/** Called at the end of the starter's onCreate: runs what waited for it. */
		public static void runWaitForLayouts() {
			starterCreated = true;
			for (Runnable r : new ArrayList<>(waiting)) {
				running = r;
				r.run();
			}
			running = null;
		}

		/** The start intent, or the broadcast it carries in the "b4a_internal_intent" extra. */
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
			IntentWrapper w = new IntentWrapper();
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				w.setObject((Intent) intent.getParcelableExtra("b4a_internal_intent"));
			else
				w.setObject(intent);
			return w;
		}

		/** From a service's receiver: starts the starter first when needed, then the service. */
		public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> baClass) {
			if (BA.applicationContext == null)
				BA.applicationContext = context.getApplicationContext();
			if (!isStarter && !starterCreated)
				startIntent(context, new Intent().setClassName(context, context.getPackageName() + ".starter"));
			startIntent(context, intent);
		}
	}
}

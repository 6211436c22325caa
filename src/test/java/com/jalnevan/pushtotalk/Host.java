package com.jalnevan.pushtotalk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host loop of the tests and of the README's start: it plays Android's part under Robolectric.
 * Each started service is created and started, each stopped one destroyed, each alarm that falls
 * due is fired, and the main looper's clock is advanced.
 */
public class Host {
	public final Application app = RuntimeEnvironment.getApplication();
	public final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
	public ActivityController<main> mainController;
	/**
	 * Milliseconds the looper clock has been advanced. The app sets wall-clock alarms from the real
	 * clock, so such an alarm falls due by real time plus the looper time advanced since it was seen.
	 */
	private long skew;
	private final Map<ShadowAlarmManager.ScheduledAlarm, Long> seen = new java.util.IdentityHashMap<>();

	/** Launches main as Android does from the launcher, and hands on what it starts. */
	public main launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, main.class);
		mainController = Robolectric.buildActivity(main.class, launcher).setup();
		pump();
		// The system's permission screen opens and the user allows what main asks for.
		shadowOf(app).getNextStartedActivity();
		String[] asked = shadowOf(mainController.get()).getLastRequestedPermission().requestedPermissions;
		shadowOf(app).grantPermissions(asked);
		mainController.get().onRequestPermissionsResult(1, asked, new int[asked.length]);
		return mainController.get();
	}

	/** Before launch: what a user enters in settings (key, value, ...), written to the app's settings store. */
	public void settings(Object... keyValues) throws Exception {
		cls_kvs kvs = new cls_kvs();
		kvs._initialize(new anywheresoftware.b4a.BA(app, null, null, "com.jalnevan.pushtotalk", "host"), app.getFilesDir().getPath(), "db_kvs");
		for (int i = 0; i < keyValues.length; i += 2)
			kvs._putvalue((String) keyValues[i], keyValues[i + 1]);
	}

	/** A Wi-Fi data route, or none. */
	public void route(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	public boolean running(Class<?> cls) {
		return services.containsKey(cls);
	}

	/** Runs the process for ms of looper time, in steps, letting background threads work between them. */
	public void run(long ms) {
		long step = ms > 60000 ? 1000 : 100;
		for (long done = 0; done < ms; done += step) {
			pump();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(step, ms - done)));
			skew += Math.min(step, ms - done);
			sleep(2);
		}
		pump();
	}

	/** Runs until the condition holds, at most maxMs of looper time; returns whether it holds. */
	public boolean until(BooleanSupplier condition, long maxMs) {
		for (long done = 0; done <= maxMs; done += 50) {
			if (condition.getAsBoolean())
				return true;
			run(50);
			sleep(10);
		}
		return condition.getAsBoolean();
	}

	/** Hands each started or stopped service and each due alarm to Robolectric until none is left. */
	@SuppressWarnings("unchecked")
	public void pump() {
		boolean more = true;
		while (more) {
			more = false;
			// Service starts were asked for before what the main thread's queue holds now.
			Intent started;
			while ((started = shadowOf(app).getNextStartedService()) != null) {
				more = true;
				Class<? extends Service> cls = serviceClass(started);
				ServiceController<? extends Service> c = services.get(cls);
				if (c == null) {
					c = Robolectric.buildService(cls, started).create();
					services.put(cls, c);
				}
				c.get().onStartCommand(started, 0, 1);
			}
			shadowOf(Looper.getMainLooper()).idle();
			more |= shadowOf(app).peekNextStartedService() != null;
			Intent stopped;
			while ((stopped = shadowOf(app).getNextStoppedService()) != null) {
				more = true;
				ServiceController<? extends Service> c = services.remove(serviceClass(stopped));
				if (c != null)
					c.destroy();
			}
			for (Map.Entry<Class<?>, ServiceController<? extends Service>> e : services.entrySet().toArray(new Map.Entry[0])) {
				if (shadowOf(e.getValue().get()).isStoppedBySelf()) {
					more = true;
					services.remove(e.getKey());
					e.getValue().destroy();
				}
			}
			AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
			for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
				boolean wall = a.getType() == AlarmManager.RTC || a.getType() == AlarmManager.RTC_WAKEUP;
				seen.putIfAbsent(a, skew);
				long now = wall ? System.currentTimeMillis() + skew - seen.get(a) : SystemClock.elapsedRealtime();
				if (a.getTriggerAtMs() <= now) {
					more = true;
					am.cancel(a.operation);
					try {
						a.operation.send();
					} catch (Exception ex) {
						throw new RuntimeException(ex);
					}
				}
			}
		}
	}

	/** Removes the task as a user swiping the app away would: each running service hears of it. */
	public void removeTask() {
		for (ServiceController<? extends Service> c : services.values().toArray(new ServiceController[0]))
			c.get().onTaskRemoved(new Intent(app, main.class));
		pump();
	}

	@SuppressWarnings("unchecked")
	private Class<? extends Service> serviceClass(Intent intent) {
		try {
			return (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}

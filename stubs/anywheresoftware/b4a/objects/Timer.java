/* Stand-in for the B4A runtime's Timer (written from this app's callers, not the real library). */
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import java.util.Locale;

/** Raises <eventname>_tick on the BA's module every interval ms, on the main Looper, while enabled. */
public class Timer {
	private BA ba;
	private String event;
	private long interval;
	private boolean enabled;
	private final Runnable tick = new Runnable() {
		public void run() {
			if (!enabled)
				return;
			BA.handler().postDelayed(this, interval);
			ba.raiseEvent2(Timer.this, false, event, false);
		}
	};

	public void Initialize(BA ba, String eventName, long interval) {
		setEnabled(false);
		this.ba = ba;
		this.event = eventName.toLowerCase(Locale.US) + "_tick";
		this.interval = interval;
	}

	public void setEnabled(boolean value) {
		BA.handler().removeCallbacks(tick);
		enabled = value;
		if (value)
			BA.handler().postDelayed(tick, interval);
	}

	public long getInterval() {
		return interval;
	}
}

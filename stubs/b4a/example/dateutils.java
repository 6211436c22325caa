/* Stand-in for the B4X DateUtils library module (written from this app's callers, not the real library). */
package b4a.example;

import anywheresoftware.b4a.BA;
import java.util.Calendar;

/** A code module: static subs. */
public class dateutils {
	/** Ticks of the given local date and time (month 1 to 12). */
	public static long _setdateandtime(BA ba, int year, int month, int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day, hour, minute, second);
		return c.getTimeInMillis();
	}
}

/* Stand-in for the B4A runtime's NotificationWrapper (written from this app's callers, not the real library). */
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** An android Notification (built by the app's nb6 class): Notify posts it, Cancel removes it. */
public class NotificationWrapper extends AbsObjectWrapper<Notification> {
	/** Nothing to set up: the notification itself comes from nb6._build. */
	public void Initialize() {
	}

	public void Notify(int id) {
		manager().notify(id, getObject());
	}

	public void Cancel(int id) {
		manager().cancel(id);
	}

	private static NotificationManager manager() {
		return (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}

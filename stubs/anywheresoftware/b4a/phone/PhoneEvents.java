/* Stand-in for the B4A runtime's PhoneEvents (written from this app's callers, not the real library). */
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

/** Raises <prefix>_ScreenOn(Intent) and <prefix>_ScreenOff(Intent), the phone events this app handles. */
public class PhoneEvents {
    private android.content.BroadcastReceiver receiver;

    public void InitializeWithPhoneState(final BA ba, String eventName, Phone.PhoneId phoneId) {
        final String prefix = eventName.toLowerCase(java.util.Locale.ROOT);
        if (receiver != null) BA.applicationContext.unregisterReceiver(receiver);
        receiver = new android.content.BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                String ev = Intent.ACTION_SCREEN_ON.equals(intent.getAction()) ? "_screenon" : "_screenoff";
                IntentWrapper w = new IntentWrapper();
                w.setObject(intent);
                ba.raiseEvent(PhoneEvents.this, prefix + ev, w);
            }
        };
        IntentFilter f = new IntentFilter(Intent.ACTION_SCREEN_ON);
        f.addAction(Intent.ACTION_SCREEN_OFF);
        BA.applicationContext.registerReceiver(receiver, f);
    }
}

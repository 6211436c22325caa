/* Stand-in for the B4A runtime's Phone library (written from this app's callers, not the real library). */
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import anywheresoftware.b4a.BA;

/** Device facts, stream volumes and broadcasts, through the application context. */
public class Phone {
    public static int getSdkVersion() { return android.os.Build.VERSION.SDK_INT; }
    public static String getManufacturer() { return android.os.Build.MANUFACTURER; }
    public static String getModel() { return android.os.Build.MODEL; }
    public static String getProduct() { return android.os.Build.PRODUCT; }

    private static TelephonyManager tm() { return (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE); }
    private static AudioManager am() { return (AudioManager) BA.applicationContext.getSystemService(Context.AUDIO_SERVICE); }

    public String GetSimOperator() { return tm().getSimOperator(); }
    public String GetNetworkOperatorName() { return tm().getNetworkOperatorName(); }
    public int GetVolume(int stream) { return am().getStreamVolume(stream); }
    public int GetMaxVolume(int stream) { return am().getStreamMaxVolume(stream); }
    public void SetVolume(int stream, int volume, boolean showUI) {
        am().setStreamVolume(stream, volume, showUI ? AudioManager.FLAG_SHOW_UI : 0);
    }
    public static void SendBroadcastIntent(android.content.Intent intent) { BA.applicationContext.sendBroadcast(intent); }

    /** The phone's identity; the app only holds one to pass to PhoneEvents. */
    public static class PhoneId {
    }

    /** Keeps the CPU running while a partial wake lock is held. */
    public static class PhoneWakeState {
        private android.os.PowerManager.WakeLock partial;
        public void PartialLock(BA ba) {
            if (partial == null) {
                android.os.PowerManager pm = (android.os.PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
                partial = pm.newWakeLock(android.os.PowerManager.PARTIAL_WAKE_LOCK, "b4a:partial");
            }
            if (!partial.isHeld()) partial.acquire();
        }
        public void ReleasePartialLock() { if (partial != null && partial.isHeld()) partial.release(); }
    }
}

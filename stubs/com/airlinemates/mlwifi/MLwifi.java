/* Stand-in for the MLwifi library (written from this app's callers, not the real library). */
package com.airlinemates.mlwifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import anywheresoftware.b4a.BA;

/** The active network and the connected Wi-Fi access point, from ConnectivityManager and WifiManager. */
@SuppressWarnings("deprecation")
public class MLwifi {
    private static NetworkInfo active() {
        return ((ConnectivityManager) BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }
    private static WifiManager wifi() { return (WifiManager) BA.applicationContext.getSystemService(Context.WIFI_SERVICE); }
    private static WifiInfo info() { return wifi().getConnectionInfo(); }

    public boolean isOnline() { NetworkInfo n = active(); return n != null && n.isConnected(); }
    /** ConnectivityManager's type of the active network (TYPE_WIFI, TYPE_MOBILE...), -1 when there is none. */
    public int ActiveNetworkType() { NetworkInfo n = active(); return n == null ? -1 : n.getType(); }
    /** "WIFI", "MOBILE"..., "" when there is no active network. */
    public String ActiveNetworkTypeName() { NetworkInfo n = active(); return n == null || n.getTypeName() == null ? "" : n.getTypeName(); }
    /** Received signal strength in dBm. */
    public int WifiSignal() { return info().getRssi(); }
    public int WifiSignalPct() { return WifiManager.calculateSignalLevel(info().getRssi(), 101); }
    public String WifiSSID() { String s = info().getSSID(); return s == null ? "" : s.replaceAll("^\"|\"$", ""); }
    public String WifiBSSID() { String s = info().getBSSID(); return s == null ? "" : s; }
    public String WifiIpAddress() {
        int ip = info().getIpAddress();
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24);
    }
    /** Metres to the access point estimated from RSSI and channel frequency by free-space path loss. */
    public double WifiAPDistance() {
        WifiInfo i = info();
        return Math.pow(10, (27.55 - 20 * Math.log10(i.getFrequency()) + Math.abs(i.getRssi())) / 20.0);
    }

    /** Asks WifiManager for a fresh scan of nearby access points. */
    public static class MLWifiScanner {
        public void updateWifiList(BA ba) { wifi().startScan(); }
    }
}

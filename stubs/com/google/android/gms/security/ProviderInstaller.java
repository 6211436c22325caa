/*
 * Plain stand-in for Google Play services' ProviderInstaller (a host service, not available
 * here); written from this app's callers. There is no provider to update: it only reports
 * success to the listener on the main thread.
 */
package com.google.android.gms.security;

import android.content.Context;

public class ProviderInstaller {
    public interface ProviderInstallListener {
        void onProviderInstalled();
        void onProviderInstallFailed(int errorCode, android.content.Intent recoveryIntent);
    }

    public static void installIfNeededAsync(Context context, final ProviderInstallListener listener) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(listener::onProviderInstalled);
    }
}

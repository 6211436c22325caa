/* Stand-in for the BroadCastReceiver library (written from this app's callers, not the real library). */
package com.rootsoft.broadcastreceiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import anywheresoftware.b4a.BA;

/** Registers a receiver for the added actions; each broadcast raises <prefix>_OnReceive(Action, Intent). */
public class BroadCastReceiver {
    private BA ba;
    private String event;
    private IntentFilter filter;
    private android.content.BroadcastReceiver receiver;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.event = eventName.toLowerCase(java.util.Locale.ROOT) + "_onreceive";
        this.filter = new IntentFilter();
    }
    public void addAction(String action) { filter.addAction(action); }
    public void SetPriority(int priority) { filter.setPriority(priority); }

    /** Registers with the added actions; a non-empty argument is also required as the data scheme. */
    public void registerReceiver(String dataScheme) {
        if (dataScheme != null && dataScheme.length() > 0) filter.addDataScheme(dataScheme);
        if (receiver != null) BA.applicationContext.unregisterReceiver(receiver);
        receiver = new android.content.BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                if (intent.getComponent() != null) return; // an explicit intent is for its component only (Robolectric also hands it here)
                ba.raiseEvent(BroadCastReceiver.this, event, intent.getAction(), intent);
            }
        };
        BA.applicationContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}

package com.jalnevan.pushtotalk;

public class bluetoothdevices extends android.app.Activity {
    public static Class<?> getObject() {
		return bluetoothdevices.class;
	}
}

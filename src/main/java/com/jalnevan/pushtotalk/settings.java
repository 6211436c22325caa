package com.jalnevan.pushtotalk;

public class settings extends android.app.Activity {
    public static Class<?> getObject() {
		return settings.class;
	}
}

package com.jalnevan.pushtotalk;

public class deviceinformation extends android.app.Activity {
    public static Class<?> getObject() {
		return deviceinformation.class;
	}
}

package com.jalnevan.pushtotalk;

public class newappavailable extends android.app.Activity {
    public static Class<?> getObject() {
		return newappavailable.class;
	}
}

package com.jalnevan.pushtotalk;

public class privacy_policy extends android.app.Activity {
    public static Class<?> getObject() {
		return privacy_policy.class;
	}
}

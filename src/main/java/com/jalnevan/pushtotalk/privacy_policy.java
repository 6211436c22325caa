/*
 * Shows a page bundled with the app. onCreate creates the BA and raises activity_create, which
 * loads the "webview" layout at main's content width and height and points its webview1 at the
 * asset file.
 */
package com.jalnevan.pushtotalk;

import android.view.View;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import java.util.Map;

/** The privacy policy in the webview layout (a placeholder page in the assets). */
public class privacy_policy extends android.app.Activity {
	public static privacy_policy mostCurrent;
	public static BA processBA;
	public static android.webkit.WebView _webview1 = null;

    public static Class<?> getObject() {
		return privacy_policy.class;
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		processBA = new BA(this, null, null, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.privacy_policy");
		processBA.loadHtSubs(privacy_policy.class);
		processBA.raiseEvent(null, "activity_create", true);
	}

public static String _activity_create(boolean _firsttime) throws Exception {
	Map<String, View> v = LayoutBuilder.loadLayout("webview", processBA, main._content(mostCurrent), main._width(mostCurrent), main._height(mostCurrent));
	// If the layout has no view named webview1, get returns null and loadUrl on the next line
	// throws NullPointerException.
	_webview1 = (android.webkit.WebView) v.get("webview1");
	_webview1.loadUrl("file:///android_asset/privacy_policy.html");
	return "";
}
}

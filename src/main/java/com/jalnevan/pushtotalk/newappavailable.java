/*
 * Shows an update notice built in code rather than from a layout. onCreate stores the instance and
 * a new BA, then raises activity_create, which reads starter's newApp record into two text views
 * and adds a Download and a Close button bound by sub name through main._onclick. Download opens
 * appLink with an ACTION_VIEW intent and then finishes, while Close only finishes. The click
 * handlers reach the screen only through the static mostCurrent and processBA, so they act on the
 * instance created last.
 */
package com.jalnevan.pushtotalk;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/** Opened by svc_app_update: the new version's message and download link from the settings object's newApp. */
public class newappavailable extends android.app.Activity {
	public static newappavailable mostCurrent;
	public static BA processBA;
	public static TextView _lblmessage = null, _lbllink = null;

    public static Class<?> getObject() {
		return newappavailable.class;
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		processBA = new BA(this, null, null, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.newappavailable");
		processBA.loadHtSubs(newappavailable.class);
		processBA.raiseEvent(null, "activity_create", true);
	}

public static String _activity_create(boolean _firsttime) throws Exception {
	// The record is read once, so the text shown is fixed at creation.
	main._tnewapp n = starter._appsettingsstate.newApp;
	LinearLayout l = new LinearLayout(mostCurrent);
	l.setOrientation(LinearLayout.VERTICAL);
	l.setPadding(24, 24, 24, 24);
	mostCurrent.setContentView(l);
	_lblmessage = new TextView(mostCurrent);
	_lblmessage.setText("Version " + n.version + "\n\n" + n.appNew);
	_lbllink = new TextView(mostCurrent);
	_lbllink.setText(n.appLink);
	l.addView(_lblmessage);
	l.addView(_lbllink);
	// Caption and handler-sub pairs: the loop steps by two, so the array must keep an even length,
	// and "Download" is bound to btndownload_click.
	String[] buttons = {"Download", "btndownload_click", "Close", "btnclose_click"};
	for (int i = 0; i < buttons.length; i += 2) {
		Button b = new Button(mostCurrent);
		b.setText(buttons[i]);
		main._onclick(processBA, b, buttons[i + 1]);
		l.addView(b);
	}
	return "";
}
/** Opens the link (in the browser or a store). */
public static String _btndownload_click() throws Exception {
	// appLink is read again at click time instead of from the label's text.
	Common.StartActivity(processBA, new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(starter._appsettingsstate.newApp.appLink)));
	mostCurrent.finish();
	return "";
}
public static String _btnclose_click() throws Exception {
	mostCurrent.finish();
	return "";
}
}

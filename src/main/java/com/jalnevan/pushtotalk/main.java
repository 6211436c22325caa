/*
 * Home activity of the app, and the shared layout and event helpers its other screens use.
 * onCreate builds the process BA once and runs every module's _process_globals. It then makes sure
 * the starter service has started, and only after that raises activity_create. That sub loads the
 * home and drawer layouts into static view fields and wires their events by name through _onclick,
 * _oncheck and the PTT key's touch listener. Services call the redraw subs by name, and each sub
 * returns early through ready() until the views and starter._appsettingsstate exist. The nested
 * types are plain records whose Initialize sets defaults; the largest, _tsettings, is the shared
 * settings and state object.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.BA;

public class main extends android.app.Activity {
	/**
	 * Set on each create and resume; static subs use it to reach the live activity and its
	 * activityBA.
	 */
	public static main mostCurrent;
	/**
	 * Process-wide BA, created by the first main instance of the process; it survives activity
	 * recreation.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA that shares processBA's subs; events from home views are raised on it.
	 */
	public BA activityBA;
	/**
	 * True only until the first activity_create of the process has been raised.
	 */
	static boolean isFirst = true;
	/**
	 * Guards initializeProcessGlobals, so module globals are set up once, whichever component of
	 * the process calls it first.
	 */
	private static boolean processGlobalsRun = false;
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE); // before the window has its decor: home has its own toolbar
		mostCurrent = this;
		// Only the first main instance builds processBA and the globals; a recreated activity
		// reuses them.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.main");
			processBA.loadHtSubs(this.getClass());
			initializeProcessGlobals();
		}
		// Reuses processBA.htSubs so the subs are not collected again; activity is set so this BA
		// can act on this activity.
		activityBA = new BA(this, null, processBA.htSubs, "com.jalnevan.pushtotalk", "com.jalnevan.pushtotalk.main");
		activityBA.activity = this;
		BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
		// The starter service runs first, as it does when B4A starts a process: Activity_Create waits
		// until the starter's create and start have run.
		if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA, starter.getObject()))
			anywheresoftware.b4a.keywords.Common.StartService(processBA, starter.getObject());
		// afterStarter waits until the starter's create and start have run, so activity_create can
		// read starter._appsettingsstate.
		anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.runAfterStarterStart(this::afterStarter);
	}
	/**
	 * created marks that activity_create has run, and resumed that the activity is in front;
	 * together they keep activity_resume after activity_create.
	 */
	private boolean created, resumed;
	private void afterStarter() {
		activityBA.raiseEvent(null, "activity_create", isFirst);
		isFirst = false;
		created = true;
		// All listed permissions are asked for in one request with code 1;
		// onRequestPermissionsResult does not inspect the outcome.
		requestPermissions(new String[] {android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_PHONE_STATE,
				android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.POST_NOTIFICATIONS}, 1);
		// If onResume came first, it held back activity_resume because created was false, so the
		// event is raised here instead.
		if (resumed)
			activityBA.raiseEvent(null, "activity_resume");
	}
	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		resumed = true;
		// Raised only once activity_create has run; before that, afterStarter raises it.
		if (created)
			activityBA.raiseEvent(null, "activity_resume");
	}
	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
		// isFinishing() tells activity_pause whether the activity is being closed rather than only
		// covered.
		activityBA.raiseEvent(null, "activity_pause", isFinishing());
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Any result sets permissions_done, whether the permissions were granted or not; the
		// result arrays are not read.
		starter._appsettingsstate.permissions_done = anywheresoftware.b4a.keywords.Common.True;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to activityBA, so the result reaches the activity's subs.
		activityBA.onActivityResult(requestCode, resultCode, data);
	}
	public static void initializeProcessGlobals() {
		// A second call, for example from a service's onCreate after main has already run it,
		// returns at once.
		if (processGlobalsRun)
			return;
		processGlobalsRun = true;
		try {
			main._process_globals();
			starter._process_globals();
			mod_core_consts._process_globals();
			mod_core_types._process_globals();
			mod_functions._process_globals();
			mod_settings._process_globals();
			mod_channels._process_globals();
			mod_btadmin._process_globals();
			br_receiver._process_globals();
			svc_app_update._process_globals();
			svc_hytera._process_globals();
			svc_intents._process_globals();
			svc_registration._process_globals();
			svc_send_logs._process_globals();
			svc_serial._process_globals();
			svc_service._process_globals();
			svc_spectralink._process_globals();
			svc_status_event._process_globals();
			svc_data._process_globals();
			zz_isac_g729b_util._process_globals();
		} catch (Exception e) {
			// A failing initializer is rethrown unchecked, which ends the create that called it.
			throw new RuntimeException(e);
		}
	}
	/**
	 * Stands in for the maker's hidden strings: the bytes are empty, so the result is a token made
	 * from the key alone. Each key gives its own token, so the constants stay distinct.
	 */
	public static String decodeBytesToString(byte[] data, int key) {
		return "ptt." + key;
	}

public static anywheresoftware.b4a.sql.SQL _database = null;
public static _tsocket _socket = null;
public static _tcontrolcodes _controlcodes = null;
public static com.jalnevan.pushtotalk.mod_core_types._mgroupchat _groupchat = null;
public static anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _serversocket = null;
public static anywheresoftware.b4a.objects.collections.Map _paireddevices = null;
/**
 * Creates each process-wide object anew; initializeProcessGlobals's guard means this runs once per
 * process.
 */
public static String  _process_globals() throws Exception{
_database = new anywheresoftware.b4a.sql.SQL();
_socket = new _tsocket();
_controlcodes = new _tcontrolcodes();
_groupchat = new com.jalnevan.pushtotalk.mod_core_types._mgroupchat();
_serversocket = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
// bluetoothdevices redraws from this map after a tap, without a new scan.
_paireddevices = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
// ---- The home screen. Its views are static, as B4A keeps them; the subs below are the ones the
// services call by name (CallSub), each redrawing its part of home from starter._appsettingsstate.
public static java.util.Map<String, android.view.View> _home = null;
/**
 * Home's content frame; the drawer is added on top of it in activity_create.
 */
public static android.widget.FrameLayout _root = null;
public static android.widget.FrameLayout _drawer = null;
public static android.widget.Toolbar _toolbar = null;
public static android.widget.TextView _ivpttkey = null;
public static android.widget.TextView _ivpttactive = null;
public static android.widget.TextView _ivpttopencall = null;
public static android.widget.TextView _lblpttspeaker = null;
public static android.widget.TextView _lblnavpttchannelcount = null;
public static android.widget.TextView _lblnavpttopencalllcount = null;
public static android.widget.TextView _lbllastspeaker1 = null;
public static android.widget.TextView _lbllastspeaker2 = null;
public static android.widget.TextView _lbl_mnumain_accountname = null;
public static android.widget.Switch _swlockchannel = null;
public static android.view.View _pnllist = null;
public static android.view.View _pnlqrsettings = null;
public static android.view.View _clvlast10speakers = null;
public static android.view.View _navselected = null;
public static android.widget.LinearLayout _clvmainrt = null;
public static int _listmode = 0; // what pnllist shows: 0 nothing, 1 channels, 2 current users, 3 runtime settings
/**
 * Created on the first show_last_speakers and then kept for the life of the process.
 */
public static cls_last10speakers _last10 = null;
/**
 * ARGB colour that highlights the selected row or navigation button.
 */
static final int SELECTED = 0xFFBBDEFB;

/** A FrameLayout as the activity's content (no title bar: each layout has its toolbar); layouts load into it at the window's size. */
public static android.widget.FrameLayout _content(android.app.Activity a) {
// Must come before setContentView, since Android rejects window features requested after the
// content is set.
a.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
android.widget.FrameLayout f = new android.widget.FrameLayout(a);
a.setContentView(f);
return f;
}
public static int _width(android.content.Context c) { return c.getResources().getDisplayMetrics().widthPixels; }
/** The screen's height less the status bar. */
public static int _height(android.content.Context c) {
android.content.res.Resources r = c.getResources();
int id = r.getIdentifier("status_bar_height", "dimen", "android");
// getIdentifier returns 0 when the platform has no status_bar_height dimension, and then nothing
// is subtracted; for example, 2400 px with an 80 px bar gives 2320.
return r.getDisplayMetrics().heightPixels - (id == 0 ? 0 : r.getDimensionPixelSize(id));
}
/** The vertical list a clv (ScrollView) holds. */
public static android.widget.LinearLayout _clvlist(android.view.View clv) {
// Relies on the clv's first child being the LinearLayout that holds the rows.
return (android.widget.LinearLayout) ((android.view.ViewGroup) clv).getChildAt(0);
}
/** Loads a row layout into its own FrameLayout at the end of a clv's list; the row itself is under "row". */
public static java.util.Map<String, android.view.View> _addrow(BA ba, android.widget.LinearLayout list, String layout) throws Exception {
android.widget.FrameLayout row = new android.widget.FrameLayout(list.getContext());
// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each row fills the list's width and
// takes its own height.
list.addView(row, new android.widget.LinearLayout.LayoutParams(-1, -2));
android.view.ViewGroup.LayoutParams clv = ((android.view.View) list.getParent()).getLayoutParams();
// The row layout is sized from the layout params of the clv (the list's parent), not from the new
// row frame.
java.util.Map<String, android.view.View> m = anywheresoftware.b4a.keywords.LayoutBuilder.loadLayout(layout, ba, row, clv.width, clv.height);
// Stored under "row" so callers can colour or wire the whole row; a view named "row" in the layout
// would be replaced in the map.
m.put("row", row);
return m;
}
/** Event wiring in the designer's way: the view raises "<event>" on ba, with args. */
public static void _onclick(final BA ba, android.view.View v, final String event, final Object... args) {
// args are fixed when the view is wired; the clicked view becomes the event's sender.
v.setOnClickListener(x -> ba.raiseEvent(x, event, args));
}
public static void _oncheck(final BA ba, android.widget.CompoundButton c, final String event) {
// Raises the event with the new checked state as its one argument.
c.setOnCheckedChangeListener((x, on) -> ba.raiseEvent(x, event, on));
}
public static void _ontext(final BA ba, final android.widget.TextView t, final String event) {
t.addTextChangedListener(new android.text.TextWatcher() {
public void beforeTextChanged(CharSequence c, int a, int b, int d) {}
public void onTextChanged(CharSequence c, int a, int b, int d) {}
// Raised after each edit with the full current text; the other two callbacks do nothing.
public void afterTextChanged(android.text.Editable e) { ba.raiseEvent(t, event, e.toString()); }
});
}
static boolean ready() {
// _ivpttkey is set in activity_create, so this stays false until home is built and starter has
// initialized the settings object.
return _ivpttkey != null && starter._appsettingsstate != null && starter._appsettingsstate.IsInitialized;
}
static android.widget.TextView tv(java.util.Map<String, android.view.View> m, String name) {
return (android.widget.TextView) m.get(name);
}

public static String  _activity_create(boolean _firsttime) throws Exception{
BA ba = mostCurrent.activityBA;
_root = _content(mostCurrent);
int w = _width(mostCurrent), h = _height(mostCurrent);
// Home and the drawer both load at the window's width and its height less the status bar.
_home = anywheresoftware.b4a.keywords.LayoutBuilder.loadLayout("home", ba, _root, w, h);
_toolbar = (android.widget.Toolbar) _home.get("toolbar");
_ivpttkey = tv(_home, "ivpttkey");
_ivpttactive = tv(_home, "ivpttactive");
_ivpttopencall = tv(_home, "ivpttopencall");
_lblpttspeaker = tv(_home, "lblpttspeaker");
_lblnavpttchannelcount = tv(_home, "lblnavpttchannelcount");
_lblnavpttopencalllcount = tv(_home, "lblnavpttopencalllcount");
_lbllastspeaker1 = tv(_home, "lbllastspeaker1");
_lbllastspeaker2 = tv(_home, "lbllastspeaker2");
_swlockchannel = (android.widget.Switch) _home.get("swlockchannel");
_pnllist = _home.get("pnllist");
_pnlqrsettings = _home.get("pnlqrsettings");
_clvlast10speakers = _home.get("clvlast10speakers");
_clvmainrt = _clvlist(_home.get("clvmainrt"));
_toolbar.setTitleTextColor(0xFFFFFFFF);
_toolbar.setSubtitleTextColor(0xFFFFFFFF);
// Grey until _draw_theme switches to blue once the device is registered.
_toolbar.setBackgroundColor(0xFF616161);
// The drawer: main_drawer over the home screen, opened by the toolbar's Menu button.
android.widget.Button menu = new android.widget.Button(mostCurrent);
menu.setText("Menu");
_toolbar.addView(menu);
_drawer = new android.widget.FrameLayout(mostCurrent);
// Semi-transparent black so home shows through; the drawer stays GONE until the Menu button opens
// it.
_drawer.setBackgroundColor(0x66000000);
_drawer.setVisibility(android.view.View.GONE);
_root.addView(_drawer, new android.widget.FrameLayout.LayoutParams(-1, -1));
java.util.Map<String, android.view.View> d = anywheresoftware.b4a.keywords.LayoutBuilder.loadLayout("main_drawer", ba, _drawer, w, h);
// The menu panel takes its own taps, so they do not reach the backdrop, whose click would close
// the drawer.
d.get("pnlmnu").setClickable(true);
android.widget.LinearLayout mnu = _clvlist(d.get("clvmainmenu"));
// The credentials row comes first; its label is kept so home_refresh can show the account name.
_lbl_mnumain_accountname = tv(_addrow(ba, mnu, "mnu_main_credentials"), "lbl_mnumain_accountname");
// Each row loads mnu_main_<name> and raises mnu_click with that name, so each name must match both
// a layout and a case in _mnu_click; a row with no case does nothing when tapped.
for (String r : new String[] {"settings", "bt", "device_information", "qr_settings", "registration", "app_update", "sendlogs", "deletelogs", "privacy", "seperator", "exit"})
	_onclick(ba, _addrow(ba, mnu, "mnu_main_" + r).get("pnlmnuitem"), "mnu_click", r);
_onclick(ba, menu, "menu_click");
// Tapping the dim backdrop toggles the drawer, which closes it.
_onclick(ba, _drawer, "menu_click");
_onclick(ba, _home.get("pnlpttactive"), "pnlpttactive_click");
// The int argument becomes _nav_click's mode: 1 channels, 2 current users, 3 runtime settings.
_onclick(ba, _home.get("pnlpttchannels"), "nav_click", 1);
_onclick(ba, _home.get("pnlpttopencall"), "ivpttopencall_click");
_onclick(ba, _home.get("pnlpttactivecalls"), "nav_click", 2);
_onclick(ba, _home.get("pnlpttsettings"), "nav_click", 3);
_onclick(ba, _home.get("pnllast10speakers"), "pnllast10speakers_click");
_onclick(ba, _home.get("lblqrclose"), "lblqrclose_click");
_oncheck(ba, _swlockchannel, "swlockchannel_checkedchange");
// A touch listener instead of a click gives separate press and release events: DOWN starts
// talking, and UP or CANCEL stops.
_ivpttkey.setOnTouchListener((v, e) -> {
	int a = e.getActionMasked();
	if (a == android.view.MotionEvent.ACTION_DOWN) ba.raiseEvent(v, "ivpttkey_down");
	else if (a == android.view.MotionEvent.ACTION_UP || a == android.view.MotionEvent.ACTION_CANCEL) ba.raiseEvent(v, "ivpttkey_up");
	// Returns true to consume the gesture; without that, the later UP or CANCEL events would not
	// arrive after DOWN.
	return true;
});
return "";
}
public static String  _activity_resume() throws Exception{
// main_running is true while home is in front, and activity_pause clears it.
starter._appsettingsstate.main_running = anywheresoftware.b4a.keywords.Common.True;
processBA.setActivityPaused(false);
// Each resume redraws the whole home screen from the settings object.
_home_refresh();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
starter._appsettingsstate.main_running = anywheresoftware.b4a.keywords.Common.False;
processBA.setActivityPaused(true);
return "";
}
public static String  _menu_click() throws Exception{
// Toggles between the two states: VISIBLE becomes GONE, and GONE becomes VISIBLE.
_drawer.setVisibility(_drawer.getVisibility() == android.view.View.VISIBLE ? android.view.View.GONE : android.view.View.VISIBLE);
return "";
}
/** A drawer row: opens its screen, starts its service, or exits. */
public static String  _mnu_click(String _item) throws Exception{
BA ba = mostCurrent.activityBA;
// The drawer closes first, whichever item was tapped.
_drawer.setVisibility(android.view.View.GONE);
switch (_item) {
case "settings": anywheresoftware.b4a.keywords.Common.StartActivity(ba, settings.getObject()); break;
case "bt": anywheresoftware.b4a.keywords.Common.StartActivity(ba, bluetoothdevices.getObject()); break;
case "device_information": anywheresoftware.b4a.keywords.Common.StartActivity(ba, deviceinformation.getObject()); break;
case "privacy": anywheresoftware.b4a.keywords.Common.StartActivity(ba, privacy_policy.getObject()); break;
case "qr_settings": _pnlqrsettings.setVisibility(android.view.View.VISIBLE); break;
case "registration": anywheresoftware.b4a.keywords.Common.StartService(ba, svc_registration.getObject()); break;
case "app_update":
	// Set before the service is started, so the flag is already in place when svc_app_update runs.
	starter._appsettingsstate.checkforupdateShowNow = true;
	anywheresoftware.b4a.keywords.Common.StartService(ba, svc_app_update.getObject());
	break;
case "sendlogs": anywheresoftware.b4a.keywords.Common.StartService(ba, svc_send_logs.getObject()); break;
case "deletelogs":
	// Removes ptt.log from the app's internal files directory.
	anywheresoftware.b4a.objects.streams.File.Delete(anywheresoftware.b4a.objects.streams.File.getDirInternal(), "ptt.log");
	anywheresoftware.b4a.keywords.Common.ToastMessageShow("Logs deleted", false);
	break;
// Exit goes through _app_exit, which also stops the services.
case "exit": _app_exit(); break;
}
return "";
}
public static String  _lblqrclose_click() throws Exception{
_pnlqrsettings.setVisibility(android.view.View.GONE);
return "";
}
/** The navigation bar's list buttons: channels (1), current users (2), runtime settings (3); a second tap closes the list. */
public static String  _nav_click(int _mode) throws Exception{
if (!ready()) return "";
// A second tap on the open list's button gives mode 0 (closed); for example, _listmode 1 with
// _mode 1 gives 0, and _listmode 1 with _mode 2 gives 2.
_listmode = _listmode == _mode ? 0 : _mode;
// Index 0 is a placeholder so the mode number indexes the array directly.
_navselected = _listmode == 0 ? null : _home.get(new String[] {"", "pnlpttchannels", "pnlpttactivecalls", "pnlpttsettings"}[_mode]);
_pnllist.setVisibility(_listmode == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
// Cleared here so closing or switching lists leaves no old rows; _show_rt_settings only appends,
// so it depends on this.
_clvmainrt.removeAllViews();
if (_listmode == 1) _load_ptt_channels();
if (_listmode == 2) _show_current_users();
if (_listmode == 3) _show_rt_settings();
_set_navigation_selected_icon();
return "";
}
/** The PTT-active button turns PTT on or off: ptt_active, and the call state offline or closed (svc_service then opens the call). */
public static String  _pnlpttactive_click() throws Exception{
if (!ready()) return "";
_tsettings s = starter._appsettingsstate;
// Toggles between 0 and 1; any nonzero value counts as on and becomes 0 here.
s.ptt_active = s.ptt_active == 0 ? 1 : 0;
mod_settings._put_ptt_active(processBA);
s.currentChannel.call_state = s.ptt_active == 0 ? mod_core_consts._cs_offline : mod_core_consts._cs_closed;
_set_navigation_selected_icon();
_draw_ptt_button_state();
return "";
}
public static String  _swlockchannel_checkedchange(boolean _checked) throws Exception{
// A change before home and the settings are ready moves only the switch, not the channel's lock.
if (ready()) starter._appsettingsstate.currentChannel.channelLocked = _checked;
return "";
}
/** The PTT key on screen: the same requests svc_intents makes for a hardware key, by the screen method. */
public static String  _ivpttkey_down() throws Exception{
// Does nothing while svc_data is paused, since the key press is handed to that service.
if (!ready() || anywheresoftware.b4a.keywords.Common.IsPaused(processBA, svc_data.getObject())) return "";
mod_core_types._mpttchannel2 c = starter._appsettingsstate.currentChannel;
// The screen method is set before activate_ptt_keydown is called.
c.ptt_key_method = mod_core_consts._ptt_event_key_method_screen;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA, svc_data.getObject(), "activate_ptt_keydown");
c.ptt_key_state = mod_core_consts._ptt_event_key_down;
c.ptt_keydown_ack = true;
// data_ptt_keydown is flagged only during an active call; otherwise the press is only recorded on
// the channel.
if (c.call_state == mod_core_consts._cs_active) starter._appsettingsstate.data_ptt_keydown = true;
// Every press turns svc_data's ping timer on.
svc_data._pingtimer.setEnabled(true);
_draw_ptt_talk_state();
return "";
}
public static String  _ivpttkey_up() throws Exception{
if (!ready()) return "";
mod_core_types._mpttchannel2 c = starter._appsettingsstate.currentChannel;
// Key up clears only the method, not ptt_key_state; keyup is flagged for svc_data only during an
// active call.
c.ptt_key_method = mod_core_consts._ptt_event_key_method_none;
if (c.call_state == mod_core_consts._cs_active) starter._appsettingsstate.data_ptt_keyup = true;
_draw_ptt_button_state();
return "";
}
/** The user asks for the call on the current channel: svc_service's hook opens it. */
public static String  _ivpttopencall_click() throws Exception{
if (!ready()) return "";
// The pending flag is set first; _pnlpttopencall_click only changes the button and label.
starter._appsettingsstate.call_pending_data = true;
_pnlpttopencall_click();
return "";
}
/** Shows the call being opened (svc_service raises it as it opens the data call). */
public static String  _pnlpttopencall_click() throws Exception{
if (!ready()) return "";
_ivpttopencall.setBackgroundResource(R.drawable.ph_wait);
_lblpttspeaker.setText("Connecting");
return "";
}
public static String  _activity_minimize() throws Exception{
// moveTaskToBack(true) sends the whole task to the background without finishing the activity.
if (mostCurrent != null) mostCurrent.moveTaskToBack(true);
return "";
}
/** Formal exit: the services stop, the watchdog is cancelled and the home screen closes. */
public static String  _app_exit() throws Exception{
// formal_exit is saved only when ready() holds; the services are stopped and the watchdog is
// cancelled in any case.
if (ready()) mod_settings._put_formal_exit(processBA, 1);
for (Class<?> c : new Class<?>[] {svc_service.class, svc_data.class, svc_registration.class, svc_serial.class, svc_status_event.class})
	anywheresoftware.b4a.keywords.Common.StopService(processBA, c);
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA, svc_watchdog.getObject());
if (mostCurrent != null) mostCurrent.finish();
return "";
}
/** PTT on (green) or off (grey), with a PTT device connected ("On+BT"); the open list's button is highlighted. */
public static String  _set_navigation_selected_icon() throws Exception{
if (!ready()) return "";
_tsettings s = starter._appsettingsstate;
_ivpttactive.setBackgroundResource(s.ptt_active != 0 ? R.drawable.ph_ready : R.drawable.ph_off);
// For example, ptt_active 1 with ptt_device.connected shows "On+BT", while ptt_active 0 shows
// "Off" whatever the device.
_ivpttactive.setText(s.ptt_active == 0 ? "Off" : s.ptt_device.connected ? "On+BT" : "On");
for (String p : new String[] {"pnlpttchannels", "pnlpttactivecalls", "pnlpttsettings"})
	_home.get(p).setBackgroundColor(_home.get(p) == _navselected ? SELECTED : 0);
return "";
}
/** The PTT key's and the open-call button's colour from the call state; the state in words above the key. */
public static String  _draw_ptt_button_state() throws Exception{
if (!ready()) return "";
int cs = starter._appsettingsstate.currentChannel.call_state;
boolean on = starter._appsettingsstate.ptt_active != 0;
// PTT off, or a state of offline, snoozing or closed, gives ph_off; active gives ph_ready;
// speakingother gives ph_listen; any other state, such as dialing, gives ph_wait.
int art = !on || cs == mod_core_consts._cs_offline || cs == mod_core_consts._cs_snoozing || cs == mod_core_consts._cs_closed ? R.drawable.ph_off
	: cs == mod_core_consts._cs_active ? R.drawable.ph_ready : cs == mod_core_consts._cs_speakingother ? R.drawable.ph_listen : R.drawable.ph_wait;
_ivpttkey.setBackgroundResource(art);
// The open-call button waits while dialing, is ready while active or receiving, and is off
// otherwise.
_ivpttopencall.setBackgroundResource(cs == mod_core_consts._cs_dialing ? R.drawable.ph_wait : cs == mod_core_consts._cs_active || cs == mod_core_consts._cs_speakingother ? R.drawable.ph_ready : R.drawable.ph_off);
// PTT off shows "Offline" whatever the call state; a state not listed falls through to "Ready".
_lblpttspeaker.setText(!on || cs == mod_core_consts._cs_offline ? "Offline" : cs == mod_core_consts._cs_snoozing ? "Sleeping" : cs == mod_core_consts._cs_closed ? "No call"
	: cs == mod_core_consts._cs_dialing ? "Connecting" : cs == mod_core_consts._cs_speakingother ? "Receiving" : "Ready");
return "";
}
/** Red key while this device talks, else the button state. */
public static String  _draw_ptt_talk_state() throws Exception{
if (!ready()) return "";
// Any key state other than down, such as after release, redraws the idle colours instead.
if (starter._appsettingsstate.currentChannel.ptt_key_state != mod_core_consts._ptt_event_key_down) return _draw_ptt_button_state();
_ivpttkey.setBackgroundResource(R.drawable.ph_talk);
_lblpttspeaker.setText("Talking");
return "";
}
/** The channel count, and the channel rows (show_channels) when the channel list is open. */
public static String  _load_ptt_channels() throws Exception{
if (!ready()) return "";
anywheresoftware.b4a.objects.collections.Map ch = starter._appsettingsstate.ptt_channels;
// The count is updated even while the channel list is closed.
_lblnavpttchannelcount.setText(BA.NumberToString(ch.getSize()));
if (_listmode != 1) return "";
_clvmainrt.removeAllViews();
for (java.util.Map.Entry<Object, Object> e : ch.getObject().entrySet()) {
	// Keys are channel ids, converted to int; values are channel names.
	int id = (int) BA.ObjectToNumber(e.getKey());
	java.util.Map<String, android.view.View> r = _addrow(mostCurrent.activityBA, _clvmainrt, "show_channels");
	tv(r, "lblchannelid").setText(BA.NumberToString(id));
	tv(r, "lblchannelname").setText(BA.ObjectToString(e.getValue()));
	r.get("pnlchannelitem").setBackgroundColor(id == starter._appsettingsstate.currentChannel.channel_id ? SELECTED : 0);
	_onclick(mostCurrent.activityBA, r.get("pnlchannelitem"), "channel_click", id);
	android.widget.Switch sw = (android.widget.Switch) r.get("swlisten");
	// Checked only when svc_service's listener map exists, is initialized and holds this id.
	sw.setChecked(svc_service._channellisteners != null && svc_service._channellisteners.IsInitialized() && svc_service._channellisteners.ContainsKey(id));
	// Toggling asks svc_service through CallSubDelayed2 to add or remove this channel as a
	// listened one; each row keeps its own id.
	sw.setOnCheckedChangeListener((x, on) -> anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA, svc_service.getObject(), on ? "listenChannel_add" : "listenChannel_remove", id));
}
return "";
}
/** A channel row: it becomes the current and last channel; a call on the old one is ended, and svc_service opens the new one. */
public static String  _channel_click(int _id) throws Exception{
// call_state below is read after _get_channel, from starter._appsettingsstate.currentChannel.
mod_channels._get_channel(processBA, _id);
starter._appsettingsstate.lastchannel = _id;
mod_settings._put_last_channel(processBA);
int cs = starter._appsettingsstate.currentChannel.call_state;
// Only an active, receiving or dialing call is disconnected; CallSubDelayed reaches svc_data after
// this sub returns.
if (cs == mod_core_consts._cs_active || cs == mod_core_consts._cs_speakingother || cs == mod_core_consts._cs_dialing)
	anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA, svc_data.getObject(), "disconnect");
_show_current_channel();
return "";
}
public static String  _show_current_channel() throws Exception{
if (!ready()) return "";
mod_core_types._mpttchannel2 c = starter._appsettingsstate.currentChannel;
// A null or empty name shows "No channel".
_toolbar.setTitle(c.channel_name == null || c.channel_name.length() == 0 ? "No channel" : c.channel_name);
_swlockchannel.setChecked(c.channelLocked);
// Rebuilds the channel rows so the highlight follows the current channel.
if (_listmode == 1) _load_ptt_channels();
return "";
}
/** The current channel in the title, registered (online) or not in the subtitle, and the key's colour. */
public static String  _show_data_state() throws Exception{
if (!ready()) return "";
_show_current_channel();
_tsettings s = starter._appsettingsstate;
// For example, a registered device with account "desk1" gets "Online - desk1"; without an account,
// only "Online" or "Offline" is shown.
_toolbar.setSubtitle((s.IsRegistered ? "Online" : "Offline") + (s.account_name.length() == 0 ? "" : " - " + s.account_name));
_draw_ptt_button_state();
return "";
}
/** The current users count, and their rows (show_user_channel_item) from mod_core_types._currentusers when that list is open. */
public static String  _show_current_users() throws Exception{
if (!ready()) return "";
anywheresoftware.b4a.objects.collections.Map users = mod_core_types._currentusers;
_lblnavpttopencalllcount.setText(BA.NumberToString(users.getSize()));
if (_listmode != 2) return "";
_clvmainrt.removeAllViews();
// Only the map's values are read, and each must be an _muser.
for (Object o : users.getObject().values()) {
	mod_core_types._muser u = (mod_core_types._muser) o;
	java.util.Map<String, android.view.View> r = _addrow(mostCurrent.activityBA, _clvmainrt, "show_user_channel_item");
	tv(r, "lblusername").setText(u.account_name);
	// Status 1 shows online with the user's channel; any other status shows Offline.
	tv(r, "lbluserstatus").setText(u.status == 1 ? "Online - " + u.channel_name : "Offline");
}
return "";
}
/** Runtime settings: the call volumes and app management through mod_settings, and the short device information. */
public static String  _show_rt_settings() throws Exception{
// Appends to _clvmainrt without clearing; the callers in this file clear the list first.
BA ba = mostCurrent.activityBA;
_tcallvolumes v = starter._appsettingsstate.callvolumes;
rtseek(_addrow(ba, _clvmainrt, "rt_settings_speaker_volume"), "dataspeakervolume", v.data_speakerlevelmax, v.data_speakerlevel);
rtseek(_addrow(ba, _clvmainrt, "rt_settings_mic_boost"), "datamicboost", v.data_micboostlevelmax, v.data_micboostlevel);
rtseek(_addrow(ba, _clvmainrt, "rt_settings_speaker_amplify"), "dataspeakerboost", v.data_boostlevelmax, v.data_boostlevel);
java.util.Map<String, android.view.View> m = _addrow(ba, _clvmainrt, "rt_settings_app_management");
android.widget.CheckBox cb = (android.widget.CheckBox) m.get("cbenablealwaysshow");
cb.setChecked(starter._appsettingsstate.AlwaysShow == 1);
_oncheck(ba, cb, "cbenablealwaysshow_checkedchange");
String[] rb = {"rborientationauto", "rborientationportrait", "rborientationlandscape"};
// Radio i is checked when orientation equals i, and tapping it raises rborientation_click with i.
for (int i = 0; i < 3; i++) {
	((android.widget.RadioButton) m.get(rb[i])).setChecked(starter._appsettingsstate.orientation == i);
	_onclick(ba, m.get(rb[i]), "rborientation_click", i);
}
java.util.Map<String, android.view.View> di = _addrow(ba, _clvmainrt, "runtime_device_information_short");
tv(di, "lblappversiondata").setText(starter._appsettingsstate.version);
tv(di, "lblapidata").setText(BA.NumberToString(android.os.Build.VERSION.SDK_INT));
tv(di, "lbldevicemodeldata").setText(android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
tv(di, "lblislesystemsdata").setText(starter._appsettingsstate.domain_name);
return "";
}
static void rtseek(java.util.Map<String, android.view.View> r, final String name, int max, int value) {
// Views are found by naming convention: sb<name> and lbl<name> in the row layout, and the event is
// sb<name>_valuechanged.
android.widget.SeekBar sb = (android.widget.SeekBar) r.get("sb" + name);
final android.widget.TextView l = tv(r, "lbl" + name);
sb.setMax(max);
sb.setProgress(value);
l.setText(BA.NumberToString(value));
// The listener is attached after setProgress, so filling in the stored value raises no
// valuechanged event and saves nothing.
sb.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
	public void onProgressChanged(android.widget.SeekBar b, int p, boolean user) {
		l.setText(BA.NumberToString(p));
		// Raised on processBA, which holds main's subs; every progress step, including each one
		// during a drag, is saved through mod_settings.
		processBA.raiseEvent(b, "sb" + name + "_valuechanged", p);
	}
	public void onStartTrackingTouch(android.widget.SeekBar b) {}
	public void onStopTrackingTouch(android.widget.SeekBar b) {}
});
}
public static String  _sbdataspeakervolume_valuechanged(int _value) throws Exception{
starter._appsettingsstate.callvolumes.data_speakerlevel = _value;
mod_settings._put_dataspeaker_value(processBA);
return "";
}
public static String  _sbdatamicboost_valuechanged(int _value) throws Exception{
starter._appsettingsstate.callvolumes.data_micboostlevel = _value;
mod_settings._put_datamicboost_value(processBA);
return "";
}
public static String  _sbdataspeakerboost_valuechanged(int _value) throws Exception{
starter._appsettingsstate.callvolumes.data_boostlevel = _value;
mod_settings._put_databoost_value(processBA);
return "";
}
public static String  _cbenablealwaysshow_checkedchange(boolean _checked) throws Exception{
// Stored as 1 or 0, matching the AlwaysShow == 1 test that checks the box.
starter._appsettingsstate.AlwaysShow = _checked ? 1 : 0;
mod_settings._put_alwaysshow(processBA);
return "";
}
/** Orientation 0 auto, 1 portrait, 2 landscape (Configuration's numbering, as mod_functions._getorientation reads it). */
public static String  _rborientation_click(int _value) throws Exception{
starter._appsettingsstate.orientation = _value;
mod_settings._put_orientation(processBA);
// Applied at once to this activity as well as stored; 0 or any other value means unspecified.
mostCurrent.setRequestedOrientation(_value == 1 ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
	: _value == 2 ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
// Rebuilds the runtime settings list so the radio group shows the new choice.
if (_listmode == 3) { _clvmainrt.removeAllViews(); _show_rt_settings(); }
return "";
}
/** The last two speakers under the key, and the last ten (last10speakers rows) through cls_last10speakers. */
public static String  _show_last_speakers() throws Exception{
if (!ready()) return "";
if (_last10 == null) {
	_last10 = new cls_last10speakers();
	_last10._initialize(processBA);
}
anywheresoftware.b4a.objects.collections.List l = _last10._getlastnspeakers(10);
// Fewer than two entries leave the remaining labels empty.
_lbllastspeaker1.setText(l.getSize() > 0 ? BA.ObjectToString(l.Get(0)) : "");
_lbllastspeaker2.setText(l.getSize() > 1 ? BA.ObjectToString(l.Get(1)) : "");
android.widget.LinearLayout list = _clvlist(_clvlast10speakers);
list.removeAllViews();
for (int i = 0; i < l.getSize(); i++) {
	String e = BA.ObjectToString(l.Get(i)); // "time: name"
	int k = e.indexOf(": ");
	java.util.Map<String, android.view.View> r = _addrow(mostCurrent.activityBA, list, "last10speakers");
	// Split at the first ": ", so "10:15: Base" gives "10:15" as the time and "Base" as the name.
	tv(r, "lbllast10timestamp").setText(e.substring(0, k));
	tv(r, "lbllast10speakername").setText(e.substring(k + 2));
	// lblchannelid holds the entry's 1-based position here, not a channel id.
	tv(r, "lblchannelid").setText(BA.NumberToString(i + 1));
}
return "";
}
public static String  _pnllast10speakers_click() throws Exception{
// Toggles the list; its contents are refreshed only when it is being opened.
boolean show = _clvlast10speakers.getVisibility() != android.view.View.VISIBLE;
if (show) _show_last_speakers();
_clvlast10speakers.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
return "";
}
/** Toolbar colour: blue once registered, grey before. */
public static String  _draw_theme() throws Exception{
if (!ready()) return "";
// Reads the int registered field, which is separate from the IsRegistered flag used for the
// subtitle.
_toolbar.setBackgroundColor(starter._appsettingsstate.registered == 1 ? 0xFF1565C0 : 0xFF616161);
return "";
}
/** Redraws the whole home screen from the settings object. */
public static String  _home_refresh() throws Exception{
if (!ready()) return "";
// Order: account label and theme, then titles and key, then navigation icon, channel and user
// counts (with rows if their list is open), and last the speakers.
_lbl_mnumain_accountname.setText(starter._appsettingsstate.account_name);
_draw_theme();
_show_data_state();
_set_navigation_selected_icon();
_load_ptt_channels();
_show_current_users();
_show_last_speakers();
return "";
}
/**
 * Connection parameters; deviceinformation shows host, port and myWifiIP from it.
 */
public static class _tsocket{
public boolean IsInitialized;
public String host;
public int port;
public String ssc;
public double pingFreq;
public int timeout;
public int deepSleep;
public String myWifiIP;
/**
 * Sets IsInitialized and the defaults; before this call, a new instance has null strings.
 */
public void Initialize() {
IsInitialized = true;
host = "";
port = 0;
ssc = "";
pingFreq = 0;
timeout = 0;
deepSleep = 0;
myWifiIP = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _tcontrolcodes{
public boolean IsInitialized;
public String stx;
public String eot;
public String rec_sep;
public String unit_sep;
public void Initialize() {
IsInitialized = true;
stx = "";
eot = "";
rec_sep = "";
unit_sep = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Initialize gives audio_buffer a new wrapper object, so each event has its own.
 */
public static class _mlast10event{
public boolean IsInitialized;
public long timestamp;
public int event_id;
public int channel_id;
public String speaker_name;
public anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper audio_buffer;
public void Initialize() {
IsInitialized = true;
timestamp = 0L;
event_id = 0;
channel_id = 0;
speaker_name = "";
audio_buffer = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _pttstat{
public boolean IsInitialized;
public long TimeStamp;
public String imei;
public String app_version;
public String app_lic_code;
public String os_version;
public String device_manufacturer;
public String device_model;
public String device_product;
public int device_charging;
public int device_bat_lvl;
public int mobile_signal;
public int device_type;
public String mcc;
public String mnc;
public String mnn;
public long gps_fix;
public String gps_lon;
public String gps_lat;
public int gps_speed;
public long beacon_fix;
public String beacon_id;
public int beacon_rssi;
public long wifi_fix;
public int wifi_activenetworktype;
public String wifi_activenetworktypename;
public int wifi_signal_db;
public int wifi_signal_percent;
public String wifi_ssid;
public String wifi_bssid;
public String wifi_ip;
public int wifi_apdistance;
public String permissions;
public int report_interval;
public int active_state;
public long active_state_date;
/**
 * Sets every string to empty and every number to zero.
 */
public void Initialize() {
IsInitialized = true;
TimeStamp = 0L;
imei = "";
app_version = "";
app_lic_code = "";
os_version = "";
device_manufacturer = "";
device_model = "";
device_product = "";
device_charging = 0;
device_bat_lvl = 0;
mobile_signal = 0;
device_type = 0;
mcc = "";
mnc = "";
mnn = "";
gps_fix = 0L;
gps_lon = "";
gps_lat = "";
gps_speed = 0;
beacon_fix = 0L;
beacon_id = "";
beacon_rssi = 0;
wifi_fix = 0L;
wifi_activenetworktype = 0;
wifi_activenetworktypename = "";
wifi_signal_db = 0;
wifi_signal_percent = 0;
wifi_ssid = "";
wifi_bssid = "";
wifi_ip = "";
wifi_apdistance = 0;
permissions = "";
report_interval = 0;
active_state = 0;
active_state_date = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Holds no data besides IsInitialized; _tsettings uses it for both media and streams.
 */
public static class _tmedia{
public boolean IsInitialized;
public void Initialize() {
IsInitialized = true;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _tnotify{
public boolean IsInitialized;
public String message;
public String icon;
public int id;
public void Initialize() {
IsInitialized = true;
message = "";
icon = "";
id = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Each level pairs with a ...max field, which show_rt_settings uses as the range of that level's
 * seek bar.
 */
public static class _tcallvolumes{
public boolean IsInitialized;
public int data_boostlevel;
public int data_boostlevelmax;
public int data_micboostlevel;
public int data_micboostlevelmax;
public int data_speakerlevel;
public int data_speakerlevel_original;
public int data_speakerlevelmax;
public int g729FrameCount;
public int gsm_speakerlevel;
public int gsm_speakerlevelmax;
public void Initialize() {
IsInitialized = true;
data_boostlevel = 0;
data_boostlevelmax = 0;
data_micboostlevel = 0;
data_micboostlevelmax = 0;
data_speakerlevel = 0;
data_speakerlevel_original = 0;
data_speakerlevelmax = 0;
g729FrameCount = 0;
gsm_speakerlevel = 0;
gsm_speakerlevelmax = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _tsonim{
public boolean IsInitialized;
public boolean isSonim;
public int enabled;
public int amplfyValue;
public boolean amplfyFirstBroadcast;
public void Initialize() {
IsInitialized = true;
isSonim = false;
enabled = 0;
amplfyValue = 0;
amplfyFirstBroadcast = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * The chosen PTT device; bluetoothdevices sets mac, name and reset, and connected drives "On+BT"
 * and the device information row.
 */
public static class _tpttdevice{
public boolean IsInitialized;
public String mac;
public String last_mac;
public String name;
public String last_name;
public boolean reset;
public boolean connected;
public void Initialize() {
IsInitialized = true;
mac = "";
last_mac = "";
name = "";
last_name = "";
reset = false;
connected = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _theadsetdevice{
public boolean IsInitialized;
public String mac;
public boolean connected;
public void Initialize() {
IsInitialized = true;
mac = "";
connected = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _tnewapp{
public boolean IsInitialized;
public String appLink;
public String appNew;
public String appOK;
public String version;
public boolean newAPP;
public boolean nonewAPP;
public void Initialize() {
IsInitialized = true;
appLink = "";
appNew = "";
appOK = "";
version = "";
newAPP = false;
nonewAPP = false;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * The settings and state object that starter holds as _appsettingsstate; mod_settings reads and
 * writes it through the key-value store.
 */
public static class _tsettings{
public boolean IsInitialized;
public int ActiveNetwork;
/**
 * 1 ticks the always-show box; the checkbox writes 1 or 0.
 */
public int AlwaysShow;
public boolean IsDataRoute;
public boolean IsRegistered;
public String account_name;
public boolean atlasHome_checkforupdate;
public boolean atlasHome_enabled;
public boolean call_pending_data;
public boolean call_pending_gsm;
public long checkNewApp;
public int checkNewAppRetryCount;
public boolean checkforupdate;
public boolean checkforupdateShowNow;
public int codec;
public boolean core_updated_1;
public boolean core_updated_2;
public boolean data_pending_pttdown;
public boolean data_ptt_keydown;
public boolean data_ptt_keyup;
public String defaultStunServer;
public int defaultchannel;
public String device_manufacturer;
public int do_not_use_ptt_button;
public String domain_name;
public String exit_app_pincode;
public long flp_next_report;
public boolean home_installed;
public String imei;
public int last10NextWrite;
public int lastchannel;
public boolean login_restore;
public long login_restore_next;
public int logoff_enabled;
public long main_minimize;
public int main_minimize_freq;
public boolean main_running;
/**
 * 0 auto, 1 portrait, 2 landscape, as the radio buttons set it.
 */
public int orientation;
public String passcode;
public boolean permissions_done;
public int prevent_active_talker_record;
/**
 * 0 is off and any other value is on; the home button toggles it between 0 and 1.
 */
public int ptt_active;
public boolean ptt_bridge_alive;
public boolean ptt_bridge_enabled;
public long ptt_bridge_ttl;
public int ptt_button_f1;
public int ptt_button_f2;
public int ptt_button_f3;
public int ptt_button_f4;
public String ptt_channel_buffer;
public String ptt_channel_users_buffer;
public int ptt_v710_device;
/**
 * 1 turns the toolbar blue in _draw_theme.
 */
public int registered;
public int remember_me;
public boolean restart_me;
public int rodger_beep_enabled;
public int rodger_beep_loud;
public int rodger_talknow_enabled;
public int rodger_talknow_loud;
public int screenMode;
public String session_id;
public long snooze;
public int snoozeHours_index;
public int snoozeMinutes_index;
public int snooze_index;
public int status_freq;
public String status_host;
public long status_next_report;
public int status_port;
public boolean update_call_session;
public boolean update_channel_count;
public int use_bt_mic;
public int use_bt_quite_sounds;
public int use_debounce_ptt;
public int use_light_on_receive;
public int use_volkeys_ptt;
public String version;
public int watchDogMinutes;
public _tmedia media;
public _tnotify notify;
public com.jalnevan.pushtotalk.mod_core_types._mpttmakecall make_data_call;
public com.jalnevan.pushtotalk.mod_core_types._mpttmakecall make_gsm_call;
public _tmedia streams;
public _tcallvolumes callvolumes;
public _tsonim sonim;
public _tpttdevice ptt_device;
public _theadsetdevice headset_device;
public _tnewapp newApp;
public com.jalnevan.pushtotalk.mod_core_types._mlocdata locdata;
public com.jalnevan.pushtotalk.mod_core_types._mpttchannel2 currentChannel;
/**
 * Maps channel id to channel name, as load_ptt_channels reads it.
 */
public anywheresoftware.b4a.objects.collections.Map ptt_channels;
public void Initialize() {
IsInitialized = true;
ActiveNetwork = 0;
AlwaysShow = 0;
IsDataRoute = false;
IsRegistered = false;
account_name = "";
atlasHome_checkforupdate = false;
atlasHome_enabled = false;
call_pending_data = false;
call_pending_gsm = false;
checkNewApp = 0L;
checkNewAppRetryCount = 0;
checkforupdate = false;
checkforupdateShowNow = false;
codec = 0;
core_updated_1 = false;
core_updated_2 = false;
data_pending_pttdown = false;
data_ptt_keydown = false;
data_ptt_keyup = false;
defaultStunServer = "";
defaultchannel = 0;
device_manufacturer = "";
do_not_use_ptt_button = 0;
domain_name = "";
exit_app_pincode = "";
flp_next_report = 0L;
home_installed = false;
imei = "";
last10NextWrite = 0;
lastchannel = 0;
login_restore = false;
login_restore_next = 0L;
logoff_enabled = 0;
main_minimize = 0L;
main_minimize_freq = 0;
main_running = false;
orientation = 0;
passcode = "";
permissions_done = false;
prevent_active_talker_record = 0;
ptt_active = 0;
ptt_bridge_alive = false;
ptt_bridge_enabled = false;
ptt_bridge_ttl = 0L;
ptt_button_f1 = 0;
ptt_button_f2 = 0;
ptt_button_f3 = 0;
ptt_button_f4 = 0;
ptt_channel_buffer = "";
ptt_channel_users_buffer = "";
ptt_v710_device = 0;
registered = 0;
remember_me = 0;
restart_me = false;
rodger_beep_enabled = 0;
rodger_beep_loud = 0;
rodger_talknow_enabled = 0;
rodger_talknow_loud = 0;
screenMode = 0;
session_id = "";
snooze = 0L;
snoozeHours_index = 0;
snoozeMinutes_index = 0;
snooze_index = 0;
status_freq = 0;
status_host = "";
status_next_report = 0L;
status_port = 0;
update_call_session = false;
update_channel_count = false;
use_bt_mic = 0;
use_bt_quite_sounds = 0;
use_debounce_ptt = 0;
use_light_on_receive = 0;
use_volkeys_ptt = 0;
version = "";
watchDogMinutes = 0;
// The main.java record types created below are not Initialize-d here, so their IsInitialized stays
// false and their strings null until Initialize is called.
media = new _tmedia();
notify = new _tnotify();
make_data_call = new com.jalnevan.pushtotalk.mod_core_types._mpttmakecall();
make_gsm_call = new com.jalnevan.pushtotalk.mod_core_types._mpttmakecall();
streams = new _tmedia();
callvolumes = new _tcallvolumes();
sonim = new _tsonim();
ptt_device = new _tpttdevice();
headset_device = new _theadsetdevice();
newApp = new _tnewapp();
locdata = new com.jalnevan.pushtotalk.mod_core_types._mlocdata();
currentChannel = new com.jalnevan.pushtotalk.mod_core_types._mpttchannel2();
ptt_channels = new anywheresoftware.b4a.objects.collections.Map();
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}

/*
 * Keeps a log of the latest push-to-talk speakers in the app database, with each talk's audio in
 * an internal file, and can copy an entry into an archive table or remove it again. _store_speaker
 * replaces any row with the same event_id, writes the audio file named by event_id unless a
 * recording-blocking setting is on, then moves the shared slot counter on. _store_speaker_archive
 * copies that event_id file to a file named by the timestamp, and _remove_speaker_archive deletes
 * both the archive row and that file. All database work goes through main._database, and most
 * errors are logged rather than thrown.
 */
package com.jalnevan.pushtotalk;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class cls_last10speakers extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	/**
	 * Built once per class from the first instance's BA and then handed to the BA of every later
	 * instance.
	 */
	private static HashMap<String, Method> htSubs;

	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public bluetoothdevices _bluetoothdevices = null;
	public br_receiver _br_receiver = null;
	public deviceinformation _deviceinformation = null;
	public downloadservice _downloadservice = null;
	public mod_btadmin _mod_btadmin = null;
	public mod_channels _mod_channels = null;
	public mod_core_consts _mod_core_consts = null;
	public mod_core_types _mod_core_types = null;
	public mod_dbutils _mod_dbutils = null;
	public mod_functions _mod_functions = null;
	public mod_settings _mod_settings = null;
	public newappavailable _newappavailable = null;
	public privacy_policy _privacy_policy = null;
	public settings _settings = null;
	public sf _sf = null;
	public starter _starter = null;
	public svc_app_running _svc_app_running = null;
	public svc_app_update _svc_app_update = null;
	public svc_ask_for_download _svc_ask_for_download = null;
	public svc_boot _svc_boot = null;
	public svc_data _svc_data = null;
	public svc_flp _svc_flp = null;
	public svc_hytera _svc_hytera = null;
	public svc_intents _svc_intents = null;
	public svc_registration _svc_registration = null;
	public svc_send_logs _svc_send_logs = null;
	public svc_serial _svc_serial = null;
	public svc_service _svc_service = null;
	public svc_spectralink _svc_spectralink = null;
	public svc_status_event _svc_status_event = null;
	public svc_watchdog _svc_watchdog = null;
	public httputils2service _httputils2service = null;
	public zz_isac_g729b_ld8kshared _zz_isac_g729b_ld8kshared = null;
	public zz_isac_g729b_notes _zz_isac_g729b_notes = null;
	public zz_isac_g729b_util _zz_isac_g729b_util = null;
	public xuiviewsutils _xuiviewsutils = null;

	/**
	 * Creates this object's BA only on the first call, so calling again reuses it, but
	 * class_globals runs on every call.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "com.jalnevan.pushtotalk.cls_last10speakers");
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
		}
		// In shell mode _class_globals is called by reflection; otherwise it is raised as the
		// class_globals event.
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			this.getClass().getMethod("_class_globals", cls_last10speakers.class).invoke(this, new Object[]{null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

	/**
	 * Records the sender and always returns SubNotFound, so no sub is reached by name through this
	 * object.
	 */
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}

	public String _class_globals() throws Exception {
		return "";
	}

	/**
	 * Must run before any other method, because the catch blocks use ba and getActivityBA() to
	 * log.
	 */
	public String _initialize(BA ba) throws Exception {
		innerInitialize(ba);
		return "";
	}

	/**
	 * Undoes _store_speaker_archive for the event's timestamp; a missing file is skipped, and any
	 * failure is logged, not thrown.
	 */
	public String _remove_speaker_archive(main._mlast10event _eventdata) throws Exception {
		try {
			main._database.ExecNonQuery("DELETE FROM ptt_last10_speakers_archive WHERE timestamp = " + Common.SmartStringFormatter("", _eventdata.timestamp));
			// The archive audio file is named by the timestamp, not by event_id, matching the copy
			// made in _store_speaker_archive.
			if (File.Exists(File.getDirInternal(), BA.NumberToString(_eventdata.timestamp))) {
				File.Delete(File.getDirInternal(), BA.NumberToString(_eventdata.timestamp));
			}
		} catch (Exception e) {
			ba.setLastException(e);
			mod_functions._writelog(getActivityBA(), "cls_last10speakers::remove_speaker_archive() error - " + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
		}
		return "";
	}

	public String _store_speaker(main._mlast10event _eventdata) throws Exception {
		// The row is always written; either the channel flag or the global flag set to 1 is enough
		// to skip saving the audio file.
		boolean _preventlocalrecording = starter._appsettingsstate.currentChannel.prevent_local_recording == 1;
		int _preventactivetalkerrecord = starter._appsettingsstate.prevent_active_talker_record;
		try {
			if (_preventactivetalkerrecord == 1) {
				_preventlocalrecording = true;
			}
			byte[] _b = _eventdata.audio_buffer.ToBytesArray();
			float _duration = 0f;
			if (_b != null) {
				// Duration in milliseconds, rounded to whole seconds, at 128 kbit/s
				_duration = (float) (Common.Round2((double) (_b.length * 8) / 128000.0, 0) * 1000.0);
			}
			// An event is rejected when the name is empty or the rounded duration is 0, for
			// example 1000 bytes gives 8000 / 128000 = 0.0625 s, which rounds to 0; 32000 bytes
			// gives 2.0 s, or 2000 ms, and passes.
			if (_eventdata.speaker_name.equals("") || _duration == 0) {
				mod_functions._writelog(getActivityBA(), "cls_last10speakers::store_speaker() event is invalid");
				return "";
			}
			// Deleting first means a repeated event_id replaces the old row instead of adding a
			// second one.
			main._database.ExecNonQuery("DELETE FROM ptt_last10_speakers WHERE event_id = " + Common.SmartStringFormatter("", _eventdata.event_id));
			// Both branches insert the same row; only the audio file write differs.
			if (_preventlocalrecording) {
				main._database.ExecNonQuery2("INSERT INTO ptt_last10_speakers ('event_id','channel_id','timestamp','speaker_name') VALUES (?,?,?,?)", Common.ArrayToList(new Object[]{Integer.valueOf(_eventdata.event_id), Integer.valueOf(_eventdata.channel_id), Long.valueOf(_eventdata.timestamp), _eventdata.speaker_name}));
			} else {
				main._database.ExecNonQuery2("INSERT INTO ptt_last10_speakers ('event_id','channel_id','timestamp','speaker_name') VALUES (?,?,?,?)", Common.ArrayToList(new Object[]{Integer.valueOf(_eventdata.event_id), Integer.valueOf(_eventdata.channel_id), Long.valueOf(_eventdata.timestamp), _eventdata.speaker_name}));
				// Opened with append false, so a file left by an earlier event with the same id is
				// overwritten; _b is non-null here because a null buffer gives duration 0 and
				// returns above.
				File.OutputStreamWrapper _out = File.OpenOutput(File.getDirInternal(), BA.NumberToString(_eventdata.event_id), false);
				try {
					_out.WriteBytes(_b, 0, _b.length);
				} finally {
					_out.Close();
				}
			}
			// Slot index of the next entry, cycling from 1 to 10
			starter._appsettingsstate.last10NextWrite = starter._appsettingsstate.last10NextWrite + 1;
			// Example: 10 becomes 11, which wraps to 1; the counter only advances after a
			// successful store.
			if (starter._appsettingsstate.last10NextWrite > 10) {
				starter._appsettingsstate.last10NextWrite = 1;
			}
			// The new slot value is passed on to mod_settings only after the wrap, so it never
			// sees 11.
			mod_settings._put_last10nextwrite(getActivityBA());
		} catch (Exception e) {
			ba.setLastException(e);
			mod_functions._writelog(getActivityBA(), "cls_last10speakers::store_speaker() error - " + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
		}
		return "";
	}

	/**
	 * Copies an entry into the archive, keyed by timestamp, and does nothing beyond the delete
	 * when the event carries no audio buffer.
	 */
	public String _store_speaker_archive(main._mlast10event _eventdata) throws Exception {
		try {
			// Removes any archive row with the same timestamp first, so archiving the same event
			// twice leaves one row.
			main._database.ExecNonQuery("DELETE FROM ptt_last10_speakers_archive WHERE timestamp = " + Common.SmartStringFormatter("", _eventdata.timestamp));
			if (_eventdata.audio_buffer.IsInitialized()) {
				main._database.ExecNonQuery2("INSERT INTO ptt_last10_speakers_archive ('event_id','channel_id','timestamp','speaker_name') VALUES (?,?,?,?)", Common.ArrayToList(new Object[]{Integer.valueOf(_eventdata.event_id), Integer.valueOf(_eventdata.channel_id), Long.valueOf(_eventdata.timestamp), _eventdata.speaker_name}));
				// The source file is the one _store_speaker wrote under event_id; if it is absent
				// the copy throws, the error is logged, and the inserted row stays.
				File.Copy(File.getDirInternal(), BA.NumberToString(_eventdata.event_id), File.getDirInternal(), BA.NumberToString(_eventdata.timestamp));
			}
		} catch (Exception e) {
			ba.setLastException(e);
			mod_functions._writelog(getActivityBA(), "cls_last10speakers::store_speaker_archive() error - " + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
		}
		return "";
	}

	/**
	 * Returns the event's audio, from the file named by event_id that _store_speaker writes. Returns
	 * null when there is no row or reading fails. A failing query is outside the try and throws to
	 * the caller.
	 */
	public byte[] getBuffer(int _event_id) throws Exception {
		SQL.ResultSetWrapper _rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), main._database.ExecQuery("SELECT audio_buffer FROM ptt_last10_speakers WHERE event_id = " + Common.SmartStringFormatter("", _event_id)));
		byte[] _b;
		try {
			_b = _rs.NextRow() ? File.ReadBytes(File.getDirInternal(), BA.NumberToString(_event_id)) : (byte[]) Common.Null;
		} catch (Exception e) {
			ba.setLastException(e);
			mod_functions._writelog(getActivityBA(), "cls_last10speakers::getBuffer() error - " + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
			_b = (byte[]) Common.Null;
		}
		// Reached after a read error too, since the catch does not rethrow, so the result set is
		// closed on both paths.
		_rs.Close();
		return _b;
	}

	/**
	 * Returns up to _num lines, newest first, each formatted as time and speaker name; on a query
	 * error the list holds whatever rows were read before it failed.
	 */
	public List _getlastnspeakers(int _num) throws Exception {
		// The time format is global, so the current one is saved and set back after the loop.
		String _fmt = DateTime.getTimeFormat();
		DateTime.setTimeFormat("h:mm:ss a");
		List _out = new List();
		_out.Initialize();
		try {
			SQL.ResultSetWrapper _rs = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(), main._database.ExecQuery("SELECT speaker_name,timestamp,channel_id FROM ptt_last10_speakers ORDER BY timestamp DESC LIMIT " + Common.SmartStringFormatter("", _num)));
			while (_rs.NextRow()) {
				// A timestamp at 15:05:12 gives a line such as "3:05:12 PM: " followed by the
				// speaker name.
				_out.Add(DateTime.Time(_rs.GetLong("timestamp")) + ": " + _rs.GetString("speaker_name"));
			}
			_rs.Close();
		} catch (Exception e) {
			ba.setLastException(e);
			mod_functions._writelog(getActivityBA(), "cls_last10speakers::getlastNspeakers - error " + Common.SmartStringFormatter("", Common.LastException(getActivityBA()).getMessage()));
		}
		// Restore the previous time format
		DateTime.setTimeFormat(_fmt);
		return _out;
	}
}

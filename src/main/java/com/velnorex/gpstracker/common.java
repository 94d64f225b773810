/*
 * Holds the app's shared state in static fields and provides helpers for the other modules. It
 * restores and saves user settings as one small text file per setting in the internal directory.
 * It builds location report URLs and buffers each one as a .loc file, derives a stable device
 * identifier, and shuts down the background services on exit. _process_globals must run first,
 * because it sets the defaults, floors, built-in server list, UI strings and the PhoneId the other
 * methods read. _loadsettings then lays saved values over those defaults, and _savesettings writes
 * them back in the same text form, so the two round-trip.
 */
package com.velnorex.gpstracker;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

public class common {
    private static common mostCurrent = new common();

    /**
     * When false, _loadsettings falls back to the first built-in server if none is saved. When
     * true, the server stays empty until one is saved.
     */
    public static boolean _app_no_name = false;
    public static String _app_name = "";
    public static String _app_version = "";
    /**
     * Built-in server base URLs. Only index 0 is read here, as the default server in
     * _loadsettings.
     */
    public static String[] _url_servers = null;
    public static String _url_help = "";
    public static String _url_web = "";
    /**
     * Floors for the tracking, command and chat intervals, in seconds. _loadsettings raises any
     * smaller saved value to these.
     */
    public static int _lowestinterval = 0;
    public static int _lowestcmdinterval = 0;
    public static int _lowestchatinterval = 0;
    /**
     * Flags below are held as the strings "true" or "false", and intervals and accuracy as ints,
     * matching what _savesettings writes to disk.
     */
    public static String _setttracking = "";
    public static int _settinterval = 0;
    public static String _settserver = "";
    /**
     * Neither _savesettings nor _loadsettings stores or restores this value.
     */
    public static String _settnewserver = "";
    public static int _settaccuracy = 0;
    public static String _settcmdcontrol = "";
    public static int _settcmdinterval = 0;
    public static String _settchat = "";
    public static int _settchatinterval = 0;
    public static String _settchatsound = "";
    public static String _settchatvibrate = "";
    public static String _settunitdistance = "";
    public static String _settautostart = "";
    /**
     * Saved and loaded verbatim. Its starting value is the text false rather than an empty string.
     */
    public static String _settpassword = "";
    /**
     * Latest location values, kept as text and set to 0 by _process_globals. No method here reads
     * or writes them after that.
     */
    public static String _curstatus = "";
    public static String _curlat = "";
    public static String _curlon = "";
    public static String _curaltitude = "";
    public static String _curangle = "";
    public static String _curspeed = "";
    public static String _curaccuracy = "";
    public static String _curdt = "";
    public static String _curdt_z = "";
    /**
     * Created in _process_globals. _getdeviceid dereferences it, so that method must not run
     * before it.
     */
    public static Phone.PhoneId _deviceid = null;
    /**
     * English UI text assigned in _process_globals. Some entries embed the app name, version and
     * help address.
     */
    public static String _lng_about = "";
    public static String _lng_about_text = "";
    public static String _lng_error = "";
    public static String _lng_done = "";
    public static String _lng_ok = "";
    public static String _lng_cancel = "";
    public static String _lng_upload = "";
    public static String _lng_yes = "";
    public static String _lng_no = "";
    public static String _lng_exit = "";
    public static String _lng_hide = "";
    public static String _lng_back = "";
    public static String _lng_warning = "";
    public static String _lng_this_will_exit_app = "";
    public static String _lng_sending_location = "";
    public static String _lng_searching_for_gps = "";
    public static String _lng_gps_satellites_fixed = "";
    public static String _lng_gps_is_not_enabled = "";
    public static String _lng_enter_password = "";
    public static String _lng_password_dint_match = "";
    public static String _lng_set_password = "";
    public static String _lng_password_should_be_at_least_6_char_long = "";
    public static String _lng_repeat_password = "";
    public static String _lng_password_was_set_successfully = "";
    public static String _lng_password_didnt_match = "";
    public static String _lng_tracking_must_be_enabled_first = "";
    public static String _lng_start_tracking = "";
    public static String _lng_stop_tracking = "";
    public static String _lng_status = "";
    public static String _lng_chat = "";
    public static String _lng_camera = "";
    public static String _lng_sos = "";
    public static String _lng_settings = "";
    public static String _lng_help = "";
    public static String _lng_tracking_is_started = "";
    public static String _lng_tracking_is_stopped = "";
    public static String _lng_view_status_and_latest_location_data = "";
    public static String _lng_communicate_with_main_account = "";
    public static String _lng_send_photo_with_location = "";
    public static String _lng_send_sos = "";
    public static String _lng_configure_app_operation = "";
    public static String _lng_guide_how_to_use_this_app = "";
    public static String _lng_first_start = "";
    public static String _lng_to_start_using_this_app = "";
    public static String _lng_please_add_your_device_imei = "";
    public static String _lng_internet_connection_must_be_enabled = "";
    public static String _lng_cant_open_camera = "";
    public static String _lng_flash_not_supported = "";
    public static String _lng_picture_uploaded = "";
    public static String _lng_latitude = "";
    public static String _lng_longitude = "";
    public static String _lng_altitude = "";
    public static String _lng_angle = "";
    public static String _lng_speed = "";
    public static String _lng_accuracy = "";
    public static String _lng_time = "";
    public static String _lng_device_imei = "";
    public static String _lng_server = "";
    public static String _lng_custom_server_url = "";
    public static String _lng_enter_custom_server_url = "";
    public static String _lng_tracking_interval = "";
    public static String _lng_location_accuracy = "";
    public static String _lng_command_control = "";
    public static String _lng_command_check_interval = "";
    public static String _lng_chat_check = "";
    public static String _lng_chat_interval = "";
    public static String _lng_chat_sound = "";
    public static String _lng_chat_vibrate = "";
    public static String _lng_unit_of_distance = "";
    public static String _lng_auto_startup = "";
    public static String _lng_password = "";
    public static String _lng_clear_buffer = "";
    public static String _lng_seconds = "";
    public static String _lng_metters_accuracy = "";
    public static String _lng_control_app_using_commands = "";
    public static String _lng_check_for_new_commands_every = "";
    public static String _lng_check_for_new_messages = "";
    public static String _lng_check_for_new_messages_every = "";
    public static String _lng_sound_alert_during_new_messages = "";
    public static String _lng_vibrate_during_new_messages = "";
    public static String _lng_start_app_after_reboot = "";
    public static String _lng_use_password_to_access_app = "";
    public static String _lng_clears_locations_from_app_buffer = "";
    public static String _lng_to_track_this_device_imei_should_be_added = "";
    public static String _lng_wrong_server_url = "";
    public static String _lng_set_tracking_interval_in_seconds = "";
    public static String _lng_lowest_value_is = "";
    public static String _lng_set_location_accuracy_in_meters = "";
    public static String _lng_your_set_location_is_high = "";
    public static String _lng_your_set_location_is_low = "";
    public static String _lng_location_accuracy_not_set = "";
    public static String _lng_set_command_check_interval_in_seconds = "";
    public static String _lng_set_chat_interval_in_seconds = "";
    public static String _lng_this_will_clear_locations_from_app_buffer = "";
    public static String _lng_new_chat_message_received = "";
    public static String _lng_for_more_information_visit = "";
    public static String _lng_kilometer = "";
    public static String _lng_mile = "";
    public anywheresoftware.b4a.keywords.Common __c = null;
    public httputils2service _httputils2service = null;
    public main _main = null;
    public statuslocation _statuslocation = null;
    public settings _settings = null;
    public gttrack _gttrack = null;
    public gtcmd _gtcmd = null;
    public gtchat _gtchat = null;
    public chat _chat = null;
    public gtupload _gtupload = null;
    public camera _camera = null;
    public gtstartup _gtstartup = null;

    /**
     * A code module has no instance to hand out, so this always throws. Services are addressed
     * through the other modules' getObject instead.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Stops the upload service. For the tracking, command and chat services it both stops the
     * running instance and cancels its scheduled restart, because stopping alone would let a
     * pending schedule start the service again after exit. ExitApplication comes last so every
     * stop request is issued first.
     */
    public static String _applicationexit(BA ba) throws Exception {
        Common.StopService(ba, gtupload.getObject());
        Common.StopService(ba, gttrack.getObject());
        Common.CancelScheduledService(ba, gttrack.getObject());
        Common.StopService(ba, gtcmd.getObject());
        Common.CancelScheduledService(ba, gtcmd.getObject());
        Common.StopService(ba, gtchat.getObject());
        Common.CancelScheduledService(ba, gtchat.getObject());
        Common.ExitApplication();
        return "";
    }

    public static boolean _checkinternet(BA ba) throws Exception {
        anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _server = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
        // Port 0 and an empty event name. The process-level BA is used whenever the passed BA has
        // one.
        _server.Initialize(ba.processBA != null ? ba.processBA : ba, 0, "");
        return (_server.GetMyIP().equals("127.0.0.1") == false);
    }

    /**
     * Returns the same identifier on every call once the __id file exists. The first call stores
     * either the telephony device id in upper case or a random value, and later calls only read
     * the file. Deleting __id makes the next call derive a new value, which in the random branch
     * differs from the old one.
     */
    public static String _getdeviceid(BA ba) throws Exception {
        String _myid = "";
        anywheresoftware.b4a.objects.streams.File _f = new anywheresoftware.b4a.objects.streams.File();
        if (anywheresoftware.b4a.keywords.Common.File.Exists(_f.getDirInternal(), "__id") == true) {
            _myid = anywheresoftware.b4a.keywords.Common.File.ReadString(_f.getDirInternal(), "__id");
        } else {
            if (_deviceid.GetDeviceId().equals("")) {
                // no device id available: build a random 15-character one
                _myid = ("AA" + BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd(0x10000000, 0x7fffffff)) + BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd(0x10000000, 0x7fffffff))).toUpperCase().substring(0, 15);
                anywheresoftware.b4a.keywords.Common.File.WriteString(_f.getDirInternal(), "__id", _myid);
            } else {
                _myid = _deviceid.GetDeviceId().toUpperCase();
                // Persisting the value means later calls skip the telephony lookup entirely.
                anywheresoftware.b4a.keywords.Common.File.WriteString(_f.getDirInternal(), "__id", _myid);
            }
        }
        return _myid;
    }

    public static String _geturlkey(BA ba, String _url) throws Exception {
        anywheresoftware.b4j.object.JavaObject _obj1 = new anywheresoftware.b4j.object.JavaObject();
        _obj1.InitializeContext(ba.processBA != null ? ba.processBA : ba);
        _url = _url.replace("https://","");
        _url = _url.replace("http://","");
        _url = _url.replace("www.","");
        // MD5 of the bare host, digits stripped, then MD5 again
        _url = BA.ObjectToString(_obj1.RunMethod("getMd5Hash",new Object[] {_url}));
        // After these ten replaces only non-digit characters remain. The second hash input is
        // therefore shorter than the first by the number of digits it held.
        _url = _url.replace("0","");
        _url = _url.replace("1","");
        _url = _url.replace("2","");
        _url = _url.replace("3","");
        _url = _url.replace("4","");
        _url = _url.replace("5","");
        _url = _url.replace("6","");
        _url = _url.replace("7","");
        _url = _url.replace("8","");
        _url = _url.replace("9","");
        return BA.ObjectToString(_obj1.RunMethod("getMd5Hash",new Object[] {_url})).toUpperCase();
    }

    /**
     * Builds one gpsok report URL from the given fields and buffers it as a .loc file in the
     * internal directory instead of sending it. The server base comes from _settserver, so
     * settings must be loaded first; an empty server yields a URL that begins with the path.
     */
    public static String _insertloc(BA ba, String _datetime,String _lat,String _lon,String _altitude,String _angle,String _speed,String _params,String _event) throws Exception {
        String _url = "";
        String _urlpath = "";
        // Only the date-time and params are percent-encoded, and only for these characters. A
        // date-time with spaces, hyphens and colons becomes fit for the query string, while lat,
        // lon and the other fields are inserted as given.
        _datetime = _datetime.replace(" ","%20");
        _datetime = _datetime.replace("-","%2D");
        _datetime = _datetime.replace(":","%3A");
        _params = _params.replace("|","%7C");
        // The identifier is looked up on every call, which reads or creates the __id file.
        _url = _getdeviceid(ba);
        _url = _settserver+"/server/http/android.php"+"?op=gpsok&imei="+_url+"&dt="+_datetime+"&lat="+_lat+"&lng="+_lon+"&altitude="+_altitude+"&angle="+_angle+"&speed="+_speed+"&params="+_params+"&event="+_event;
        // SOS entries always go to the same buffer file
        if (_event.equals("sos")) {
            // Because the name is fixed, a later SOS entry replaces an earlier one still in the
            // buffer.
            _urlpath = "1.loc";
        } else {
            // Other entries are named after the current time in milliseconds. Two entries made in
            // the same millisecond share one file, and the second overwrites the first.
            _urlpath = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+".loc";
        };
        anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_urlpath,_url);
        return "";
    }

    /**
     * Same buffering as _insertloc, but for a gpsno report with no coordinates or time, only the
     * device id, params and event.
     */
    public static String _insertloc_nogps(BA ba, String _params,String _event) throws Exception {
        String _url = "";
        String _urlpath = "";
        _params = _params.replace("|","%7C");
        _url = _getdeviceid(ba);
        _url = _settserver+"/server/http/android.php"+"?op=gpsno&imei="+_url+"&params="+_params+"&event="+_event;
        if (_event.equals("sos")) {
            _urlpath = "1.loc";
        } else {
            _urlpath = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+".loc";
        };
        anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_urlpath,_url);
        return "";
    }

    /**
     * Lays saved settings over the current in-memory values, one file per setting. Missing files
     * leave most flags untouched, so they keep what _process_globals set. The numeric settings and
     * the server always receive a value, either from the file or from a fixed default.
     */
    public static String _loadsettings(BA ba) throws Exception {
        anywheresoftware.b4a.objects.streams.File _f = new anywheresoftware.b4a.objects.streams.File();
        if (anywheresoftware.b4a.keywords.Common.File.Exists(_f.getDirInternal(),"gts_tr.txt")) {
            // Only the text true changes the flag. A file holding false or anything else keeps the
            // current value, so loading never switches tracking off.
            if (anywheresoftware.b4a.keywords.Common.File.ReadString(_f.getDirInternal(),"gts_tr.txt").equals("true")) {
                _setttracking = "true";
            };
        };
        // Order of precedence: the saved server, then the first built-in server, then empty when
        // _app_no_name is set.
        if (anywheresoftware.b4a.keywords.Common.File.Exists(_f.getDirInternal(),"gts_server.txt")) {
            _settserver = anywheresoftware.b4a.keywords.Common.File.ReadString(_f.getDirInternal(),"gts_server.txt");
        }
        else if (_app_no_name == false) {
            _settserver = _url_servers[0];
        }
        else {
            _settserver = "";
        };
        if (anywheresoftware.b4a.keywords.Common.File.Exists(_f.getDirInternal(),"gts_int.txt")) {
            String _s = "";
            _s = anywheresoftware.b4a.keywords.Common.File.ReadString(_f.getDirInternal(),"gts_int.txt");
            // The text is parsed as a double, truncated, then raised to the floor. For example,
            // 7.9 becomes 7, and 3 becomes 5 because _lowestinterval is 5. Non-numeric text or a
            // missing file gives 10, which is not clamped and is already above the floor.
            if (anywheresoftware.b4a.keywords.Common.IsNumber(_s)) {
                _settinterval = (int) (Double.parseDouble(_s));
                if (_settinterval<_lowestinterval) {
                    _settinterval = _lowestinterval;};
            }
            else {
                _settinterval = 10;
            };
        }
        else {
            _settinterval = 10;
        };
        if (anywheresoftware.b4a.keywords.Common.File.Exists(_f.getDirInternal(),"gts_accur.txt")) {
            String _s = "";
            _s = anywheresoftware.b4a.keywords.Common.File.ReadString(_f.getDirInternal(),"gts_accur.txt");
            // Accuracy has no floor or ceiling, so any number, including 0 or a negative, is kept
            // after truncation. Non-numeric text or a missing file gives 30.
            if (anywheresoftware.b4a.keywords.Common.IsNumber(_s)) {
                _settaccuracy = (int) (Double.parseDouble(_s));
            }
            else {
                _settaccuracy = 30;
            };
        }
        else {
            _settaccuracy = 30;
        };
        if (anywheresoftware.b4a.keywords.Common.File.Exists(_f.getDirInternal(),"gts_cmd.txt")) {
            // As with tracking, only true takes effect, so a saved false never turns command
            // control off.
            if (anywheresoftware.b4a.keywords.Common.File.ReadString(_f.getDirInternal(),"gts_cmd.txt").equals("true")) {
                _settcmdcontrol = "true";
            };
        };
        if (anywheresoftware.b4a.keywords.Common.File.Exists(_f.getDirInternal(),"gts_cmdint.txt")) {
            String _s = "";
            _s = anywheresoftware.b4a.keywords.Common.File.ReadString(_f.getDirInternal(),"gts_cmdint.txt");
            // Same parse, truncate and floor as the tracking interval, so a saved 30 becomes 60.
            // The fallback of 120 is above the floor.
            if (anywheresoftware.b4a.keywords.Common.IsNumber(_s)) {
                _settcmdinterval = (int) (Double.parseDouble(_s));
                if (_settcmdinterval<_lowestcmdinterval) {
                    _settcmdinterval = _lowestcmdinterval;};
            }
            else {
                _settcmdinterval = 120;
            };
        }
        else {
            _settcmdinterval = 120;
        };
        if (anywheresoftware.b4a.keywords.Common.File.Exists(_f.getDirInternal(),"gts_chat.txt")) {
            // Unlike the tracking and command flags, chat, sound and vibrate are set both ways
            // whenever their file exists.
            if (anywheresoftware.b4a.keywords.Common.File.ReadString(_f.getDirInternal(),"gts_chat.txt").equals("true")) {
                _settchat = "true";
            }
            else {
                _settchat = "false";
            };
        };
        if (anywheresoftware.b4a.keywords.Common.File.Exists(_f.getDirInternal(),"gts_chatint.txt")) {
            String _s = "";
            _s = anywheresoftware.b4a.keywords.Common.File.ReadString(_f.getDirInternal(),"gts_chatint.txt");
            // The floor is _lowestchatinterval, so a saved 4 becomes 10. Non-numeric text gives
            // 120.
            if (anywheresoftware.b4a.keywords.Common.IsNumber(_s)) {
                _settchatinterval = (int) (Double.parseDouble(_s));
                if (_settchatinterval<_lowestchatinterval) {
                    _settchatinterval = _lowestchatinterval;};
            }
            else {
                _settchatinterval = 120;
            };
        }
        else {
            _settchatinterval = 120;
        };
        if (anywheresoftware.b4a.keywords.Common.File.Exists(_f.getDirInternal(),"gts_chatsnd.txt")) {
            if (anywheresoftware.b4a.keywords.Common.File.ReadString(_f.getDirInternal(),"gts_chatsnd.txt").equals("true")) {
                _settchatsound = "true";
            }
            else {
                _settchatsound = "false";
            };
        };
        if (anywheresoftware.b4a.keywords.Common.File.Exists(_f.getDirInternal(),"gts_chatvib.txt")) {
            if (anywheresoftware.b4a.keywords.Common.File.ReadString(_f.getDirInternal(),"gts_chatvib.txt").equals("true")) {
                _settchatvibrate = "true";
            }
            else {
                _settchatvibrate = "false";
            };
        };
        if (anywheresoftware.b4a.keywords.Common.File.Exists(_f.getDirInternal(),"gts_unitd.txt")) {
            _settunitdistance = anywheresoftware.b4a.keywords.Common.File.ReadString(_f.getDirInternal(),"gts_unitd.txt");
            // An empty file restores km, and a missing file leaves the current unit unchanged. Any
            // other text is taken as it is.
            if (_settunitdistance.equals("")) {
                _settunitdistance = "km";};
        };
        if (anywheresoftware.b4a.keywords.Common.File.Exists(_f.getDirInternal(),"gts_as.txt")) {
            // Only true enables auto start. Other text keeps the current value.
            if (anywheresoftware.b4a.keywords.Common.File.ReadString(_f.getDirInternal(),"gts_as.txt").equals("true")) {
                _settautostart = "true";
            };
        };
        if (anywheresoftware.b4a.keywords.Common.File.Exists(_f.getDirInternal(),"gts_pass.txt")) {
            // Read verbatim with no check, so an empty file yields an empty password value.
            _settpassword = anywheresoftware.b4a.keywords.Common.File.ReadString(_f.getDirInternal(),"gts_pass.txt");
        };
        return "";
    }

    /**
     * Sets every shared field to its starting value, and must run before any other method here.
     * Order matters within it: _app_name, _app_version, _url_web and _url_help are assigned before
     * the texts that concatenate them, because concatenation captures the values current at that
     * moment.
     */
    public static String _process_globals() throws Exception {
        _app_no_name = false;
        _app_name = "GPS Tracker";
        _app_version = "2.7";
        _url_servers = new String[2];
        // Filling with empty strings first means no slot is null even if one is not assigned
        // below.
        java.util.Arrays.fill(_url_servers,"");
        _url_servers[0] = "http://s1.tracker-host.example";
        _url_servers[1] = "http://s2.tracker-host.example";
        _url_help = "http://www.tracker-host.example/android";
        _url_web = "www.tracker-host.example";
        // Interval floors in seconds, applied by _loadsettings. The zero intervals and accuracy
        // below are replaced when _loadsettings runs, since it always assigns them.
        _lowestinterval = 5;
        _lowestcmdinterval = 60;
        _lowestchatinterval = 10;
        _setttracking = "false";
        _settinterval = 0;
        _settserver = "";
        _settnewserver = "";
        _settaccuracy = 0;
        _settcmdcontrol = "false";
        _settcmdinterval = 0;
        _settchat = "false";
        _settchatinterval = 0;
        _settchatsound = "true";
        _settchatvibrate = "false";
        _settunitdistance = "km";
        _settautostart = "false";
        // The password starts as the text false, which _savesettings persists as it is if no
        // password was set.
        _settpassword = "false";
        _curstatus = "";
        _curlat = "0";
        _curlon = "0";
        _curaltitude = "0";
        _curangle = "0";
        _curspeed = "0";
        _curaccuracy = "0";
        _curdt = "";
        _curdt_z = "";
        // Created here so that _getdeviceid can query it.
        _deviceid = new anywheresoftware.b4a.phone.Phone.PhoneId();
        _lng_about = "About";
        // Built from the app name, version and web address assigned above.
        _lng_about_text = _app_name+" "+_app_version+" for use with "+_url_web;
        _lng_error = "Error";
        _lng_done = "Done";
        _lng_ok = "OK";
        _lng_cancel = "Cancel";
        _lng_upload = "Upload";
        _lng_yes = "Yes";
        _lng_no = "No";
        _lng_exit = "Exit";
        _lng_hide = "Hide";
        _lng_back = "Back";
        _lng_warning = "Warning";
        _lng_this_will_exit_app = "This will exit application, are you sure?";
        _lng_sending_location = "Sending location to GPS server...";
        _lng_searching_for_gps = "Searching for GPS...";
        _lng_gps_satellites_fixed = "GPS satellites fixed";
        _lng_gps_is_not_enabled = "GPS is not enabled";
        _lng_enter_password = "Enter password";
        _lng_password_dint_match = "Password didn't match.";
        _lng_set_password = "Set password";
        _lng_password_should_be_at_least_6_char_long = "Password should be at least 6 characters long.";
        _lng_repeat_password = "Repeat password";
        _lng_password_was_set_successfully = "Password was set successfully.";
        _lng_password_didnt_match = "Passwords didn't match.";
        _lng_tracking_must_be_enabled_first = "Tracking must be enabled first.";
        _lng_start_tracking = "Start tracking";
        _lng_stop_tracking = "Stop tracking";
        _lng_status = "Status";
        _lng_chat = "Chat";
        _lng_camera = "Camera";
        _lng_sos = "SOS";
        _lng_settings = "Settings";
        _lng_help = "Help";
        _lng_tracking_is_started = "Tracking is started";
        _lng_tracking_is_stopped = "Tracking is stopped";
        _lng_view_status_and_latest_location_data = "View status and latest location data";
        _lng_communicate_with_main_account = "Communicate with main account";
        _lng_send_photo_with_location = "Send photo with location";
        _lng_send_sos = "Send SOS alert (long click)";
        _lng_configure_app_operation = "Configure application operation";
        _lng_guide_how_to_use_this_app = "Guide how to use this application";
        _lng_first_start = "First start";
        // Depends on _url_help having been assigned earlier in this method.
        _lng_to_start_using_this_app = "To start using this application, please visit:\n"+_url_help;
        _lng_please_add_your_device_imei = "Please add your device IMEI to account.";
        _lng_internet_connection_must_be_enabled = "Internet connection must be enabled, please enable it and try again.";
        _lng_cant_open_camera = "Can't open camera.";
        _lng_flash_not_supported = "Flash not supported.";
        _lng_picture_uploaded = "Picture uploaded!";
        _lng_latitude = "Latitude";
        _lng_longitude = "Longitude";
        _lng_altitude = "Altitude";
        _lng_angle = "Angle";
        _lng_speed = "Speed";
        _lng_accuracy = "Accuracy";
        _lng_time = "Time";
        _lng_device_imei = "Device IMEI";
        _lng_server = "Server";
        _lng_custom_server_url = "Custom server URL";
        _lng_enter_custom_server_url = "Enter custom server URL";
        _lng_tracking_interval = "Tracking interval";
        _lng_location_accuracy = "Location accuracy";
        _lng_command_control = "Command control";
        _lng_command_check_interval = "Command check interval";
        _lng_chat_check = "Chat check";
        _lng_chat_interval = "Chat interval";
        _lng_chat_sound = "Chat sound";
        _lng_chat_vibrate = "Chat vibrate";
        _lng_unit_of_distance = "Unit of distance";
        _lng_auto_startup = "Auto startup";
        _lng_password = "Password";
        _lng_clear_buffer = "Clear buffer";
        _lng_seconds = "seconds";
        _lng_metters_accuracy = "metters (lower more accurate)";
        _lng_control_app_using_commands = "Control application using commands";
        _lng_check_for_new_commands_every = "Check for new commands every";
        _lng_check_for_new_messages = "Check for new messages";
        _lng_check_for_new_messages_every = "Check for new messages every";
        _lng_sound_alert_during_new_messages = "Sound alert during new messages";
        _lng_vibrate_during_new_messages = "Vibrate during new messages";
        _lng_start_app_after_reboot = "Start application after reboot";
        _lng_use_password_to_access_app = "Use password to access application";
        _lng_clears_locations_from_app_buffer = "Clears locations from application buffer";
        _lng_to_track_this_device_imei_should_be_added = "To track this device, IMEI should be added as object to your account.";
        _lng_wrong_server_url = "Wrong server URL or server is not responding.";
        _lng_set_tracking_interval_in_seconds = "Set tracking interval in seconds";
        _lng_lowest_value_is = "Lowest value is";
        _lng_set_location_accuracy_in_meters = "Set location accuracy in meters";
        _lng_your_set_location_is_high = "Your set location accuracy is high and false locations may appear. Recommended 20-40 meters.";
        _lng_your_set_location_is_low = "Your set location accuracy is low and no locations may appear. Recommended 20-40 meters.";
        _lng_location_accuracy_not_set = "Location accuracy not set.";
        _lng_set_command_check_interval_in_seconds = "Set command check interval in seconds";
        _lng_set_chat_interval_in_seconds = "Set chat interval in seconds";
        _lng_this_will_clear_locations_from_app_buffer = "This will clear locations from application buffer, which were not uploaded to GPS server, yet. Are you sure?";
        _lng_new_chat_message_received = "New chat message(s) received.";
        _lng_for_more_information_visit = "For more information visit:\n"+_url_help;
        _lng_kilometer = "Kilometer";
        _lng_mile = "Mile";
        return "";
    }

    /**
     * Writes every setting to its own file, overwriting earlier contents, in the form
     * _loadsettings expects: flags as text and numbers through NumberToString. A value saved below
     * a floor is raised again on the next load.
     */
    public static String _savesettings(BA ba) throws Exception {
        anywheresoftware.b4a.objects.streams.File _f = new anywheresoftware.b4a.objects.streams.File();
        anywheresoftware.b4a.keywords.Common.File.WriteString(_f.getDirInternal(),"gts_tr.txt",_setttracking);
        anywheresoftware.b4a.keywords.Common.File.WriteString(_f.getDirInternal(),"gts_server.txt",_settserver);
        anywheresoftware.b4a.keywords.Common.File.WriteString(_f.getDirInternal(),"gts_int.txt",BA.NumberToString(_settinterval));
        anywheresoftware.b4a.keywords.Common.File.WriteString(_f.getDirInternal(),"gts_accur.txt",BA.NumberToString(_settaccuracy));
        anywheresoftware.b4a.keywords.Common.File.WriteString(_f.getDirInternal(),"gts_cmd.txt",_settcmdcontrol);
        anywheresoftware.b4a.keywords.Common.File.WriteString(_f.getDirInternal(),"gts_cmdint.txt",BA.NumberToString(_settcmdinterval));
        anywheresoftware.b4a.keywords.Common.File.WriteString(_f.getDirInternal(),"gts_chat.txt",_settchat);
        anywheresoftware.b4a.keywords.Common.File.WriteString(_f.getDirInternal(),"gts_chatint.txt",BA.NumberToString(_settchatinterval));
        anywheresoftware.b4a.keywords.Common.File.WriteString(_f.getDirInternal(),"gts_chatsnd.txt",_settchatsound);
        anywheresoftware.b4a.keywords.Common.File.WriteString(_f.getDirInternal(),"gts_chatvib.txt",_settchatvibrate);
        anywheresoftware.b4a.keywords.Common.File.WriteString(_f.getDirInternal(),"gts_unitd.txt",_settunitdistance);
        anywheresoftware.b4a.keywords.Common.File.WriteString(_f.getDirInternal(),"gts_as.txt",_settautostart);
        anywheresoftware.b4a.keywords.Common.File.WriteString(_f.getDirInternal(),"gts_pass.txt",_settpassword);
        return "";
    }

    /**
     * Styles a ListView divider through reflection: a solid ColorDrawable of color _c becomes the
     * divider, then the divider height is set to _height. The order is required because
     * ListView.setDivider resets the divider height from the drawable, so a height set first would
     * be lost.
     */
    public static String _setdivider(BA ba, anywheresoftware.b4a.objects.ListViewWrapper _lv, int _c, int _height) throws Exception {
        anywheresoftware.b4a.agraham.reflection.Reflection _ref = new anywheresoftware.b4a.agraham.reflection.Reflection();
        _ref.Target = _lv.getObject();
        anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
        // The second argument, 0, is the corner radius, giving square edges.
        _cd.Initialize(_c,0);
        _ref.RunMethod4("setDivider",new Object[]{_cd.getObject()},new String[]{"android.graphics.drawable.Drawable"});
        // The height is passed as text and converted to the primitive int parameter named in the
        // type string.
        _ref.RunMethod2("setDividerHeight",BA.NumberToString(_height),"java.lang.int");
        return "";
    }
}

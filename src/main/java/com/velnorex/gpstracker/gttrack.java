package com.velnorex.gpstracker;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.phone.PhoneEvents;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import smith.ed.location2.FindLocation;

public class gttrack extends  android.app.Service{

	public static class gttrack_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            android.content.Intent in = new android.content.Intent(context, gttrack.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
		}

	}
    static gttrack mostCurrent;
	public static BA processBA;
    
	

	public static PhoneEvents _pe = null;
public static Timer _timer_gps = null;
public static FindLocation _loc = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pws = null;
public static NotificationWrapper _notificationtracking = null;
public static boolean _trackingstarted = false;
public static String _timezoneoffset = "";
public static String _pr_batp = "";
public static String _pr_bats = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public httputils2service _httputils2service = null;
public main _main = null;
public statuslocation _statuslocation = null;
public common _common = null;
public settings _settings = null;
public gtcmd _gtcmd = null;
public gtchat _gtchat = null;
public chat _chat = null;
public gtupload _gtupload = null;
public camera _camera = null;
public gtstartup _gtstartup = null;
private ServiceHelper _service;
    @Override
    public void onCreate() {
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.velnorex.gpstracker", "com.velnorex.gpstracker.gttrack");
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals", null).invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
		processBA.service = this;
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.velnorex.gpstracker.gttrack", processBA, _service);
		}
		BA.LogInfo("** Service (gttrack) Create **");
		processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		handleStart(intent);
	}
    @Override
   	public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
   		handleStart(intent);
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_STICKY;
    }
        
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (gttrack) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
                processBA.raiseEvent(null, "service_start", iw);
			} else {
	            processBA.raiseEvent(null, "service_start");
			}
    	}
    }
	
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static Class<?> getObject() {
		return gttrack.class;
	}
	@Override
	public void onDestroy() {
		BA.LogInfo("** Service (gttrack) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public static String _foregroundservice(boolean _start) throws Exception{
if (_start) {
_notificationtracking.Initialize();
_notificationtracking.setIcon("icon");
_notificationtracking.setVibrate(false);
_notificationtracking.setSound(false);
_notificationtracking.SetInfo(processBA,mostCurrent._common._app_name,mostCurrent._common._lng_sending_location,main.getObject());
mostCurrent._service.StartForeground(1,_notificationtracking.getObject());
}else {
_notificationtracking.Cancel(1);
mostCurrent._service.StopForeground(1);
};
return "";
}
public static String  _gps_userenabled(boolean _enabled) throws Exception{
return "";
}
public static String  _location_locationchanged(double _longitude,double _latitude,double _altitude,float _accuracy,float _bearing,String _provider,float _speed,long _time) throws Exception{
mostCurrent._common._curstatus = mostCurrent._common._lng_searching_for_gps;
Common.DateTime.setDateFormat("yyyy-MM-dd");
Common.DateTime.setTimeFormat("HH:mm:ss");
if (_accuracy<=mostCurrent._common._settaccuracy) { 
mostCurrent._common._curstatus = mostCurrent._common._lng_gps_satellites_fixed;
mostCurrent._common._curlat = Common.NumberFormat(_latitude,1,6);
mostCurrent._common._curlon = Common.NumberFormat(_longitude,1,6);
mostCurrent._common._curaltitude = BA.NumberToString(Common.Floor(_altitude));
mostCurrent._common._curangle = BA.NumberToString(Common.Floor(_bearing));
mostCurrent._common._curspeed = BA.NumberToString(Common.Floor(_speed*3.6));
mostCurrent._common._curaccuracy = BA.NumberToString(Common.Floor(_accuracy));
Common.DateTime.SetTimeZone(0);
String _cdt = Common.DateTime.Date(_time)+" "+Common.DateTime.Time(_time);
mostCurrent._common._curdt = _cdt;
Common.DateTime.SetTimeZone(Double.parseDouble(_timezoneoffset));
_cdt = Common.DateTime.Date(_time)+" "+Common.DateTime.Time(_time);
mostCurrent._common._curdt_z = _cdt;
String _netinfo = "";
if (_pr_batp.equals("") == false)
 {_netinfo = "batp="+_pr_batp+"|";};
if (_pr_bats.equals("") == false)
 {_netinfo = _netinfo+"bats="+_pr_bats+"|";};
_netinfo = _netinfo+"chat=1|";
mostCurrent._common._insertloc(processBA,mostCurrent._common._curdt,mostCurrent._common._curlat,mostCurrent._common._curlon,mostCurrent._common._curaltitude,mostCurrent._common._curangle,mostCurrent._common._curspeed,_netinfo,"");
_servicetrackshedulestart();
 };
return "";
}
public static String  _location_providerdisabled(String _provider) throws Exception{
mostCurrent._common._curstatus = mostCurrent._common._lng_gps_is_not_enabled;
return "";
}
public static String  _location_providerenabled(String _provider) throws Exception{
mostCurrent._common._curstatus = mostCurrent._common._lng_searching_for_gps;
return "";
}
public static String  _location_statuschanged(String _provider,int _status) throws Exception{
return "";
}
public static String  _pe_batterychanged(int _level,int _scale,boolean _plugged,anywheresoftware.b4a.objects.IntentWrapper _batteryintent) throws Exception{
try {
_pr_batp = BA.NumberToString(_level);
if (_plugged) { 
_pr_bats = "1";
}else {
_pr_bats = "0";
};
} 
       catch (Exception e) {
			processBA.setLastException(e); }
return "";
}
public static String  _process_globals() throws Exception{
_pe = new anywheresoftware.b4a.phone.PhoneEvents();
_timer_gps = new anywheresoftware.b4a.objects.Timer();
_loc = new FindLocation();
_pws = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_notificationtracking = new NotificationWrapper();
_trackingstarted = false;
_timezoneoffset = "";
_pr_batp = "";
_pr_bats = "";
return "";
}
public static String  _service_create() throws Exception{
_pe.Initialize(processBA,"pe");
_loc.Initialize(processBA, "Location");
_loc.findLastLocation("null");
_timezoneoffset = BA.NumberToString(Common.DateTime.getTimeZoneOffset());
return "";
}
public static String  _service_destroy() throws Exception{
_pe.StopListening();
_tracking_stop();
_foregroundservice(false);
_pws.ReleasePartialLock();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_pws.PartialLock(processBA);
_foregroundservice(true);
mostCurrent._common._loadsettings(processBA);
if (mostCurrent._common._setttracking.equals("true")) { 
Common.StartService(processBA,(gtupload.getObject()));
_tracking_start();
}else {
Common.StopService(processBA,"");
};
return "";
}
// schedules the next run after the configured interval and stops the current one
public static String  _servicetrackshedulestart() throws Exception{
Common.StartServiceAt(processBA,"",Common.DateTime.getNow()+mostCurrent._common._settinterval*(long)1000,true);
Common.StopService(processBA,"");
return "";
}
public static String  _timer_gps_tick() throws Exception{
String _netinfo = "";
if (_pr_batp.equals("") == false)
 {_netinfo = "batp="+_pr_batp+"|";};
if (_pr_bats.equals("") == false)
 {_netinfo = _netinfo+"bats="+_pr_bats+"|";};
_netinfo = _netinfo+"chat=1|";
mostCurrent._common._insertloc_nogps(processBA,_netinfo,"");
_servicetrackshedulestart();
return "";
}
public static String  _tracking_start() throws Exception{
_trackingstarted = true;
_loc.requestNetworkLocation(0,0);
_loc.requestGPSLocation(1000,5);
_timer_gps.Initialize(processBA,"timer_GPS",30000);
_timer_gps.setEnabled(true);
return "";
}
public static String  _tracking_stop() throws Exception{
if (_trackingstarted) { 
_loc.stopNetworkListening();
_loc.stopGPSListening();
_timer_gps.setEnabled(false);
};
_trackingstarted = false;
return "";
}
}

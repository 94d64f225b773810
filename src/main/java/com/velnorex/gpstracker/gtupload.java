package com.velnorex.gpstracker;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.samples.httputils2.httpjob;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

public class gtupload extends  android.app.Service{

	public static class gtupload_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            android.content.Intent in = new android.content.Intent(context, gtupload.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
		}

	}
    static gtupload mostCurrent;
	public static BA processBA;
    
	

	public static String _lastfilename = "";
public static int _uploaderrorcount = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public httputils2service _httputils2service = null;
public main _main = null;
public statuslocation _statuslocation = null;
public common _common = null;
public settings _settings = null;
public gttrack _gttrack = null;
public gtcmd _gtcmd = null;
public gtchat _gtchat = null;
public chat _chat = null;
public camera _camera = null;
public gtstartup _gtstartup = null;
private ServiceHelper _service;
    @Override
    public void onCreate() {
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.velnorex.gpstracker", "com.velnorex.gpstracker.gtupload");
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
			processBA.raiseEvent2(null, true, "CREATE", true, "com.velnorex.gpstracker.gtupload", processBA, _service);
		}
		BA.LogInfo("** Service (gtupload) Create **");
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
		return android.app.Service.START_NOT_STICKY;
    }
        
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (gtupload) Start **");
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
		return gtupload.class;
	}
	@Override
	public void onDestroy() {
		BA.LogInfo("** Service (gtupload) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
Common.Log("url loc");
if (_job._success) {
if ((_job._jobname).equals("loc")) { 
Common.File.Delete(Common.File.getDirInternal(),_lastfilename);
_uploaderrorcount = 0;
_uploadloc();
};
}else {
_uploaderrorcount = _uploaderrorcount+1;
if (_uploaderrorcount>3) { 
Common.StopService(processBA,"");
}else {
_uploadloc();
};
};
_job._release();
return "";
}
public static String  _process_globals() throws Exception{
_lastfilename = "";
_uploaderrorcount = 0;
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_uploaderrorcount = 0;
try {
_uploadloc();
} 
       catch (Exception e) {
			processBA.setLastException(e); }
return "";
}
// uploads the first non-empty .loc file; empty ones are deleted
public static String  _uploadloc() throws Exception{
List _fl = null;
int _i = 0;
String _filetext = "";
httpjob _ajob = null;
_fl = Common.File.ListFiles(Common.File.getDirInternal());
_fl.Sort(true);
{
final int limit = _fl.getSize()-1;
for (_i = 0; _i <= limit; _i++) {
if (BA.ObjectToString(_fl.Get(_i)).endsWith(".loc")) { 
_lastfilename = BA.ObjectToString(_fl.Get(_i));
_filetext = Common.File.ReadString(Common.File.getDirInternal(),_lastfilename);
if ((_filetext).equals("") == false) { 
_ajob = new httpjob();
_ajob._initialize(processBA,"loc",gtupload.getObject());
_ajob._download(_filetext);
return "";
}else {
Common.File.Delete(Common.File.getDirInternal(),_lastfilename);
};
};
}
};
Common.StopService(processBA,"");
return "";
}
}

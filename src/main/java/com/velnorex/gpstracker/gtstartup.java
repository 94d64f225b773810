/*
 * Turns a received broadcast into one run of the startup check, then ends itself. The nested
 * receiver starts this service with the broadcast attached as an extra. onCreate builds the
 * process-wide BA the first time, running main's process globals through reflection. handleStart
 * unwraps the attached intent before raising service_start. _service_start reads the stored
 * settings, starts gttrack when auto startup is "true" and stops this service.
 */
package com.velnorex.gpstracker;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

public class gtstartup extends  android.app.Service{

	/**
	 * Forwards the broadcast rather than handling it: the original intent rides along as
	 * b4a_internal_intent, and handleStart passes it to service_start in place of the service's
	 * own start intent.
	 */
	public static class gtstartup_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            android.content.Intent in = new android.content.Intent(context, gtstartup.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
		}

	}
    static gtstartup mostCurrent;
	/**
	 * Shared by all instances and built only while null, so a process has one; the tests null it
	 * to act as a fresh process.
	 */
	public static BA processBA;
    
	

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
public gtupload _gtupload = null;
private ServiceHelper _service;
    @Override
    public void onCreate() {
        mostCurrent = this;
        // Only the first creation in a process builds the BA and runs
        // main.initializeProcessGlobals, so the boot path works even if main never opened; that
        // method's own flag keeps the globals from running twice.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.velnorex.gpstracker", "com.velnorex.gpstracker.gtstartup");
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
			processBA.raiseEvent2(null, true, "CREATE", true, "com.velnorex.gpstracker.gtstartup", processBA, _service);
		}
		BA.LogInfo("** Service (gtstartup) Create **");
		processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		handleStart(intent);
	}
    /**
     * Overriding this without calling super keeps the platform from also calling onStart, so
     * handleStart runs once per start; START_NOT_STICKY means a killed service is not restarted
     * without a new start request.
     */
    @Override
   	public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
   		handleStart(intent);
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
        
    /**
     * With no service_start method nothing is raised. A handler with a parameter gets an
     * IntentWrapper holding the forwarded broadcast when present, else the start intent; a null
     * intent leaves the wrapper empty.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (gtstartup) Start **");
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
		return gtstartup.class;
	}
	@Override
	public void onDestroy() {
		BA.LogInfo("** Service (gtstartup) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public static String  _process_globals() throws Exception{
return "";
}
// Started after a reboot: starts tracking when Auto startup is on (gttrack itself checks that tracking is on).
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Settings load first so _settautostart holds the stored value; only the exact string "true"
// starts gttrack, and either way the service then stops itself, as the boot tests check.
mostCurrent._common._loadsettings(processBA);
if ((mostCurrent._common._settautostart).equals("true")) { 
Common.StartService(processBA,mostCurrent._gttrack.getObject());
 };
Common.StopService(processBA,"");
return "";
}
}

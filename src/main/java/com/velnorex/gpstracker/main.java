/*
 * Runs the app's first screen. onCreate builds the process-wide BA once, then WaitForLayout polls
 * every 5 ms until the layout has a size. afterFirstLayout then creates the screen's BA, runs
 * process globals and globals, and raises activity_create followed by activity_resume. The static
 * handlers reach every view and setting through mostCurrent: _activity_create loads settings, may
 * ask for a password and builds a three-row list. Its clicks toggle tracking, queue an SOS entry
 * and open settings, while the Exit menu item ends the app after a confirmation.
 */
package com.velnorex.gpstracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * The created or resumed instance, cleared in onPause; the static handlers below work only
	 * through it, so they must run while it is set.
	 */
	public static main mostCurrent;
	/**
	 * Shared with WaitForLayout and reset by every onCreate, so each new instance runs
	 * afterFirstLayout exactly once.
	 */
	static boolean afterFirstLayout;
    /**
     * Stays true until the first activity_create of the process is raised, which receives it as
     * its firsttime argument; it also decides whether onCreate builds processBA.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
	ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds an instance that paused without finishing; the next onCreate after the first finishes
     * it when it is a different object, so at most one of these screens stays open.
     */
    public static WeakReference<Activity> previousOne;
    

@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
			// Built on the application context so it outlives any single screen; later instances
			// reuse it.
			processBA = new BA(this.getApplicationContext(), null, null, "com.velnorex.gpstracker", "com.velnorex.gpstracker.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
                
		mostCurrent = this;
        // Drops the old screen's BA until afterFirstLayout stores the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        BA.handler.postDelayed(new WaitForLayout(), 5);
        
	}
	/**
	 * Reposts itself every 5 ms while the layout's width is still 0, for example width 0 on the
	 * first pass and the measured width a few passes later. It gives up when the flag is already
	 * set or no instance is current.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
            if (mostCurrent.layout.getWidth() == 0) {
    			BA.handler.postDelayed(this, 5);
    			return;
    		}
			// Fixes the layout params at the measured size before any view is added.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
    /**
     * Returns at once if a newer instance took over while waiting. activityBA must exist before
     * the ActivityWrapper. initializeGlobals must run before activity_create, because _loadgui
     * initializes the list view that _globals creates.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.velnorex.gpstracker", "com.velnorex.gpstracker.main");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.velnorex.gpstracker.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If mostCurrent changed during activity_create, the resume step is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Asks for the menu to be rebuilt so items added during activity_create, such as Exit,
        // reach onCreateOptionsMenu.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	
	 public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * The home button is enabled only when its handler exists, and a hook answering true replaces
	 * the whole build. With no items collected the menu is not shown. Otherwise each item raises
	 * its lowercased event name plus _click, so "mnuExit" raises mnuexit_click, the handler below.
	 */
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
        return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    // Only items flagged for the bar ask to show as an action, and only when there
                    // is room.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Looked up once per instance and cached, as onKeyUpSubExist is for key-up.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and up, Back is reported as handled at once and the handler runs later
            // from the queue; if it then returns false, the screen finishes.
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.keyCode = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int keyCode;
        public void run() {
            runDirectly(keyCode);
        }
        /**
         * A null or true result consumes the key. False on Back finishes the screen; false on any
         * other key returns false so onKeyDown falls back to the default handling.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
        
    }
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so later getIntent calls see this one rather than the one
		// that created the screen.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Paused before the first layout ran: there is no wrapper yet and no create was raised, so
        // there is nothing to report.
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only a screen that is not finishing is remembered, for the next onCreate to finish.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override 
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The first resume of an instance is raised by afterFirstLayout, since activityBA is still
        // null here; later resumes post a ResumeMessage, so activity_resume fires once per resume.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the screen weakly and does nothing if another instance became current, or this one
     * paused again, before the message ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Runs each module's process globals once per process, main first and gtstartup last;
     * whichever of main or gtstartup calls it first does the work, and any failure becomes a
     * RuntimeException.
     */
    public static void initializeProcessGlobals() {
        if (main.processGlobalsRun == false) {
            main.processGlobalsRun = true;
            try {
                main._process_globals();
                common._process_globals();
                settings._process_globals();
                gttrack._process_globals();
                gtupload._process_globals();
                gtstartup._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
/**
 * Only _mainlistview is assigned, by _globals; the other module fields stay null, so anything used
 * through them has to be static.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ListViewWrapper _mainlistview = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.velnorex.gpstracker.statuslocation _statuslocation = null;
public com.velnorex.gpstracker.common _common = null;
public com.velnorex.gpstracker.settings _settings = null;
public com.velnorex.gpstracker.gttrack _gttrack = null;
public com.velnorex.gpstracker.gtcmd _gtcmd = null;
public com.velnorex.gpstracker.gtchat _gtchat = null;
public com.velnorex.gpstracker.chat _chat = null;
public com.velnorex.gpstracker.gtupload _gtupload = null;
public com.velnorex.gpstracker.camera _camera = null;
public com.velnorex.gpstracker.gtstartup _gtstartup = null;
/**
 * Settings load only on the first create of the process, so later creates keep whatever the
 * statics already hold.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) { 
mostCurrent._common._loadsettings(mostCurrent.activityBA);
 };
// A stored password opens the screen only when it is entered; anything else closes the app's screen.
if ((mostCurrent._common._settpassword).equals("false") == false && (mostCurrent._common._settpassword).equals("") == false) { 
anywheresoftware.b4a.agraham.dialogs.InputDialog _pwd = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_pwd.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
_pwd.setPasswordMode(true);
_pwd.setInput("");
// The dialog blocks until a button is pressed and returns it; on failure the method returns before
// _loadgui, so the list view is never initialized, which the password test checks.
if (_pwd.Show("",mostCurrent._common._lng_enter_password,mostCurrent._common._lng_ok,mostCurrent._common._lng_cancel,"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)) != android.content.DialogInterface.BUTTON_POSITIVE || (_pwd.getInput()).equals(mostCurrent._common._settpassword) == false) { 
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._common._lng_password_dint_match,mostCurrent._common._lng_error,mostCurrent.activityBA);
mostCurrent._activity.Finish();
return "";
 };
 };
_loadgui();
return "";
}
/**
 * Rebuilds on every resume so the tracking row follows the stored flag; it also runs right after
 * _loadgui built the list, which is why the build clears first.
 */
public static String  _activity_resume() throws Exception{
if (mostCurrent.isFinishing() == false) { 
_buildmainlistview();
 };
return "";
}
/**
 * Rows come in a fixed order: 0 tracking, 1 SOS, 2 settings. The click handlers compare the
 * clicked value with these first-line texts, so the texts used here and there must stay the same
 * strings.
 */
public static String  _buildmainlistview() throws Exception{
mostCurrent._mainlistview.Clear();
mostCurrent._common._setdivider(mostCurrent.activityBA,mostCurrent._mainlistview,anywheresoftware.b4a.keywords.Common.Colors.RGB(221,221,221),1);
mostCurrent._mainlistview.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(68,68,68));
mostCurrent._mainlistview.getTwoLinesAndBitmap().SecondLabel.setTextSize(14);
mostCurrent._mainlistview.getTwoLinesAndBitmap().ImageView.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
mostCurrent._mainlistview.getTwoLinesAndBitmap().ImageView.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
mostCurrent._mainlistview.getTwoLinesAndBitmap().ImageView.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
mostCurrent._mainlistview.getTwoLinesAndBitmap().ImageView.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
// Anything but the exact string "true", including an empty flag, shows the start row.
if ((mostCurrent._common._setttracking).equals("true")) { 
mostCurrent._mainlistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_stop_tracking,mostCurrent._common._lng_tracking_is_started,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
 }else {
mostCurrent._mainlistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_start_tracking,mostCurrent._common._lng_tracking_is_stopped,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
 };
mostCurrent._mainlistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_sos,mostCurrent._common._lng_send_sos,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._mainlistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_settings,mostCurrent._common._lng_configure_app_operation,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
public static String  _globals() throws Exception{
mostCurrent._mainlistview = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
public static String  _loadgui() throws Exception{
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(248,248,248));
mostCurrent._activity.AddMenuItem(mostCurrent._common._lng_exit,"mnuExit");
// The event prefix given here names the mainlistview_itemclick and mainlistview_itemlongclick
// handlers.
mostCurrent._mainlistview.Initialize(mostCurrent.activityBA,"mainListView");
_buildmainlistview();
// Added at 0,0, spanning 100% of the screen's width and height.
mostCurrent._activity.AddView(mostCurrent._mainlistview.getObject(),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100,mostCurrent.activityBA));
return "";
}
/**
 * The stored flag is saved before gttrack starts or stops, and stopping also cancels its scheduled
 * next start. The list is rebuilt so the row's text flips. A plain click on SOS matches nothing
 * and does nothing.
 */
public static String  _mainlistview_itemclick(int _position,Object _value) throws Exception{
if ((_value).equals(mostCurrent._common._lng_start_tracking)) { 
mostCurrent._common._setttracking = "true";
mostCurrent._common._savesettings(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._gttrack.getObject());
_buildmainlistview();
 };
if ((_value).equals(mostCurrent._common._lng_stop_tracking)) { 
mostCurrent._common._setttracking = "false";
mostCurrent._common._savesettings(mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._gttrack.getObject());
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,mostCurrent._gttrack.getObject());
_buildmainlistview();
 };
if ((_value).equals(mostCurrent._common._lng_settings)) { 
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._settings.getObject());
 };
return "";
}
/**
 * Only the SOS row reacts to a long click: it queues an entry through common and then starts
 * gtupload; the tests read the queued entry from 1.loc.
 */
public static String  _mainlistview_itemlongclick(int _position,Object _value) throws Exception{
if ((_value).equals(mostCurrent._common._lng_sos)) { 
// With a fix the SOS entry carries its place; without one it goes as op=gpsno.
if ((mostCurrent._common._curdt).equals("") == false) { 
mostCurrent._common._insertloc(mostCurrent.activityBA,mostCurrent._common._curdt,mostCurrent._common._curlat,mostCurrent._common._curlon,mostCurrent._common._curaltitude,mostCurrent._common._curangle,mostCurrent._common._curspeed,"","sos");
 }else {
mostCurrent._common._insertloc_nogps(mostCurrent.activityBA,"","sos");
 };
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._gtupload.getObject());
 };
return "";
}
public static String  _mnuexit_click() throws Exception{
// Msgbox2 waits for the answer; only Yes calls _applicationexit, which the tests see stop gtupload
// and gttrack and kill the process.
if (anywheresoftware.b4a.keywords.Common.Msgbox2(mostCurrent._common._lng_this_will_exit_app,mostCurrent._common._lng_exit,mostCurrent._common._lng_yes,"",mostCurrent._common._lng_no,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA) == android.content.DialogInterface.BUTTON_POSITIVE) { 
mostCurrent._common._applicationexit(mostCurrent.activityBA);
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}

/*
 * Shows and edits the tracker's settings as an Android activity whose lifecycle callbacks are
 * forwarded into the event subs further down. onCreate builds the static processBA once per
 * process; WaitForLayout then polls until the layout has a width, and afterFirstLayout creates the
 * activity context, runs the globals and raises activity_create and activity_resume, which load
 * the layout and fill a two-line list from values held in the common module. A row click is
 * matched against each label in _settingslistview_itemclick, which opens a dialog or flips a
 * "true"/"false" string, saves through common and rebuilds the whole list. Changing the server is
 * asynchronous: the click starts a download job, and _jobdone accepts the new URL only when the
 * response equals the expected key. The event subs reach their widgets through the static
 * mostCurrent, so it must point at this instance before any of them runs.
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
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class settings extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so it is null while the screen is
	 * paused; WaitForLayout, afterFirstLayout and ResumeMessage compare against it to drop work
	 * meant for an instance that is no longer on screen.
	 */
	public static settings mostCurrent;
	/**
	 * Reset to false by each onCreate and set by WaitForLayout once it has seen a measured layout,
	 * so the first-layout work runs once per create.
	 */
	static boolean afterFirstLayout;
    /**
     * True until the first activity_create in this process has been raised; onCreate builds
     * processBA only while it is true, and activity_create receives it as its first-time flag.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created in the first onCreate of the process and kept across instances; every hook, event
	 * and sub lookup in this class goes through it.
	 */
	public static BA processBA;
    /**
     * Stays null until afterFirstLayout; onResume relies on that null to skip its resume message
     * during creation, because afterFirstLayout raises activity_resume itself.
     */
    BA activityBA;
	ActivityWrapper _activity;
    /**
     * Filled by addMenuItem, for example with the Back item added in _loadgui, and turned into
     * real menu entries in onCreateOptionsMenu; null means no items were added.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to the last instance that paused without finishing; a later onCreate finishes
     * it so only one settings screen stays alive, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    

@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first create in the process builds processBA and sets the device scale; later
        // creates reuse both and instead close an older paused instance.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.velnorex.gpstracker", "com.velnorex.gpstracker.settings");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// The p != this check keeps a create from finishing the very instance that is being
			// created.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (settings).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
                
		mostCurrent = this;
        // Drops the old activity context from the shared state until afterFirstLayout installs the
        // one for this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The layout has no size yet inside onCreate, so the work that needs it is deferred to
        // WaitForLayout, which keeps re-posting itself on a short delay.
        BA.handler.postDelayed(new WaitForLayout(), 5);
        
	}
	/**
	 * Re-posts itself until the layout reports a non-zero width, then copies the measured size
	 * into the layout params and runs afterFirstLayout once; it stops quietly if that work already
	 * ran or no instance is current.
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
			// Writing the measured height and width into the params fixes the layout at the size
			// it had on first layout, before activity_create adds its views.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
    /**
     * The order matters: the activity context and wrapper must exist before _globals creates the
     * list and bitmaps, and those must exist before activity_create calls _loadgui and
     * _buildsettingslistview.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.velnorex.gpstracker", "com.velnorex.gpstracker.settings");
        
        // Kept as a weak reference in the shared state, so it does not keep this instance
        // reachable after it is gone.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.velnorex.gpstracker.settings", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come from the main class by reflection and run before this screen's
        // globals; a failure there is rethrown unchecked and stops the create.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (settings) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has received true, so the flag is true for exactly
		// the first create in the process.
		isFirst = false;
		// If this instance stopped being current while activity_create ran, the resume steps are
		// skipped here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (settings) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				// Called by reflection so the class still loads on API levels below 11; it asks
				// the system to rebuild the options menu now that _loadgui has added its items.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	
	 /**
	  * Creates the list on first use and appends in call order, which becomes the order of the
	  * entries in onCreateOptionsMenu; adding the same item twice gives two entries.
	  */
	 public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists; any
            // reflection failure is printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    // A hook that returns true takes over the menu, and none of the items below are added.
    if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
        return true;
		// Returning false when no items were added keeps the menu from being shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        // The call is made by reflection so
				        // that the code still runs on API levels below 11.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased, so an item added as mnuBack raises mnuback_click,
			// which matches _mnuback_click further down.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button raises its own event and is consumed here; all other items go to
    // the default handling.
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
    // The hook's result is ignored and true is returned, so the menu is shown whenever it has
    // entries.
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
       // Forwarded only when a matching sub exists, so screens without that sub pay no event cost.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Remembers one item's lower-cased event name and raises that name plus _click with the item
	 * title as sender; returning true marks the click as handled.
	 */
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
    /**
     * Lets other modules name this activity as the target of their events, as the server_set
     * download job in _settingslistview_itemclick does.
     */
    public static Class<?> getObject() {
		return settings.class;
	}
    /**
     * Cached results of the sub lookups: null means not looked up yet, so each lookup runs at most
     * once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and above Back is handled by a posted HandleKeyDelayed and consumed at
            // once; other keys, and Back on older versions, run the sub directly and fall back to
            // the default handling when it reports false.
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
    /**
     * Raises activity_keypress for one key code: a null or true result consumes the key, a false
     * result for Back finishes the activity, and a false result for any other key is left
     * unhandled.
     */
    private class HandleKeyDelayed implements Runnable {
        int keyCode;
        public void run() {
            runDirectly(keyCode);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // _activity_keypress below returns false for every key, so Back reaches the finish()
            // branch and other keys return false to the default handling.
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
			// Same convention as key presses: null or true consumes the key, and only a false
			// result lets the default handling run.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls return the newest one rather than
		// the one that started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null when the pause comes before afterFirstLayout ran, so no pause
        // event is raised for a screen that was never created.
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (settings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The userClosed argument comes from isFinishing: true when the activity is going away,
        // false when it is only leaving the screen.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // From here until the next onResume no instance is current, so pending WaitForLayout and
        // ResumeMessage runs do nothing.
        mostCurrent = null;
        // Only an instance that may come back is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override 
	public void onDestroy() {
        super.onDestroy();
		// Cleared so a later onCreate does not try to finish this destroyed instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
		mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised here, and ResumeMessage checks again
        	// that this instance is still current when it runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds its activity weakly and raises activity_resume only if that activity is still
     * mostCurrent when the message runs; a pause or a newer instance in between drops it.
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
            BA.LogInfo("** Activity (settings) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The request and result codes reach the hook as well, but the data intent goes only to
		// processBA.onActivityResult.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises this screen's globals sub, _globals below, which creates the list view and bitmap
     * wrappers for the current instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Looks up the main class of the app package by name; any failure, including a missing class
     * or method, is rethrown as an unchecked exception.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Created in _globals, initialised with the settingsListView event prefix in _loadgui and cleared
 * and refilled by _buildsettingslistview.
 */
public anywheresoftware.b4a.objects.ListViewWrapper _settingslistview = null;
/**
 * Both checkbox bitmaps are loaded from the assets in _globals and mark toggle rows as on or off.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _checkbox_no_png = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _checkbox_yes_png = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.velnorex.gpstracker.main _main = null;
public com.velnorex.gpstracker.statuslocation _statuslocation = null;
/**
 * Holds every setting value and label text this screen shows, reads and writes, plus the save and
 * helper subs.
 */
public com.velnorex.gpstracker.common _common = null;
public com.velnorex.gpstracker.gttrack _gttrack = null;
public com.velnorex.gpstracker.gtcmd _gtcmd = null;
public com.velnorex.gpstracker.gtchat _gtchat = null;
public com.velnorex.gpstracker.chat _chat = null;
public com.velnorex.gpstracker.gtupload _gtupload = null;
public com.velnorex.gpstracker.camera _camera = null;
public com.velnorex.gpstracker.gtstartup _gtstartup = null;
/**
 * Loads the layout and list on every create, whether or not it is the first one.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
_loadgui();
return "";
}
/**
 * Finishes on Back and still returns false for every key, so HandleKeyDelayed treats no key as
 * consumed by this sub.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) { 
mostCurrent._activity.Finish();
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Rebuilds the list on each resume, so values changed while the screen was away are shown.
 */
public static String  _activity_resume() throws Exception{
_buildsettingslistview();
return "";
}
/**
 * Clears and refills the whole list from the current common values, one row per setting in a fixed
 * order; the first line of each row is the label that _settingslistview_itemclick compares
 * against, so the labels must be distinct. Toggle rows carry the yes or no bitmap, the others
 * none.
 */
public static String  _buildsettingslistview() throws Exception{
mostCurrent._settingslistview.Clear();
mostCurrent._common._setdivider(mostCurrent.activityBA,mostCurrent._settingslistview,anywheresoftware.b4a.keywords.Common.Colors.RGB(221,221,221),1);
// The shared row template is styled before any row is added; its image is 40 by 40 dip, placed 10
// dip from the top and the left.
mostCurrent._settingslistview.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(68,68,68));
mostCurrent._settingslistview.getTwoLinesAndBitmap().SecondLabel.setTextSize(14);
mostCurrent._settingslistview.getTwoLinesAndBitmap().ImageView.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
mostCurrent._settingslistview.getTwoLinesAndBitmap().ImageView.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent(40));
mostCurrent._settingslistview.getTwoLinesAndBitmap().ImageView.setTop(anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
mostCurrent._settingslistview.getTwoLinesAndBitmap().ImageView.setLeft(anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
// The device row shows whatever common._getdeviceid returns as its second line.
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_device_imei,mostCurrent._common._getdeviceid(mostCurrent.activityBA),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_server,mostCurrent._common._settserver,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
// Numeric settings get their unit word appended, so an interval of 60 shows as 60 followed by a
// space and the seconds label.
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_tracking_interval,BA.NumberToString(mostCurrent._common._settinterval)+" "+mostCurrent._common._lng_seconds,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_location_accuracy,BA.NumberToString(mostCurrent._common._settaccuracy)+" "+mostCurrent._common._lng_metters_accuracy,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
// Booleans are kept as the strings "true" and "false"; any value other than "true" shows the
// unchecked box.
if ((mostCurrent._common._settcmdcontrol).equals("true")) { 
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_command_control,mostCurrent._common._lng_control_app_using_commands,mostCurrent._checkbox_yes_png.getObject());
 }else {
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_command_control,mostCurrent._common._lng_control_app_using_commands,mostCurrent._checkbox_no_png.getObject());
 };
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_command_check_interval,mostCurrent._common._lng_check_for_new_commands_every+" "+BA.NumberToString(mostCurrent._common._settcmdinterval)+" "+mostCurrent._common._lng_seconds,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if ((mostCurrent._common._settchat).equals("true")) { 
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_chat_check,mostCurrent._common._lng_check_for_new_messages,mostCurrent._checkbox_yes_png.getObject());
 }else {
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_chat_check,mostCurrent._common._lng_check_for_new_messages,mostCurrent._checkbox_no_png.getObject());
 };
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_chat_interval,mostCurrent._common._lng_check_for_new_messages_every+" "+BA.NumberToString(mostCurrent._common._settchatinterval)+" "+mostCurrent._common._lng_seconds,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if ((mostCurrent._common._settchatsound).equals("true")) { 
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_chat_sound,mostCurrent._common._lng_sound_alert_during_new_messages,mostCurrent._checkbox_yes_png.getObject());
 }else {
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_chat_sound,mostCurrent._common._lng_sound_alert_during_new_messages,mostCurrent._checkbox_no_png.getObject());
 };
if ((mostCurrent._common._settchatvibrate).equals("true")) { 
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_chat_vibrate,mostCurrent._common._lng_vibrate_during_new_messages,mostCurrent._checkbox_yes_png.getObject());
 }else {
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_chat_vibrate,mostCurrent._common._lng_vibrate_during_new_messages,mostCurrent._checkbox_no_png.getObject());
 };
// Any unit other than "mi", including an empty value, is shown as kilometres.
if (((mostCurrent._common._settunitdistance).equals("mi") == false)) { 
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_unit_of_distance,mostCurrent._common._lng_kilometer,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
 }else {
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_unit_of_distance,mostCurrent._common._lng_mile,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
 };
if ((mostCurrent._common._settautostart).equals("true")) { 
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_auto_startup,mostCurrent._common._lng_start_app_after_reboot,mostCurrent._checkbox_yes_png.getObject());
 }else {
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_auto_startup,mostCurrent._common._lng_start_app_after_reboot,mostCurrent._checkbox_no_png.getObject());
 };
// The password row is unchecked for "false" or an empty value; any other string counts as a set
// password and shows the checked box.
if ((mostCurrent._common._settpassword).equals("false") || (mostCurrent._common._settpassword).equals("")) { 
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_password,mostCurrent._common._lng_use_password_to_access_app,mostCurrent._checkbox_no_png.getObject());
 }else {
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_password,mostCurrent._common._lng_use_password_to_access_app,mostCurrent._checkbox_yes_png.getObject());
 };
mostCurrent._settingslistview.AddTwoLinesAndBitmap(mostCurrent._common._lng_clear_buffer,mostCurrent._common._lng_clears_locations_from_app_buffer,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
/**
 * Runs before activity_create through initializeGlobals, creating fresh wrappers for each new
 * instance and loading both checkbox images from the assets folder.
 */
public static String  _globals() throws Exception{
mostCurrent._settingslistview = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._checkbox_no_png = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._checkbox_yes_png = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._checkbox_no_png.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"checkbox_no.png");
mostCurrent._checkbox_yes_png.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"checkbox_yes.png");
return "";
}
/**
 * Handles the download started by a server row click; only the server_set job is acted on, and
 * only that job is released here.
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
if ((_job._jobname).equals("server_set")) { 
if (_job._success) { 
// The new server is accepted only when the downloaded body equals common._geturlkey for that URL;
// then it replaces _settserver, is saved and the list is rebuilt. A wrong body or a failed
// download shows the same wrong-URL message and keeps the old server.
if ((_job._getstring()).equals(mostCurrent._common._geturlkey(mostCurrent.activityBA,mostCurrent._common._settnewserver))) { 
mostCurrent._common._settserver = mostCurrent._common._settnewserver;
mostCurrent._common._savesettings(mostCurrent.activityBA);
_buildsettingslistview();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._common._lng_wrong_server_url,mostCurrent._common._lng_error,mostCurrent.activityBA);
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._common._lng_wrong_server_url,mostCurrent._common._lng_error,mostCurrent.activityBA);
 };
_job._release();
 };
return "";
}
/**
 * Loads the settings layout, adds the Back menu item, initialises and fills the list, then adds it
 * at 0,0 so it covers 100 percent of the activity's width and height.
 */
public static String  _loadgui() throws Exception{
mostCurrent._activity.LoadLayout("settings",mostCurrent.activityBA);
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB(248,248,248));
mostCurrent._activity.AddMenuItem(mostCurrent._common._lng_back,"mnuBack");
mostCurrent._settingslistview.Initialize(mostCurrent.activityBA,"settingsListView");
_buildsettingslistview();
mostCurrent._activity.AddView(mostCurrent._settingslistview.getObject(),0,0,anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(100,mostCurrent.activityBA));
return "";
}
/**
 * Reached as mnuback_click through the menu listener, which lower-cases the mnuBack event name.
 */
public static String  _mnuback_click() throws Exception{
mostCurrent._activity.Finish();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Shows two blocking password dialogs and leaves the outcome in common._settpassword without
 * saving; the caller saves and rebuilds the list.
 */
public static String  _setpassword() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _pwd = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
anywheresoftware.b4a.agraham.dialogs.InputDialog _pwdrepeat = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_pwd.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
_pwd.setPasswordMode(true);
_pwd.setInput("");
_pwdrepeat.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
_pwdrepeat.setPasswordMode(true);
_pwdrepeat.setInput("");
 // ask for the password, then for its confirmation; any cancel or mismatch turns the password off
if (_pwd.Show("",mostCurrent._common._lng_set_password,mostCurrent._common._lng_ok,mostCurrent._common._lng_cancel,"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)) == android.content.DialogInterface.BUTTON_POSITIVE) { 
// A short entry is rejected before the repeat dialog appears; for example a 5-character entry gets
// the length error and the password becomes "false".
if (_pwd.getInput().length()<6) { 
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._common._lng_password_should_be_at_least_6_char_long,mostCurrent._common._lng_error,mostCurrent.activityBA);
mostCurrent._common._settpassword = "false";
 }else {
if (_pwdrepeat.Show("",mostCurrent._common._lng_repeat_password,mostCurrent._common._lng_ok,mostCurrent._common._lng_cancel,"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)) == android.content.DialogInterface.BUTTON_POSITIVE) { 
// Plain string equality, so both entries must match exactly, letter case included.
if ((_pwd.getInput()).equals(_pwdrepeat.getInput())) { 
mostCurrent._common._settpassword = _pwd.getInput();
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._common._lng_password_was_set_successfully,mostCurrent._common._lng_done,mostCurrent.activityBA);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._common._lng_password_didnt_match,mostCurrent._common._lng_error,mostCurrent.activityBA);
mostCurrent._common._settpassword = "false";
 };
 }else {
mostCurrent._common._settpassword = "false";
 };
 };
 }else {
mostCurrent._common._settpassword = "false";
 };
return "";
}
/**
 * Compares the clicked row's value with each label in turn and runs the matching branch; with
 * distinct labels at most one matches. Every branch that changes a setting saves through common
 * and rebuilds the list.
 */
public static String  _settingslistview_itemclick(int _position,Object _value) throws Exception{
if ((_value).equals(mostCurrent._common._lng_device_imei)) { 
// The device row only shows an information message and changes nothing.
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._common._lng_to_track_this_device_imei_should_be_added,mostCurrent._common._lng_device_imei,mostCurrent.activityBA);
 };
if ((_value).equals(mostCurrent._common._lng_server)) { 
anywheresoftware.b4a.objects.collections.List _lst = new anywheresoftware.b4a.objects.collections.List();
_lst.Initialize();
// Preset servers are listed only when _app_no_name is false, and the custom entry is always last;
// with 3 presets it sits at index 3 while the presets keep indexes 0 to 2, matching
// _url_servers[_res] below.
if (!mostCurrent._common._app_no_name) { 
_lst.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(mostCurrent._common._url_servers));
 };
_lst.Add(mostCurrent._common._lng_custom_server_url);
int _res = anywheresoftware.b4a.keywords.Common.InputList(_lst,mostCurrent._common._lng_server,-1,mostCurrent.activityBA);
 // -3 is returned when the list is cancelled
if (_res!=-3) { 
if ((_lst.Get(_res)).equals(mostCurrent._common._lng_custom_server_url)) { 
anywheresoftware.b4a.agraham.dialogs.InputDialog _dialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_dialog.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
_dialog.setInput("http://");
_dialog.setHint("");
_dialog.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(196,255,140,0));
// Any result other than the positive button abandons the change without touching
// _settnewserver.
if (_dialog.Show(mostCurrent._common._lng_enter_custom_server_url,"",mostCurrent._common._lng_ok,mostCurrent._common._lng_cancel,"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)) != android.content.DialogInterface.BUTTON_POSITIVE) { 
return "";};
mostCurrent._common._settnewserver = _dialog.getInput();
 }else {
mostCurrent._common._settnewserver = mostCurrent._common._url_servers[_res];
 };
// Spaces are removed and the text lower-cased before use, so an entry such as "Ab C" becomes
// "abc".
mostCurrent._common._settnewserver = mostCurrent._common._settnewserver.replace(" ","");
mostCurrent._common._settnewserver = mostCurrent._common._settnewserver.toLowerCase();
// _settnewserver stays pending until _jobdone decides; without an internet connection only a
// message is shown and the current server is unchanged.
if (mostCurrent._common._checkinternet(mostCurrent.activityBA)) { 
 // the server is accepted only if its key file matches the expected key (checked in JobDone)
String _url = mostCurrent._common._settnewserver+"/gsurl.key";
anywheresoftware.b4a.samples.httputils2.httpjob _job = new anywheresoftware.b4a.samples.httputils2.httpjob();
// The job is named server_set and targets this activity, so its completion arrives in _jobdone
// here.
_job._initialize(processBA,"server_set",getObject());
_job._download(_url);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._common._lng_internet_connection_must_be_enabled,mostCurrent._common._lng_error,mostCurrent.activityBA);
 };
 };
 };
// The entry must be numeric and at least common._lowestinterval; fractions are truncated when
// stored, so 30.9 becomes 30, and non-numeric input gets the same lowest-value message as a
// too-small one.
if ((_value).equals(mostCurrent._common._lng_tracking_interval)) { 
anywheresoftware.b4a.agraham.dialogs.InputDialog _dialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_dialog.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
_dialog.setInput(BA.NumberToString(mostCurrent._common._settinterval));
_dialog.setHint("");
_dialog.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(196,255,140,0));
if (_dialog.Show(mostCurrent._common._lng_set_tracking_interval_in_seconds,"",mostCurrent._common._lng_ok,mostCurrent._common._lng_cancel,"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)) == android.content.DialogInterface.BUTTON_POSITIVE) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.getInput())) { 
if (Double.parseDouble(_dialog.getInput()) >= mostCurrent._common._lowestinterval) { 
mostCurrent._common._settinterval = (int)(Double.parseDouble(_dialog.getInput()));
mostCurrent._common._savesettings(mostCurrent.activityBA);
_buildsettingslistview();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._common._lng_lowest_value_is+" "+BA.NumberToString(mostCurrent._common._lowestinterval)+" "+mostCurrent._common._lng_seconds+".",mostCurrent._common._lng_error,mostCurrent.activityBA);
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._common._lng_lowest_value_is+" "+BA.NumberToString(mostCurrent._common._lowestinterval)+" "+mostCurrent._common._lng_seconds+".",mostCurrent._common._lng_error,mostCurrent.activityBA);
 };
 };
 };
if ((_value).equals(mostCurrent._common._lng_location_accuracy)) { 
anywheresoftware.b4a.agraham.dialogs.InputDialog _dialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_dialog.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
_dialog.setInput(BA.NumberToString(mostCurrent._common._settaccuracy));
_dialog.setHint("");
_dialog.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(196,255,140,0));
if (_dialog.Show(mostCurrent._common._lng_set_location_accuracy_in_meters,"",mostCurrent._common._lng_ok,mostCurrent._common._lng_cancel,"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)) == android.content.DialogInterface.BUTTON_POSITIVE) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.getInput())) { 
// Values above 40 or below 20 only raise a warning; the value is saved anyway, so 50 is stored as
// 50 after the high warning.
if (Double.parseDouble(_dialog.getInput())>40) { 
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._common._lng_your_set_location_is_high,mostCurrent._common._lng_warning,mostCurrent.activityBA);
 }else if(Double.parseDouble(_dialog.getInput())<20) { 
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._common._lng_your_set_location_is_low,mostCurrent._common._lng_warning,mostCurrent.activityBA);
 };
mostCurrent._common._settaccuracy = (int)(Double.parseDouble(_dialog.getInput()));
mostCurrent._common._savesettings(mostCurrent.activityBA);
_buildsettingslistview();
 }else {
// A non-numeric entry leaves the accuracy unchanged and shows an error.
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._common._lng_location_accuracy_not_set,mostCurrent._common._lng_error,mostCurrent.activityBA);
 };
 };
 };
if ((_value).equals(mostCurrent._common._lng_command_control)) { 
// Turning command control off stops the gtcmd service and cancels its schedule; turning it on
// starts the service, with an information message unless _app_no_name is set.
if ((mostCurrent._common._settcmdcontrol).equals("true")) { 
mostCurrent._common._settcmdcontrol = "false";
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._gtcmd.getObject());
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,mostCurrent._gtcmd.getObject());
 }else {
mostCurrent._common._settcmdcontrol = "true";
if (!mostCurrent._common._app_no_name) { 
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._common._lng_for_more_information_visit,mostCurrent._common._lng_command_control,mostCurrent.activityBA);
 };
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._gtcmd.getObject());
 };
mostCurrent._common._savesettings(mostCurrent.activityBA);
_buildsettingslistview();
 };
if ((_value).equals(mostCurrent._common._lng_command_check_interval)) { 
anywheresoftware.b4a.agraham.dialogs.InputDialog _dialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_dialog.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
_dialog.setInput(BA.NumberToString(mostCurrent._common._settcmdinterval));
_dialog.setHint("");
_dialog.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(196,255,140,0));
if (_dialog.Show(mostCurrent._common._lng_set_command_check_interval_in_seconds,"",mostCurrent._common._lng_ok,mostCurrent._common._lng_cancel,"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)) == android.content.DialogInterface.BUTTON_POSITIVE) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.getInput())) { 
// Same checks and truncation as the tracking interval, against common._lowestcmdinterval.
if (Double.parseDouble(_dialog.getInput()) >= mostCurrent._common._lowestcmdinterval) { 
mostCurrent._common._settcmdinterval = (int)(Double.parseDouble(_dialog.getInput()));
mostCurrent._common._savesettings(mostCurrent.activityBA);
_buildsettingslistview();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._common._lng_lowest_value_is+" "+BA.NumberToString(mostCurrent._common._lowestcmdinterval)+" "+mostCurrent._common._lng_seconds+".",mostCurrent._common._lng_error,mostCurrent.activityBA);
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._common._lng_lowest_value_is+" "+BA.NumberToString(mostCurrent._common._lowestcmdinterval)+" "+mostCurrent._common._lng_seconds+".",mostCurrent._common._lng_error,mostCurrent.activityBA);
 };
 };
 };
if ((_value).equals(mostCurrent._common._lng_chat_check)) { 
// Same toggle pattern as command control, applied to the gtchat service.
if ((mostCurrent._common._settchat).equals("true")) { 
mostCurrent._common._settchat = "false";
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._gtchat.getObject());
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,mostCurrent._gtchat.getObject());
 }else {
mostCurrent._common._settchat = "true";
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._gtchat.getObject());
 };
mostCurrent._common._savesettings(mostCurrent.activityBA);
_buildsettingslistview();
 };
if ((_value).equals(mostCurrent._common._lng_chat_interval)) { 
anywheresoftware.b4a.agraham.dialogs.InputDialog _dialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_dialog.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
_dialog.setInput(BA.NumberToString(mostCurrent._common._settchatinterval));
_dialog.setHint("");
_dialog.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(196,255,140,0));
if (_dialog.Show(mostCurrent._common._lng_set_chat_interval_in_seconds,"",mostCurrent._common._lng_ok,mostCurrent._common._lng_cancel,"",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)) == android.content.DialogInterface.BUTTON_POSITIVE) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.getInput())) { 
// Same checks and truncation as the tracking interval, against common._lowestchatinterval.
if (Double.parseDouble(_dialog.getInput()) >= mostCurrent._common._lowestchatinterval) { 
mostCurrent._common._settchatinterval = (int)(Double.parseDouble(_dialog.getInput()));
mostCurrent._common._savesettings(mostCurrent.activityBA);
_buildsettingslistview();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._common._lng_lowest_value_is+" "+BA.NumberToString(mostCurrent._common._lowestchatinterval)+" "+mostCurrent._common._lng_seconds+".",mostCurrent._common._lng_error,mostCurrent.activityBA);
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(mostCurrent._common._lng_lowest_value_is+" "+BA.NumberToString(mostCurrent._common._lowestchatinterval)+" "+mostCurrent._common._lng_seconds+".",mostCurrent._common._lng_error,mostCurrent.activityBA);
 };
 };
 };
// The sound and vibrate rows only flip their stored flag; no service is started or stopped here.
if ((_value).equals(mostCurrent._common._lng_chat_sound)) { 
if ((mostCurrent._common._settchatsound).equals("true")) { 
mostCurrent._common._settchatsound = "false";
 }else {
mostCurrent._common._settchatsound = "true";
 };
mostCurrent._common._savesettings(mostCurrent.activityBA);
_buildsettingslistview();
 };
if ((_value).equals(mostCurrent._common._lng_chat_vibrate)) { 
if ((mostCurrent._common._settchatvibrate).equals("true")) { 
mostCurrent._common._settchatvibrate = "false";
 }else {
mostCurrent._common._settchatvibrate = "true";
 };
mostCurrent._common._savesettings(mostCurrent.activityBA);
_buildsettingslistview();
 };
if ((_value).equals(mostCurrent._common._lng_unit_of_distance)) { 
anywheresoftware.b4a.objects.collections.List _lst = new anywheresoftware.b4a.objects.collections.List();
_lst.Initialize();
_lst.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{mostCurrent._common._lng_kilometer,mostCurrent._common._lng_mile}));
int _res = anywheresoftware.b4a.keywords.Common.InputList(_lst,mostCurrent._common._lng_unit_of_distance,-1,mostCurrent.activityBA);
// Only index 0 or 1 changes the unit; any other result keeps it, though the settings are still
// saved and the list rebuilt.
if (_res==0) { 
mostCurrent._common._settunitdistance = "km";
 }else if(_res==1) { 
mostCurrent._common._settunitdistance = "mi";
 };
mostCurrent._common._savesettings(mostCurrent.activityBA);
_buildsettingslistview();
 };
if ((_value).equals(mostCurrent._common._lng_auto_startup)) { 
// Auto startup only flips its stored flag; nothing else is started here.
if ((mostCurrent._common._settautostart).equals("true")) { 
mostCurrent._common._settautostart = "false";
 }else {
mostCurrent._common._settautostart = "true";
 };
mostCurrent._common._savesettings(mostCurrent.activityBA);
_buildsettingslistview();
 };
if ((_value).equals(mostCurrent._common._lng_password)) { 
// Any value other than "false" counts as a set password and is cleared with no prompt; an empty
// value also takes this branch, so from empty the click writes "false" and only the next click
// asks for a password.
if ((mostCurrent._common._settpassword).equals("false") == false) { 
mostCurrent._common._settpassword = "false";
 }else {
_setpassword();
 };
// Saved after _setpassword returns, so a cancelled or rejected entry is stored as "false".
mostCurrent._common._savesettings(mostCurrent.activityBA);
_buildsettingslistview();
 };
if ((_value).equals(mostCurrent._common._lng_clear_buffer)) { 
// Only the positive (Yes) button clears the buffer. Any other answer
// does nothing.
if (anywheresoftware.b4a.keywords.Common.Msgbox2(mostCurrent._common._lng_this_will_clear_locations_from_app_buffer,mostCurrent._common._lng_clear_buffer,mostCurrent._common._lng_yes,"",mostCurrent._common._lng_no,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA) == android.content.DialogInterface.BUTTON_POSITIVE) { 
 // delete the buffered location files (*.loc) from internal storage
anywheresoftware.b4a.objects.collections.List _listoffiles = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirInternal());
// Names are sorted ascending, so deletion runs in name order; the ending check is case-sensitive,
// so a file ending in .LOC is kept.
_listoffiles.Sort(true);
final int limit = _listoffiles.getSize()-1;
for (int _i = 0; _i <= limit; _i++) {
String _filenametmp = BA.ObjectToString(_listoffiles.Get(_i));
if (_filenametmp.endsWith(".loc")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_filenametmp);
 };
 }
// The clear branch returns here, as the last check, without rebuilding the list.
return "";
 };
 };
return "";
}
/**
 * Returns the MD5 digest of the string's bytes in the platform default charset as lowercase hex,
 * or null when MD5 is unavailable; BigInteger drops leading zero digits, so a digest whose first
 * byte is 0x0a would print only 31 digits before the loop below restores the full length.
 */
public String getMd5Hash(String input) {
    try {
        byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes());
        String hash = new BigInteger(1, digest).toString(16);
        // left-pad with zeros to the full 32 hex digits
        while (hash.length() < 32) {
            hash = "0" + hash;
        }
        return hash;
    } catch (NoSuchAlgorithmException e) {
        return null;
    }
}
}

// Stand-in for the runtime's BA (the runtime is served by no registry): the event dispatcher that
// the generated modules run through, written from their calls.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static Context applicationContext;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;

	public final Context context;
	public final BALayout vg;
	public final BA processBA;
	public final Activity activity;
	public Service service;
	public final SharedProcessBA sharedProcessBA;
	public final HashMap<String, Method> htSubs = new HashMap<String, Method>();
	private boolean paused;

	/** Shared by a module's process BA and the BAs of its screens. */
	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
	}

	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		applicationContext = context.getApplicationContext();
		this.context = context;
		this.vg = vg;
		this.processBA = processBA;
		activity = context instanceof Activity ? (Activity) context : null;
		sharedProcessBA = processBA != null ? processBA.sharedProcessBA : new SharedProcessBA();
	}

	/** Each static method "_name" of the module becomes the sub "name". */
	public void loadHtSubs(Class<?> module) {
		for (Method m : module.getDeclaredMethods())
			if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
	}

	private BA subs() {
		return processBA != null ? processBA : this;
	}

	public boolean subExists(String sub) {
		return subs().htSubs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** Runs the module's sub for the event and returns its result; events of a paused module are dropped. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		BA target = subs();
		Method sub = target.htSubs.get(event.toLowerCase(cul));
		if (sub == null) {
			if (throwErrorIfMissing)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		if (target.paused && !allowDuringPause)
			return null;
		try {
			return sub.invoke(null, params);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public boolean runHook(String hook, Object target, Object[] args) {
		return subExists(hook) && Boolean.TRUE.equals(raiseEvent2(target, true, hook, false, args));
	}

	public void setActivityPaused(boolean paused) {
		subs().paused = paused;
	}

	/**
	 * Only logs the exception and keeps nothing, unlike the B4A runtime, which stores it for the
	 * LastException keyword.
	 */
	public void setLastException(Exception e) {
		Log.w("B4A", e);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// no module starts a screen for a result
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}

	/** Plain decimal text: no exponent, and no ".0" on whole numbers. */
	public static String NumberToString(double number) {
		return BigDecimal.valueOf(number).stripTrailingZeros().toPlainString();
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}
}

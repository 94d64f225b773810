// Stand-in for the runtime's keywords (the runtime is served by no registry), written from the
// modules' calls on Android's own API.
package anywheresoftware.b4a.keywords;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
	public static final Object Null = null;
	/**
	 * This stays 1 unless something assigns it, whereas the runtime reads Density from the
	 * display. Until it is set, DipToCurrent and the dip sizes in rows and layouts do no scaling
	 * here.
	 */
	public static float Density = 1;
	public static final File File = new File();
	private static final Random random = new Random();

	public static class Colors {
		public static int RGB(int r, int g, int b) {
			return Color.rgb(r, g, b);
		}

		public static int ARGB(int a, int r, int g, int b) {
			return Color.argb(a, r, g, b);
		}
	}

	public static class DateTime {
		private static String dateFormat = "MM/dd/yyyy", timeFormat = "HH:mm:ss";
		private static TimeZone zone = TimeZone.getDefault();

		public static long getNow() {
			return System.currentTimeMillis();
		}

		public static void setDateFormat(String pattern) {
			dateFormat = pattern;
		}

		public static void setTimeFormat(String pattern) {
			timeFormat = pattern;
		}

		public static String Date(long ticks) {
			return format(dateFormat, ticks);
		}

		public static String Time(long ticks) {
			return format(timeFormat, ticks);
		}

		/** The zone of Date and Time, as hours from UTC. */
		public static void SetTimeZone(double hours) {
			zone = new SimpleTimeZone((int) Math.round(hours * 3600000), "");
		}

		/** This device's zone now, as hours from UTC. */
		public static double getTimeZoneOffset() {
			return TimeZone.getDefault().getOffset(getNow()) / 3600000.0;
		}

		private static String format(String pattern, long ticks) {
			SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
			f.setTimeZone(zone);
			return f.format(new java.util.Date(ticks));
		}
	}

	public static int DipToCurrent(int length) {
		return (int) (length * Density);
	}

	public static int PerXToCurrent(float percentage, BA ba) {
		return (int) (ba.vg.getWidth() * percentage / 100);
	}

	public static int PerYToCurrent(float percentage, BA ba) {
		return (int) (ba.vg.getHeight() * percentage / 100);
	}

	public static boolean IsNumber(String text) {
		try {
			Double.parseDouble(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/** A random whole number, min <= n < max. */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static double Floor(double number) {
		return Math.floor(number);
	}

	/** Digits with '.' for the fraction and no grouping. */
	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		java.text.NumberFormat f = java.text.NumberFormat.getInstance(Locale.US);
		// Grouping is off here, unlike the runtime's NumberFormat, which groups thousands:
		// 12345.6789 with 0 and 2 gives "12,345.68" there but "12345.68" here.
		f.setGroupingUsed(false);
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		return f.format(number);
	}

	public static void Log(String message) {
		Log.i("B4A", message);
	}

	public static List ArrayToList(Object[] array) {
		List list = new List();
		list.Initialize();
		for (Object o : array)
			list.Add(o);
		return list;
	}

	public static void Msgbox(String message, String title, BA ba) {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}

	public static int Msgbox2(String message, String title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		return Msgbox.show(new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message), icon, positive, cancel, negative);
	}

	/** The index chosen, or -3 when the list is cancelled. */
	public static int InputList(List items, String title, int checkedItem, BA ba) {
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = String.valueOf(items.Get(i));
		Msgbox.Answer answer = new Msgbox.Answer();
		return Msgbox.waitFor(new AlertDialog.Builder(ba.context).setTitle(title).setSingleChoiceItems(texts, checkedItem, answer), answer);
	}

	public static void StartActivity(BA ba, Object activity) {
		ba.context.startActivity(new Intent(ba.context, (Class<?>) activity));
	}

	/** A module's class, or "" for the calling service itself. */
	private static Class<?> serviceClass(BA ba, Object service) {
		return service instanceof Class ? (Class<?>) service : ba.service.getClass();
	}

	public static void StartService(BA ba, Object service) {
		BA.applicationContext.startService(new Intent(BA.applicationContext, serviceClass(ba, service)));
	}

	public static void StopService(BA ba, Object service) {
		BA.applicationContext.stopService(new Intent(BA.applicationContext, serviceClass(ba, service)));
	}

	/** An alarm that reaches the service through its nested receiver <name>_BR. */
	private static PendingIntent scheduled(BA ba, Object service) {
		Class<?> c = serviceClass(ba, service);
		Intent intent = new Intent().setComponent(new ComponentName(BA.applicationContext, c.getName() + "$" + c.getSimpleName() + "_BR"));
		return PendingIntent.getBroadcast(BA.applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	private static AlarmManager alarms() {
		return (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
	}

	public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) {
		alarms().set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, scheduled(ba, service));
	}

	public static void CancelScheduledService(BA ba, Object service) {
		alarms().cancel(scheduled(ba, service));
	}

	public static void ExitApplication() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}

/*
 * Runs the tracking service gttrack and the upload service gtupload under Robolectric. A test
 * writes the tracking flag, a 20 second interval and the device id to files, starts gttrack, feeds
 * fixes through the shadow LocationManager and reads the buffer of .loc files, each holding the
 * URL of one server call. It checks the wake lock, the foreground notification and the alarm that
 * starts gttrack again after the interval; gtupload is checked sending buffered calls to a local
 * GpsServer and deleting them. restore puts back the time zone and stops the server after each
 * test.
 */
package com.velnorex.gpstracker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.PowerManager;

import com.sun.net.httpserver.HttpServer;

import gpsserver.GpsServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

public class TrackingTest extends AppTest {
	private static final String URL = "http://s1.tracker-host.example/server/http/android.php?";
	/**
	 * Taken when the test object is made, before a test changes the default, so restore can put it
	 * back.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private HttpServer server;

	@After
	public void restore() {
		TimeZone.setDefault(zone);
		if (server != null)
			server.stop(0);
	}

	/** The .loc files of the buffer, each as "name: URL". */
	private List<String> buffer() throws Exception {
		List<String> entries = new ArrayList<>();
		// Files other than .loc, such as the settings files, are left out.
		for (String name : new File(files).list())
			if (name.endsWith(".loc"))
				entries.add(name + ": " + read(name));
		return entries;
	}

	private LocationManager locations() {
		return (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	}

	private ServiceController<gttrack> track(String tracking) throws Exception {
		write("gts_tr.txt", tracking);
		write("gts_int.txt", "20");
		write("__id", "IMEI1");
		// The files are written first because the service acts on them as it starts, as
		// trackingOffStopsAtOnce shows.
		return Robolectric.buildService(gttrack.class).create().startCommand(0, 1);
	}

	private void locate(String provider, float accuracy) {
		Location fix = new Location(provider);
		fix.setLatitude(54.6871557);
		fix.setLongitude(-25.2796514);
		fix.setAltitude(112.7);
		fix.setBearing(181.9f);
		fix.setSpeed(10);
		fix.setAccuracy(accuracy);
		fix.setTime(1781600707000L);
		shadowOf(locations()).simulateLocation(fix);
		// idle delivers the simulated fix to the service before the test reads the buffer.
		shadowOf(getMainLooper()).idle();
	}

	/** gttrack asked to be started again after the interval, then to stop. */
	private ShadowAlarmManager.ScheduledAlarm rescheduled(long from) {
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// The trigger must lie 20 s, the value of gts_int.txt, after some moment between from and
		// now.
		assertTrue(alarm.triggerAtTime >= from + 20000 && alarm.triggerAtTime <= System.currentTimeMillis() + 20000);
		assertEquals(gttrack.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		return alarm;
	}

	@Test
	public void fixIsWrittenAndTheNextStartScheduled() throws Exception {
		// Kolkata is 5 h 30 min ahead of UTC, so the URL's dt 09:05:07 and _curdt_z 14:35:07 are
		// the same instant: the URL carries UTC, _curdt_z local time.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		// Level 57 of scale 100 gives batp=57, and plugged by USB gives bats=1.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
		long from = System.currentTimeMillis();
		ServiceController<gttrack> service = track("true");
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		Notification shown = shadowOf(service.get()).getLastForegroundNotification();
		assertEquals("GPS Tracker", shadowOf(shown).getContentTitle());
		assertEquals("Sending location to GPS server...", shadowOf(shown).getContentText());
		assertEquals(main.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(gtupload.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// 54.6871557 is rounded to six decimals, 54.687156; altitude 112.7 and bearing 181.9 are
		// cut to 112 and 181; 10 m/s becomes speed 36 (km/h); accuracy 12.5 shows as "12".
		locate(LocationManager.GPS_PROVIDER, 12.5f);
		List<String> entries = buffer();
		assertEquals(1, entries.size());
		assertTrue(entries.get(0).matches("[0-9]{13}\\.loc: .*"));
		assertTrue(entries.get(0).endsWith(": " + URL + "op=gpsok&imei=IMEI1&dt=2026%2D06%2D16%2009%3A05%3A07&lat=54.687156&lng=-25.279651"
				+ "&altitude=112&angle=181&speed=36&params=batp=57%7Cbats=1%7Cchat=1%7C&event="));
		assertEquals("2026-06-16 14:35:07", common._curdt_z);
		assertEquals("12", common._curaccuracy);
		ShadowAlarmManager.ScheduledAlarm alarm = rescheduled(from);

		// Android destroys the stopped service: it lets go of everything it held
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// The lock was fetched before destroy, so the check is on the lock the service held.
		service.destroy();
		assertFalse(lock.isHeld());
		assertTrue(shadowOf(service.get()).isForegroundStopped());
		assertTrue(shadowOf(locations()).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

		// the alarm reaches gttrack_BR, which starts gttrack again
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
		shadowOf(getMainLooper()).idle();
		assertEquals(gttrack.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void noFixWithinThirtySecondsIsWrittenWithoutAPlace() throws Exception {
		long from = System.currentTimeMillis();
		track("true");
		// Nothing is written in the first 29 s; the thirtieth second ends the wait and writes a
		// gpsno call with no position or time.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertTrue(buffer().isEmpty());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		List<String> entries = buffer();
		assertEquals(1, entries.size());
		// No battery broadcast is sent in this test, so params carry only chat=1|.
		assertTrue(entries.get(0).endsWith(": " + URL + "op=gpsno&imei=IMEI1&params=chat=1%7C&event="));
		rescheduled(from);
	}

	@Test
	public void onlyAnAccurateEnoughFixCounts() throws Exception {
		track("true");
		// A 30.5 m GPS fix writes nothing and the status stays "Searching for GPS...".
		locate(LocationManager.GPS_PROVIDER, 30.5f);
		assertTrue(buffer().isEmpty());
		assertEquals("Searching for GPS...", common._curstatus);
		// Turning the GPS provider off and on moves the status to "GPS is not enabled" and back;
		// idle delivers each change.
		shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(getMainLooper()).idle();
		assertEquals("GPS is not enabled", common._curstatus);
		shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(getMainLooper()).idle();
		assertEquals("Searching for GPS...", common._curstatus);
		// the network's fixes are not held back by the GPS request's 5 m
		locate(LocationManager.NETWORK_PROVIDER, 30);
		assertEquals(1, buffer().size());
		assertEquals("GPS satellites fixed", common._curstatus);
	}

	@Test
	public void trackingOffStopsAtOnce() throws Exception {
		// With tracking off, gttrack stops itself at once, starts no gtupload and asks for no
		// fixes.
		track("false");
		assertEquals(gttrack.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedService());
		assertTrue(shadowOf(locations()).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
	}

	@Test
	public void bufferIsUploadedInOrderAndDeleted() throws Exception {
		List<String> calls = new ArrayList<>();
		server = GpsServer.start(0, calls::add);
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/server/http/android.php?";
		// Four buffer files, one empty, plus a file that is not .loc; each URL points at the local
		// server.
		write("1781600707000.loc", url + "op=gpsno&imei=IMEI1&params=chat=1%7C&event=");
		write("1781600708000.loc", "");
		write("1781600709000.loc", url + "op=gpsok&imei=IMEI1&dt=2026%2D06%2D16%2009%3A05%3A09&lat=1.5&lng=2&altitude=0&angle=0&speed=0&params=&event=");
		write("1.loc", url + "op=gpsno&imei=IMEI1&params=&event=sos");
		write("keep.txt", "x");
		Robolectric.buildService(gtupload.class).create().startCommand(0, 1);
		// Waits for three calls and for the last file to be gone, since gtupload deletes a file
		// after its call.
		waitFor(() -> calls.size() == 3 && !new File(files, "1781600709000.loc").exists());
		assertEquals(gtupload.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// The sos call of 1.loc comes first, then the others by name; the empty file makes no call
		// yet leaves the buffer; GpsServer decodes %7C to |.
		assertEquals(Arrays.asList("op=gpsno; imei=IMEI1; params=; event=sos", "op=gpsno; imei=IMEI1; params=chat=1|; event=",
				"op=gpsok; imei=IMEI1; dt=2026-06-16 09:05:09; lat=1.5; lng=2; altitude=0; angle=0; speed=0; params=; event="), calls);
		assertTrue(buffer().isEmpty());
		assertTrue(new File(files, "keep.txt").exists());
	}

	/** A failed send keeps the file and is tried again; the fourth failure in a row stops gtupload. */
	@Test
	public void failuresKeepTheFileAndTheFourthStopsTheUpload() throws Exception {
		// Started and stopped at once, so the port is known and nothing answers on it.
		server = GpsServer.start(0, call -> {});
		server.stop(0);
		write("1.loc", "http://127.0.0.1:" + server.getAddress().getPort() + "/server/http/android.php?op=gpsno&imei=IMEI1&params=&event=sos");
		Robolectric.buildService(gtupload.class).create().startCommand(0, 1);
		waitFor(() -> gtupload._uploaderrorcount == 4);
		assertEquals(gtupload.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(1, buffer().size());
	}
}

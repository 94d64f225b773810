/*
 * Drives main through AppTest as a user would and checks the outward effects. These are the list
 * rows and menu, the tracking flag file with gttrack's start, alarm and stop, and the queued SOS
 * entry with gtupload's start. The settings screen, exit with its confirmation, the password
 * prompt and the boot path through gtstartup are checked too.
 */
package com.velnorex.gpstracker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowProcess;

public class MainTest extends AppTest {
	/** The README's start command runs this: the first screen's rows and menu items are printed. */
	@Test
	public void startShowsTheFirstScreen() throws Exception {
		main screen = launch();
		RoboMenu menu = new RoboMenu(app);
		// Nothing builds the options menu in the test, so it is built here into a RoboMenu from
		// the items activity_create collected.
		screen.onCreateOptionsMenu(menu);
		System.out.println("Rows:");
		rows(screen._mainlistview.getObject()).forEach(r -> System.out.println("  " + r));
		System.out.println("Menu:");
		for (int i = 0; i < menu.size(); i++)
			System.out.println("  " + menu.getItem(i).getTitle());
		assertEquals(Arrays.asList("Start tracking / Tracking is stopped", "SOS / Send SOS alert (long click)", "Settings / Configure application operation"),
				rows(screen._mainlistview.getObject()));
		assertEquals("Exit", menu.getItem(0).getTitle());
	}

	@Test
	public void trackingRowStartsAndStopsTracking() throws Exception {
		ListView list = launch()._mainlistview.getObject();
		list.performItemClick(null, 0, 0);
		assertEquals("true", read("gts_tr.txt"));
		assertEquals("Stop tracking / Tracking is started", rows(list).get(0));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(gttrack.class.getName(), started.getComponent().getClassName());

		// gttrack runs, takes a fix and schedules its next start
		Robolectric.buildService(gttrack.class, started).create().startCommand(0, 1);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setAccuracy(5);
		fix.setTime(System.currentTimeMillis());
		// The fix is dated now with an accuracy of 5 metres, then the looper idles so gttrack
		// receives it.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(getMainLooper()).idle();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

		// The same row now stops tracking; the empty alarm list shows the scheduled start was
		// cancelled.
		list.performItemClick(null, 0, 0);
		assertEquals("false", read("gts_tr.txt"));
		assertEquals("Start tracking / Tracking is stopped", rows(list).get(0));
		assertEquals(gttrack.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
	}

	@Test
	public void sosWithAFixSendsItsPlace() throws Exception {
		// The id file's text becomes the imei parameter of the queued entry.
		write("__id", "IMEI1");
		ListView list = launch()._mainlistview.getObject();
		// A non-empty _curdt is what counts as a fix; altitude, angle and speed are left unset,
		// and the entry shows them as 0.
		common._curdt = "2026-12-16 09:05:00";
		common._curlat = "54.687157";
		common._curlon = "25.279652";
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		// The date is percent-encoded, hyphens included, and op=gpsok marks an entry that carries
		// a place.
		assertEquals("http://s1.tracker-host.example/server/http/android.php?op=gpsok&imei=IMEI1&dt=2026%2D12%2D16%2009%3A05%3A00"
				+ "&lat=54.687157&lng=25.279652&altitude=0&angle=0&speed=0&params=&event=sos", read("1.loc"));
		assertEquals(gtupload.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void sosWithoutAFixSendsNoPlace() throws Exception {
		write("__id", "IMEI1");
		ListView list = launch()._mainlistview.getObject();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		// Without a fix the entry has op=gpsno and no date or place fields.
		assertEquals("http://s1.tracker-host.example/server/http/android.php?op=gpsno&imei=IMEI1&params=&event=sos", read("1.loc"));
		assertEquals(gtupload.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void settingsRowOpensSettings() throws Exception {
		main screen = launch();
		screen._mainlistview.getObject().performItemClick(null, 2, 2);
		assertEquals(settings.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The answer is queued before the menu click because the confirmation blocks; the first dialog
	 * shown must be the exit question.
	 */
	private void exit(main screen, int button) {
		RoboMenu menu = new RoboMenu(app);
		screen.onCreateOptionsMenu(menu);
		press(button);
		((org.robolectric.fakes.RoboMenuItem) menu.getItem(0)).click();
		assertEquals("Exit: This will exit application, are you sure?", shown.get(0));
	}

	@Test
	public void exitAnsweredYesStopsEverything() throws Exception {
		exit(launch(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// gtupload is stopped before gttrack.
		assertEquals(gtupload.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals(gttrack.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void exitAnsweredNoKeepsTheApp() throws Exception {
		exit(launch(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertNull(shadowOf(app).getNextStoppedService());
	}

	@Test
	public void passwordOpensTheScreenOnlyWhenRight() throws Exception {
		write("gts_pass.txt", "secret7");
		type("secret7");
		main screen = launch();
		// The prompt's message is empty, so it is recorded as its title followed by a colon.
		assertEquals("Enter password: ", shown.get(0));
		assertEquals(3, rows(screen._mainlistview.getObject()).size());

		newProcess();
		type("wrong77");
		press(AlertDialog.BUTTON_POSITIVE);
		screen = launch();
		// After newProcess the wrong text is typed and the error box confirmed; the error is the
		// third dialog recorded, after the two prompts.
		assertEquals("Error: Password didn't match.", shown.get(2));
		assertTrue(screen.isFinishing());
		assertNull(screen._mainlistview.getObject());
	}

	/**
	 * Writes the auto startup file, sends boot-completed and runs the gtstartup it starts. That
	 * service must stop itself, and the next started service, or null, is returned.
	 */
	private Intent boot(String autoStart) throws Exception {
		write("gts_as.txt", autoStart);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(gtstartup.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(gtstartup.class, started).create().startCommand(0, 1);
		assertEquals(gtstartup.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void bootStartsTrackingWithAutoStartup() throws Exception {
		assertEquals(gttrack.class.getName(), boot("true").getComponent().getClassName());
	}

	@Test
	public void bootWithoutAutoStartupStartsNothing() throws Exception {
		// A value other than "true" leaves no service started after gtstartup.
		assertNull(boot("false"));
	}
}

/*
 * Drives the settings screen as a user would: it is opened from the main list, rows are clicked by
 * title, and each test checks row texts, checkbox images, values kept in the app's files and
 * services started or stopped. Dialog answers (press, type, choose, answer) are queued before the
 * click that opens the dialogs, in the order they appear, because a dialog holds the click until
 * it is answered. shown keeps every dialog's text in order, so its indices count all dialogs of a
 * test. Server tests run a local GpsServer, which stopServer ends.
 */
package com.velnorex.gpstracker;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import gpsserver.GpsServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

public class SettingsTest extends AppTest {
	private settings screen;
	private HttpServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop(0);
	}

	private settings open() throws Exception {
		// Position 2 of the main list starts the settings screen; the intent it started is taken
		// from the shadow app to build the screen, and setup runs it through create, start and
		// resume.
		launch()._mainlistview.getObject().performItemClick(null, 2, 2);
		screen = Robolectric.buildActivity(settings.class, shadowOf(app).getNextStartedActivity()).setup().get();
		// Lets messages the screen posted with a short delay run before the test goes on.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5));
		return screen;
	}

	private ListView list() {
		return screen._settingslistview.getObject();
	}

	private void click(String title) {
		// Searches backwards from the last row, so a title present twice resolves to its last row;
		// the title must be in the list.
		int row = list().getAdapter().getCount() - 1;
		while (!list().getAdapter().getItem(row).equals(title))
			row--;
		list().performItemClick(null, row, row);
	}

	private String row(String title) {
		// rows gives each row as "title / value"; "Tracking interval / 10 seconds" gives "10
		// seconds", the + 3 skipping " / ". No matching row gives null.
		for (String row : rows(list()))
			if (row.startsWith(title + " / "))
				return row.substring(title.length() + 3);
		return null;
	}

	private boolean checked(String title) {
		int row = 0;
		while (!list().getAdapter().getItem(row).equals(title))
			row++;
		// The row view is built fresh from the adapter; its first child is the checkbox image.
		ImageView box = (ImageView) ((ViewGroup) list().getAdapter().getView(row, null, list())).getChildAt(0);
		// Compares by identity, so a row counts as checked only when its image uses the screen's
		// own checkbox_yes bitmap object.
		return ((BitmapDrawable) box.getDrawable()).getBitmap() == screen._checkbox_yes_png.getObject();
	}

	@Test
	public void showsEveryRowWithItsValue() throws Exception {
		open();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list().getAdapter().getCount(); i++)
			titles.add((String) list().getAdapter().getItem(i));
		// The fourteen titles in order; click and checked find rows by these exact strings.
		assertEquals(Arrays.asList("Device IMEI", "Server", "Tracking interval", "Location accuracy", "Command control", "Command check interval", "Chat check",
				"Chat interval", "Chat sound", "Chat vibrate", "Unit of distance", "Auto startup", "Password", "Clear buffer"), titles);
		assertEquals("http://s1.tracker-host.example", row("Server"));
		assertEquals("10 seconds", row("Tracking interval"));
		assertEquals("Check for new commands every 120 seconds", row("Command check interval"));
		assertTrue(checked("Chat sound"));
		assertFalse(checked("Chat vibrate"));
		assertEquals("Kilometer", row("Unit of distance"));
	}

	@Test
	public void imeiIsTheTelephonyIdElseAKeptRandomOne() throws Exception {
		open();
		String id = row("Device IMEI");
		// Without the phone permission the id is "AA" plus 13 digits, kept in the file __id so
		// later reads give the same one.
		assertTrue(id, id.matches("AA[0-9]{13}"));
		assertEquals(id, read("__id"));
		// Clicking the IMEI row shows an information dialog, answered ahead of the click; its text
		// is title, colon, message.
		press(BUTTON_POSITIVE);
		click("Device IMEI");
		assertEquals("Device IMEI: To track this device, IMEI should be added as object to your account.", shown.get(0));

		// With the kept id gone and READ_PHONE_STATE granted, the telephony id is used,
		// upper-cased: "35693803564380a" becomes "35693803564380A".
		new File(files, "__id").delete();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("35693803564380a");
		assertEquals("35693803564380A", common._getdeviceid(screen.activityBA));
	}

	/**
	 * Queues answers in the order the server dialogs open: entry 2 of the list, the url for the
	 * text dialog, then, for a refused url, the positive button of the error.
	 */
	private void customServer(String url, boolean refused) {
		choose(2);
		type(url);
		click("Server");
		if (refused)
			press(BUTTON_POSITIVE);
	}

	@Test
	public void serverIsStoredOnlyWhenItsKeyMatches() throws Exception {
		// Port 0 takes a free port; the recorder ignores android.php calls.
		server = GpsServer.start(0, call -> {});
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		open();
		// Spaces and the upper-case scheme are dropped: the stored value is the trimmed,
		// lower-case url.
		customServer(" HTTP://127.0.0.1:" + server.getAddress().getPort() + " ", false);
		// The row changes only after the server's key reply, so the test polls.
		waitFor(() -> url.equals(row("Server")));
		assertEquals(url, read("gts_server.txt"));

		// the stand-in gives the key of the address it was reached at, not of this one
		customServer("http://guest@127.0.0.1:" + server.getAddress().getPort(), true);
		// Each try opens the list and the text dialog, a refused one also the error, so the second
		// try's error is index 4 and the third's index 7.
		waitFor(() -> shown.size() == 5);
		assertEquals("Error: Wrong server URL or server is not responding.", shown.get(4));
		// A refused address leaves the row and gts_server.txt at the last accepted url.
		assertEquals(url, row("Server"));

		// nothing answers
		server.stop(0);
		customServer(url, true);
		waitFor(() -> shown.size() == 8);
		assertEquals("Error: Wrong server URL or server is not responding.", shown.get(7));
		assertEquals(url, read("gts_server.txt"));

		answer(d -> d.cancel());
		click("Server");
		assertEquals(url, row("Server"));
	}

	/** Enters the value in the row's dialog; a refused value shows a message. */
	private void enter(String title, String value, boolean refused) {
		type(value);
		if (refused)
			press(BUTTON_POSITIVE);
		click(title);
	}

	@Test
	public void intervalsKeepTheirLowestValues() throws Exception {
		open();
		// "45.8" is stored as 45: the fraction is cut, not rounded.
		enter("Tracking interval", "45.8", false);
		assertEquals("45 seconds", row("Tracking interval"));
		assertEquals("45", read("gts_int.txt"));
		// A value below the lowest and one that is not a number give the same error, and the row
		// keeps 45; each refused value adds two dialogs, input and error, hence indices 2 and 4.
		enter("Tracking interval", "4", true);
		enter("Tracking interval", "five", true);
		assertEquals("Error: Lowest value is 5 seconds.", shown.get(2));
		assertEquals("Error: Lowest value is 5 seconds.", shown.get(4));
		assertEquals("45 seconds", row("Tracking interval"));

		// The lowest values are 5 seconds for tracking, 60 for commands and 10 for chat; the
		// lowest itself is accepted.
		enter("Command check interval", "59", true);
		assertEquals("Error: Lowest value is 60 seconds.", shown.get(6));
		enter("Command check interval", "60", false);
		assertEquals("Check for new commands every 60 seconds", row("Command check interval"));

		enter("Chat interval", "9", true);
		assertEquals("Error: Lowest value is 10 seconds.", shown.get(9));
		enter("Chat interval", "10", false);
		assertEquals("Check for new messages every 10 seconds", row("Chat interval"));
		assertEquals("10", read("gts_chatint.txt"));
	}

	@Test
	public void accuracyWarnsOutsideTwentyToForty() throws Exception {
		open();
		// 25.9 becomes 25 and, lying between 20 and 40, draws no warning: the input is the only
		// dialog.
		enter("Location accuracy", "25.9", false);
		assertEquals(1, shown.size());
		assertEquals("25", read("gts_accur.txt"));
		// Outside 20 to 40 a warning is shown, yet the value is still stored, as the "19" read
		// below proves.
		enter("Location accuracy", "41", true);
		assertTrue(shown.get(2).startsWith("Warning: Your set location accuracy is high"));
		enter("Location accuracy", "19", true);
		assertTrue(shown.get(4).startsWith("Warning: Your set location accuracy is low"));
		assertEquals("19", read("gts_accur.txt"));
		enter("Location accuracy", "near", true);
		assertEquals("Error: Location accuracy not set.", shown.get(6));
		assertEquals("19 metters (lower more accurate)", row("Location accuracy"));
	}

	@Test
	public void commandControlStartsAndStopsItsService() throws Exception {
		open();
		// Turning command control on shows an information dialog, answered ahead of the click.
		press(BUTTON_POSITIVE);
		click("Command control");
		assertTrue(shown.get(0).startsWith("Command control: For more information visit:"));
		// The first click stores "true" and starts gtcmd; the second turns it off and stops gtcmd.
		assertTrue(checked("Command control"));
		assertEquals("true", read("gts_cmd.txt"));
		assertEquals(gtcmd.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		click("Command control");
		assertFalse(checked("Command control"));
		assertEquals(gtcmd.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void chatCheckStartsAndStopsItsService() throws Exception {
		open();
		click("Chat check");
		assertTrue(checked("Chat check"));
		assertEquals(gtchat.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		click("Chat check");
		assertEquals("false", read("gts_chat.txt"));
		assertEquals(gtchat.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void togglesTurnOver() throws Exception {
		open();
		// Sound starts on, vibrate and auto startup off, so one click each flips them to false,
		// true and true.
		click("Chat sound");
		click("Chat vibrate");
		click("Auto startup");
		assertEquals("false", read("gts_chatsnd.txt"));
		assertEquals("true", read("gts_chatvib.txt"));
		assertEquals("true", read("gts_as.txt"));
		assertFalse(checked("Chat sound"));
		assertTrue(checked("Auto startup"));
	}

	@Test
	public void unitOfDistanceIsChosenFromAList() throws Exception {
		open();
		// Entry 1 of the unit list is Mile, stored as "mi"; cancelling the list later keeps it.
		choose(1);
		click("Unit of distance");
		assertEquals("mi", read("gts_unitd.txt"));
		assertEquals("Mile", row("Unit of distance"));
		answer(d -> d.cancel());
		click("Unit of distance");
		assertEquals("mi", read("gts_unitd.txt"));
	}

	private void setPassword(String... typed) {
		// Each text answers one password dialog in turn; the positive button answers the message
		// that follows.
		for (String text : typed)
			type(text);
		press(BUTTON_POSITIVE);
		click("Password");
	}

	@Test
	public void passwordIsSetWhenRepeatedAndTurnedOffByAClick() throws Exception {
		open();
		// Two inputs and the done message make three dialogs; gts_pass.txt holds the password
		// itself.
		setPassword("abc123", "abc123");
		assertEquals("Done: Password was set successfully.", shown.get(2));
		assertEquals("abc123", read("gts_pass.txt"));
		assertTrue(checked("Password"));
		click("Password");
		assertEquals("false", read("gts_pass.txt"));
	}

	@Test
	public void passwordStaysOffWhenShortMismatchedOrCancelled() throws Exception {
		open();
		// A password under 6 characters is refused at the first input, so the error is dialog 1
		// and no repeat is asked.
		setPassword("abc12");
		assertEquals("Error: Password should be at least 6 characters long.", shown.get(1));
		// A mismatch shows after the repeat: dialogs 2 and 3 are the inputs, 4 the error.
		setPassword("abc123", "abc124");
		assertEquals("Error: Passwords didn't match.", shown.get(4));
		type("abc123");
		// The neutral button is the dialogs' cancel button; cancelling leaves the password off.
		press(android.app.AlertDialog.BUTTON_NEUTRAL);
		click("Password");
		assertEquals("false", read("gts_pass.txt"));
		assertFalse(checked("Password"));
	}

	@Test
	public void clearBufferDeletesOnlyLocationFilesAfterYes() throws Exception {
		open();
		for (String name : new String[] {"1.loc", "1765870000000.loc", "keep.txt"})
			write(name, "x");
		// A negative answer to the confirmation keeps the files; a positive one deletes every .loc
		// file and leaves the rest.
		press(BUTTON_NEGATIVE);
		click("Clear buffer");
		assertTrue(new File(files, "1.loc").exists());
		press(BUTTON_POSITIVE);
		click("Clear buffer");
		assertFalse(new File(files, "1.loc").exists());
		assertFalse(new File(files, "1765870000000.loc").exists());
		assertTrue(new File(files, "keep.txt").exists());
	}

	@Test
	public void backClosesTheScreen() throws Exception {
		RoboMenu menu = new RoboMenu(app);
		// The first item of the options menu is Back, and its click finishes the screen.
		open().onCreateOptionsMenu(menu);
		assertEquals("Back", menu.getItem(0).getTitle());
		((RoboMenuItem) menu.getItem(0)).click();
		assertTrue(screen.isFinishing());

		open().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Runs what onKeyDown left queued, after which the screen is finishing.
		shadowOf(getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}
}

/*
 * Base for the app's Robolectric tests. newProcess runs before each test and clears the static
 * state a real restart would lose, and launch opens the launcher screen. answer and its helpers
 * queue replies to dialogs on the main looper, while read and write reach the app's files folder.
 * rows and waitFor turn list views and results from other threads into assertions.
 */
package com.velnorex.gpstracker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Runs each test as in a new process of the app, and answers its dialogs as a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Application app;
	protected String files;
	/** Each answered dialog, as "title: message". */
	protected final List<String> shown = new ArrayList<>();
	/**
	 * The last dialog acted on, so each answer waits for a newer one instead of answering the same
	 * dialog twice.
	 */
	private AlertDialog answered;

	/**
	 * Also called in the middle of a test to act as a restart.
	 */
	@Before
	public void newProcess() throws Exception {
		// Robolectric keeps static fields from one test to the next: clear what a new process would not have
		main.processBA = settings.processBA = gttrack.processBA = gtupload.processBA = gtstartup.processBA = null;
		main.isFirst = settings.isFirst = true;
		// The flag is private, so it is reset through reflection; the next launch then runs the
		// process globals again.
		java.lang.reflect.Field run = main.class.getDeclaredField("processGlobalsRun");
		run.setAccessible(true);
		run.set(null, false);
		app = RuntimeEnvironment.getApplication();
		files = app.getFilesDir().getPath();
	}

	/** A file of the app's files folder. */
	protected String read(String name) throws Exception {
		return new String(Files.readAllBytes(Paths.get(files, name)));
	}

	protected void write(String name, String text) throws Exception {
		Files.write(Paths.get(files, name), text.getBytes());
	}

	/** Launches the app as a tap on its icon does, and lets its first layout run. */
	protected main launch() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the launch intent, so the test opens whichever screen is declared
		// as launcher, which must be main or a subclass of it.
		Class<? extends main> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(main.class);
		main screen = Robolectric.buildActivity(launcher, intent).setup().get();
		// Idling 5 ms lets WaitForLayout's first post run afterFirstLayout.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(5));
		return screen;
	}

	/** Each row of the list: "first line / second line". */
	protected static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.getChildAt(1)).getText() + " / " + ((TextView) row.getChildAt(2)).getText());
		}
		return rows;
	}

	/** Acts on the next dialog that shows, once it shows. */
	protected void answer(Consumer<AlertDialog> act) {
		// Posts a runnable that re-posts itself every 1 ms until a dialog newer than the last
		// answered one is showing. The tests call it before the step that opens the dialog, since
		// that step may not return until the dialog is answered.
		Handler handler = new Handler(getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				if (d == null || d == answered || !d.isShowing()) {
					handler.postDelayed(this, 1);
					return;
				}
				answered = d;
				shown.add(shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage());
				act.accept(d);
			}
		});
	}

	protected void press(int button) {
		answer(d -> d.getButton(button).performClick());
	}

	protected void type(String text) {
		answer(d -> {
			((EditText) shadowOf(d).getView()).setText(text);
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		});
	}

	protected void choose(int item) {
		answer(d -> shadowOf(d).clickOnItem(item));
	}

	/** Runs the main thread until done, as a reply from another thread arrives. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 1000 rounds of 10 ms, about ten seconds, idling the main looper each round; the
		// final assert fails the test on timeout.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}

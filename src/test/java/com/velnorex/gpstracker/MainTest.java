package com.velnorex.gpstracker;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

public class MainTest extends AppTest {
	/** The README's start command runs this: the first screen's rows and menu items are printed. */
	@Test
	public void startShowsTheFirstScreen() throws Exception {
		main screen = launch();
		RoboMenu menu = new RoboMenu(app);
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
}

/*
 * Launches the app from the launcher entry and checks that ClickCounter opens with the plus
 * button, settings button, counter view and ad area visible, and that the counter view is a
 * MyViewCounter.
 */
package com.my.leo.clickcounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the launcher entry of the manifest opens the counting screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensTheCountingScreen() throws Exception {
		Activity screen = User.launch().get();
		assertTrue(screen instanceof ClickCounter);
		for (int id : new int[] {R.id.mPlusBut, R.id.mSetBut, R.id.mVcounter, R.id.adView}) {
			assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
		}
		assertTrue(screen.findViewById(R.id.mVcounter) instanceof MyViewCounter);
	}
}

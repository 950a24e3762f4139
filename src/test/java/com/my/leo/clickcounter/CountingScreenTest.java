/*
 * Robolectric tests that launch the counting screen through User.launch, drive it with clicks and
 * key events, and check the outcome in the static ClickSettings counters, background resource ids,
 * sound playbacks, the set_buff preferences and drawn pixels. The click, key and background
 * helpers all act on the screen that start stores, so they work only after start has run. Tests
 * set ClickSettings static fields such as lock_screenb, Total_CntA and Counter_Type directly to
 * reach a state without going through the settings screen.
 */
package com.my.leo.clickcounter;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** Jobs 1 to 4: the counting screen draws, counts by touch and by volume-up, opens settings. */
@RunWith(RobolectricTestRunner.class)
public class CountingScreenTest {

	/**
	 * The controller is kept so that a test can pause and resume the same screen and make it
	 * reload its settings.
	 */
	private ActivityController<? extends Activity> counter;
	private Activity screen;

	@Before
	public void start() throws Exception {
		counter = User.launch();
		screen = counter.get();
	}

	private void click(int id) {
		screen.findViewById(id).performClick();
	}

	/**
	 * Down and event times are zero; the repeat argument lets a test act out a held key, where a
	 * repeat count of 1 is an auto-repeat of the same press.
	 */
	private void key(int action, int code, int repeat) {
		screen.dispatchKeyEvent(new KeyEvent(0, 0, action, code, repeat));
	}

	/**
	 * Gives the drawable resource id that the view's background was created from, so tests compare
	 * R.drawable ids instead of pixels.
	 */
	private int background(int id) {
		return shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void counterViewDrawsTheCountAsFiveDigitCellsOfTheStrip() {
		// Twelve clicks make the count 12, which the five cells show as 0, 0, 0, 1, 2.
		for (int i = 0; i < 12; i++) {
			click(R.id.mPlusBut);
		}
		View view = screen.findViewById(R.id.mVcounter);
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		Bitmap strip = BitmapFactory.decodeResource(screen.getResources(), R.drawable.blue_numbarbig);
		// The strip holds ten digit cells side by side, so the centre of digit d sits at d *
		// stripCell + stripCell / 2.
		int stripCell = strip.getWidth() / 10;
		// The strip is scaled to 1.3 times the width, and five cells are centred.
		int cell = Math.round(view.getWidth() * 1.3f) / 10;
		// For a 300 pixel wide view, cell is round(390) / 10 = 39, so digit 0 is sampled at x =
		// 150 - 78 = 72 and digit 4 at x = 228.
		int[] digits = {0, 0, 0, 1, 2};
		for (int i = 0; i < 5; i++) {
			// The expected colour is read from the middle of that digit's cell in the unscaled
			// strip.
			int expected = strip.getPixel(digits[i] * stripCell + stripCell / 2, strip.getHeight() / 2);
			assertEquals("digit " + i, expected, shot.getPixel(view.getWidth() / 2 + (i - 2) * cell, 50 + cell));
		}
		// Counter type 0 gives the default title.
		assertEquals("Counter A", MyViewCounter.TitleStr);
	}

	@Test
	public void buttonAreaAndViewEachCountWithPressedImageAndSound() throws Exception {
		click(R.id.mPlusBut);
		// The pressed image shows at once, and idling the main looper for 100 ms lets the delayed
		// switch back to the normal image run.
		assertEquals(R.drawable.but_go_press, background(R.id.mPlusBut));
		ShadowLooper.idleMainLooper(100, MILLISECONDS);
		assertEquals(R.drawable.but_go, background(R.id.mPlusBut));
		// The button, the image area and the counter view each count once, and all three counts go
		// to counter A.
		click(R.id.plusimg);
		click(R.id.mVcounter);
		assertEquals(3, ClickSettings.Total_CntA);
		assertEquals(0, ClickSettings.Total_CntB + ClickSettings.Total_CntC);
		// The SoundPool sits in a private field, so it is read by reflection to count the plays of
		// the click sound.
		Field sound = ClickCounter.class.getDeclaredField("snd");
		sound.setAccessible(true);
		assertEquals(3, shadowOf((SoundPool) sound.get(screen)).getResourcePlaybacks(R.raw.click).size());
	}

	@Test
	public void volumeUpCountsOncePerPressEvenWhenLocked() {
		// Locking the screen blocks touches but not volume-up.
		ClickSettings.lock_screenb = true;
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP, 0);
		// A repeat count of 1 is the same press held down, so the count stays at 1.
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP, 1);
		assertEquals(1, ClickSettings.Total_CntA);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP, 0);
		// After the key goes up, a new press with repeat 0 counts again.
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP, 0);
		assertEquals(2, ClickSettings.Total_CntA);
	}

	@Test
	public void settingsOpenFromButtonMenuKeyAndVolumeDownAndBackSavesAndCloses() {
		// The count is set to 5 so that the save made on opening settings can be read back.
		ClickSettings.Total_CntA = 5;
		click(R.id.mSetBut);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, 0);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN, 0);
		// Each of the three ways queued one start of the settings screen, and each
		// getNextStartedActivity call takes one of them.
		for (int i = 0; i < 3; i++) {
			assertEquals(ClickSettings.class.getName(),
					shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
		assertEquals(5, screen.getSharedPreferences("set_buff", 0).getInt("Total_CntA", 0));
		assertFalse(screen.isFinishing());
		// One more click makes 6, and Back both finishes the screen and saves that 6.
		click(R.id.mPlusBut);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
		assertTrue(screen.isFinishing());
		assertEquals(6, screen.getSharedPreferences("set_buff", 0).getInt("Total_CntA", 0));
	}

	@Test
	public void lockedTouchesDoNotCountAndEachCounterWrapsAfter99999() throws Exception {
		// Ticks the lock box in settings and goes back; pause and resume make the counting screen
		// reload the lock, so the plus button shows the lock image.
		click(R.id.mSetBut);
		Activity settings = User.next(screen).get();
		((CheckBox) settings.findViewById(R.id.chkbutton)).performClick();
		settings.findViewById(R.id.mSetBack).performClick();
		counter.pause().resume();
		assertEquals(R.drawable.but_lock, background(R.id.mPlusBut));
		click(R.id.mPlusBut);
		click(R.id.plusimg);
		click(R.id.mVcounter);
		assertEquals(0, ClickSettings.Total_CntA);

		ClickSettings.lock_screenb = false;
		// Counter_Type picks which counter the plus button counts, so one click per type takes
		// each counter from 99999 to 0.
		ClickSettings.Total_CntA = ClickSettings.Total_CntB = ClickSettings.Total_CntC = 99999;
		for (int type = 0; type < 3; type++) {
			ClickSettings.Counter_Type = type;
			click(R.id.mPlusBut);
		}
		assertEquals(0, ClickSettings.Total_CntA + ClickSettings.Total_CntB + ClickSettings.Total_CntC);
	}
}

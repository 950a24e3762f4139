/*
 * Robolectric tests of the settings screen, which openSettings reaches after counting twice on
 * counter A, so the count reads 2 in the texts, the record file name and the saved state.
 * backToCounting closes settings and resumes the paused counting screen, which reloads the choices
 * made there, such as the title and the counter that the plus button counts. Dialogs are answered
 * through User.press, and results are read from button backgrounds, texts, toasts, ClickSettings
 * static fields and the CounterLog folder. A test that reopens settings must call User.next again
 * and store the new controller and activity.
 */
package com.my.leo.clickcounter;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Jobs 5 to 9: the settings screen, opened from the counting screen's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private ActivityController<? extends Activity> counter;
	private ActivityController<? extends Activity> settingsScreen;
	private Activity settings;

	@Before
	public void openSettings() throws Exception {
		counter = User.launch();
		// Two clicks make Total_CntA 2.
		counter.get().findViewById(R.id.mPlusBut).performClick();
		counter.get().findViewById(R.id.mPlusBut).performClick();
		counter.get().findViewById(R.id.mSetBut).performClick();
		// Pausing the counting screen matches what happens when settings covers it, so a later
		// resume is a valid lifecycle step.
		counter.pause();
		settingsScreen = User.next(counter.get());
		settings = settingsScreen.get();
	}

	private void click(int id) {
		settings.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) settings.findViewById(id)).getText().toString();
	}

	private int background(int id) {
		return shadowOf(settings.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Opens a name dialog from its button, and types the name over the one it shows. */
	private String typeName(int button, String name) {
		click(button);
		EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.fileeditname);
		// The name shown before typing is returned, so a test can check the dialog's default.
		String shown = field.getText().toString();
		field.setText(name);
		return shown;
	}

	private void backToCounting() {
		click(R.id.mSetBack);
		assertTrue(settings.isFinishing());
		// Settings is torn down before the counting screen resumes, which is the order when the
		// top screen finishes.
		settingsScreen.pause().stop().destroy();
		counter.resume();
	}

	@Test
	public void choosingACounterTurnsItGreenAndTheCountingScreenFollows() {
		assertEquals(R.drawable.light_green_but, background(R.id.output_but1));
		click(R.id.output_but11);
		assertEquals(R.drawable.light_white_but, background(R.id.output_but1));
		assertEquals(R.drawable.light_green_but, background(R.id.output_but11));
		assertEquals(R.drawable.light_white_but, background(R.id.output_but12));
		// The line shows the chosen counter's name and its count, and counter B has 0.
		assertEquals("Selected: Counter B:0", text(R.id.ctext1));
		backToCounting();
		assertEquals("Counter B", MyViewCounter.TitleStr);
		counter.get().findViewById(R.id.mPlusBut).performClick();
		// A keeps its 2 and the new click goes to B.
		assertArrayEquals(new int[] {2, 1, 0},
				new int[] {ClickSettings.Total_CntA, ClickSettings.Total_CntB, ClickSettings.Total_CntC});
	}

	@Test
	public void optionsCountsNamesAndChoiceAreThereAfterARestart() throws Exception {
		// Each click flips a box from its first value: sound off, lock on, ask before reset off.
		click(R.id.chksound);
		click(R.id.chkbutton);
		click(R.id.chkreset);
		click(R.id.output_but12);
		// Counter C is chosen, so the rename dialog starts with its default name.
		assertEquals("Counter C", typeName(R.id.mSetRename, "Laps"));
		User.press(BUTTON_POSITIVE);
		backToCounting();
		counter.pause().stop().destroy();
		// A new process starts with the fields' first values.
		ClickSettings.click_sound = ClickSettings.ask_reset = true;
		ClickSettings.lock_screenb = false;
		ClickSettings.Counter_Type = ClickSettings.Total_CntA = 0;
		ClickSettings.CounterCStr = "";

		// The relaunched screen must get the name, boxes, choice and count back from what was
		// saved, since the fields were reset above.
		counter = User.launch();
		assertEquals("Laps", MyViewCounter.TitleStr);
		counter.get().findViewById(R.id.mSetBut).performClick();
		settingsScreen = User.next(counter.get());
		settings = settingsScreen.get();
		assertFalse(((CheckBox) settings.findViewById(R.id.chksound)).isChecked());
		assertTrue(((CheckBox) settings.findViewById(R.id.chkbutton)).isChecked());
		assertFalse(((CheckBox) settings.findViewById(R.id.chkreset)).isChecked());
		assertEquals("Laps", text(R.id.output_but12));
		assertEquals(2, ClickSettings.Total_CntA);
	}

	@Test
	public void resetAsksFirstAndDontAskAgainTurnsAskingOff() throws Exception {
		click(R.id.mSetReset);
		((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.delchk)).setChecked(true);
		User.press(BUTTON_POSITIVE);
		assertEquals(0, ClickSettings.Total_CntA);
		assertEquals("The counter is reset", ShadowToast.getTextOfLatestToast());
		assertFalse(((CheckBox) settings.findViewById(R.id.chkreset)).isChecked());

		backToCounting();
		// One click after the reset makes the count 1, which the next reset clears.
		counter.get().findViewById(R.id.mPlusBut).performClick();
		counter.get().findViewById(R.id.mSetBut).performClick();
		settingsScreen = User.next(counter.get());
		settings = settingsScreen.get();
		// Clears the dialogs recorded so far, so getLatestDialog gives null unless a new one
		// shows.
		ShadowDialog.reset();
		click(R.id.mSetReset);
		// With asking turned off, the reset runs at once, with no dialog.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, ClickSettings.Total_CntA);
	}

	@Test
	public void saveWritesTheRecordFile() throws Exception {
		assertEquals("Counter A", typeName(R.id.mSetSave, "Laps"));
		User.press(BUTTON_POSITIVE);
		// The record file is named from the typed name and the count, as name+count.log.
		File record = new File(settings.getExternalFilesDir(null), "CounterLog/Laps+2.log");
		String[] lines = new String(Files.readAllBytes(record.toPath())).split("\n");
		// The name and total lines end with a space; the third line holds the date as month/day
		// and year, the fourth the time.
		assertEquals("Laps ", lines[0]);
		assertEquals("Total: 2 ", lines[1]);
		assertTrue(lines[2], lines[2].matches("\\d{1,2}/\\d\\d \\d{4} "));
		assertTrue(lines[3], lines[3].matches("\\d\\d:\\d\\d:\\d\\d"));
		// file_counter goes from 1 to 2 after a save; the empty-name test sees it stay at 1.
		assertEquals(2, ClickSettings.file_counter);
		assertEquals("The record is saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void renameChangesTheButtonTheLineAndTheTitle() {
		typeName(R.id.mSetRename, "Laps");
		User.press(BUTTON_POSITIVE);
		assertEquals("Laps", text(R.id.output_but1));
		assertEquals("Selected: Laps:2", text(R.id.ctext1));
		backToCounting();
		assertEquals("Laps", MyViewCounter.TitleStr);
	}

	@Test
	public void anEmptyNameOnlyShowsTheToast() {
		typeName(R.id.mSetSave, "");
		User.press(BUTTON_POSITIVE);
		assertEquals("The name is empty", ShadowToast.getTextOfLatestToast());
		// The empty name writes no file to the folder.
		assertEquals(0, new File(settings.getExternalFilesDir(null), "CounterLog").list().length);
		assertEquals(1, ClickSettings.file_counter);

		ShadowToast.reset();
		typeName(R.id.mSetRename, "");
		User.press(BUTTON_POSITIVE);
		assertEquals("The name is empty", ShadowToast.getTextOfLatestToast());
		// An empty rename leaves the button's name as it was.
		assertEquals("Counter A", text(R.id.output_but1));
	}
}

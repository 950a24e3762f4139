/*
 * Robolectric tests that write .log files into the CounterLog folder under the app's external
 * files directory, then open the records screen from the counting screen through settings and
 * check its list rows, selection colours, deletion, delete-all confirmation and renaming. start
 * makes the folder before any test writes to it, and openRecords must run before the list,
 * rowText, longPress, actionList or menu helpers are used, since it sets records and list. Row
 * order comes from SimpleFileM.paths, and SimpleFileM.file_view_position names the selected row.
 * Menu items 0, 1 and 2 delete the selected record, ask to delete all and rename.
 */
package com.my.leo.clickcounter;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

/** Jobs 10 to 14: the records screen, opened from the settings screen's records button. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	private Activity counter;
	private File folder;
	private Activity records;
	private ListView list;

	@Before
	public void start() throws Exception {
		counter = User.launch().get();
		// The records screen reads this folder, so it is created before record writes into it.
		folder = new File(counter.getExternalFilesDir(null), "CounterLog");
		folder.mkdirs();
	}

	/**
	 * Each file holds its own name as text, so "Laps+42.log" is 11 bytes, the size its row shows.
	 */
	private void record(String name) throws Exception {
		try (FileWriter out = new FileWriter(new File(folder, name))) {
			out.write(name);
		}
	}

	/**
	 * Goes counting screen, settings button, settings screen, records button, records screen, each
	 * time starting the intent that the previous screen started last.
	 */
	private void openRecords() throws Exception {
		counter.findViewById(R.id.mSetBut).performClick();
		Activity settings = User.next(counter).get();
		settings.findViewById(R.id.mSetRecords).performClick();
		records = User.next(settings).get();
		list = records.findViewById(R.id.filelist);
	}

	/**
	 * File.list gives no set order, so the names are sorted before comparing them with an array.
	 */
	private String[] files() {
		String[] names = folder.list();
		Arrays.sort(names);
		return names;
	}

	private String rowText(int row, int id) {
		// Idling the main looper lets the list lay out its rows before a child is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	private void longPress(int row) {
		list.getChildAt(row).performLongClick();
	}

	/**
	 * Clicks a button of the action list that a long press shows, then idles so the work its click
	 * posts has run.
	 */
	private void actionList(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void menu(int item) {
		// Invokes an options menu item by id through the window panel, as choosing it from the
		// menu does.
		records.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void recordsShowNameTotalSizeAndDateAndATapSelects() throws Exception {
		record("Laps+42.log");
		record("Run+7.log");
		// Only .log files are listed, so notes.txt gives no row.
		record("notes.txt");
		openRecords();
		assertEquals(2, list.getCount());
		// The tests do not set the order of SimpleFileM.paths, so the row holding Laps is looked
		// up.
		int laps = SimpleFileM.paths.get(0).endsWith("Laps+42.log") ? 0 : 1;
		assertEquals("Laps", rowText(laps, R.id.text));
		// The part before "+" is the name and the part between "+" and ".log" is the total.
		assertEquals("Total: 42", rowText(laps, R.id.cnttext));
		assertEquals("11B", rowText(laps, R.id.text1));
		assertTrue(rowText(laps, R.id.text2).matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d [AP]M"));

		// A tap on row 1 turns it yellow and leaves row 0 at a colour with zero alpha.
		list.performItemClick(list.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0xffffff00, ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
		assertEquals(0x00EEDD82, ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());

		records.findViewById(R.id.mExit1).performClick();
		assertTrue(records.isFinishing());
	}

	@Test
	public void anEmptyFolderShowsTheNoRecordToast() throws Exception {
		openRecords();
		assertEquals(0, list.getCount());
		assertEquals("No records", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theSelectedRecordIsDeletedByButtonActionListAndMenu() throws Exception {
		record("A+1.log");
		record("B+2.log");
		record("C+3.log");
		openRecords();
		for (int way = 0; way < 3; way++) {
			String selected = SimpleFileM.paths.get(SimpleFileM.file_view_position);
			if (way == 0) {
				records.findViewById(R.id.mDelete1).performClick();
			} else if (way == 1) {
				// The long press selects row 0, so the expected path is read again from that row.
				longPress(0);
				selected = SimpleFileM.paths.get(0);
				actionList(R.id.delonebut);
			} else {
				menu(0);
			}
			assertFalse(selected, new File(selected).exists());
			assertEquals(2 - way, folder.list().length);
		}
	}

	@Test
	public void allRecordsAreDeletedAfterConfirmation() throws Exception {
		record("A+1.log");
		record("B+2.log");
		openRecords();
		for (int way = 0; way < 3; way++) {
			if (way == 0) {
				records.findViewById(R.id.mDelall1).performClick();
			} else if (way == 1) {
				longPress(0);
				actionList(R.id.delallbut);
			} else {
				menu(1);
			}
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			assertEquals("Delete all records?", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
			// The first two ways answer No and both files stay; the third answers Yes and the
			// folder and list empty.
			User.press(way < 2 ? BUTTON_NEGATIVE : BUTTON_POSITIVE);
			assertEquals(way < 2 ? 2 : 0, folder.list().length);
		}
		assertEquals(0, list.getCount());
	}

	@Test
	public void aRenamedRecordKeepsItsCount() throws Exception {
		record("Laps+42.log");
		openRecords();
		longPress(0);
		actionList(R.id.renamebut);
		EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.fileeditname);
		// The rename dialog shows only the name, without the total or extension.
		assertEquals("Laps", name.getText().toString());
		name.setText("Run");
		User.press(BUTTON_POSITIVE);
		// The new name keeps the "+42.log" part.
		assertArrayEquals(new String[] {"Run+42.log"}, files());
		assertEquals("Run", rowText(0, R.id.text));
		assertEquals("Total: 42", rowText(0, R.id.cnttext));

		menu(2);
		name = ShadowDialog.getLatestDialog().findViewById(R.id.fileeditname);
		assertEquals("Run", name.getText().toString());
		// An empty name leaves the file as it was.
		name.setText("");
		User.press(BUTTON_POSITIVE);
		assertArrayEquals(new String[] {"Run+42.log"}, files());
	}
}

/*
 * Runs the settings screen for three counters, A, B and C, whose names, totals, selected index and
 * options live in static fields loaded from and saved to a private SharedPreferences file named
 * "set_buff". onCreate fills those fields with Read_Set_XML before findViews puts them into the
 * buttons, checkboxes and status text; setListen then wires the controls, and each control edits
 * the static fields directly. Reset, save and rename each go through a dialog kept by the
 * Activity's showDialog machinery, and saving writes the selected counter's total, date and time
 * to a log file. The fields are written back to preferences in onPause, in onDestroy and after
 * each file save.
 */
package com.my.leo.clickcounter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

public class ClickSettings extends Activity{
	private Button BackBut,ResetBut,SaveBut,RecordBut,RenameBut;
	private Button CounterA,CounterB,CounterC;
	private CheckBox SoundChk,SbutChk,ResetChk;
	private TextView mText1;
	/**
	 * Request code that onRequestPermissionsResult compares against before logging the grant
	 * result.
	 */
	private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 100;
	private String current_file_name="Counter_Recorder_";//not use
	private final String TAG="Counter Settingssssss";
	/**
	 * Dialog ids passed to showDialog and dismissDialog, and matched in onCreateDialog and
	 * onPrepareDialog.
	 */
	private final int SHOW_DIALOG_RESET=1;
	private final int SHOW_DIALOG_SAVE=2;
	private final int SHOW_DIALOG_RENAME=3;

	/**
	 * Increments after every save with a non-empty name and wraps to 0 when it reaches 100000; it
	 * is persisted with the other settings.
	 */
	static int file_counter;
	/**
	 * Index of the selected counter: 0 is A, 1 is B and 2 is C. Most switches below treat any
	 * other value as C, but Change_Counter_Type highlights nothing for it.
	 */
	static int Counter_Type=0;

	/**
	 * Display names of the counters; when no name is stored yet, Read_Set_XML takes them from
	 * string resources.
	 */
	static String CounterAStr="";
	static String CounterBStr="";
	static String CounterCStr="";
	/**
	 * Option flags mirrored by SoundChk, SbutChk and ResetChk; ask_reset decides whether Reset
	 * asks for confirmation first.
	 */
	static boolean click_sound=true,lock_screenb=false,ask_reset=true;
	/**
	 * Running total for each counter; only the selected one is reset or written to a log here.
	 */
	static int	Total_CntA=0,Total_CntB=0,Total_CntC=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation is fixed from ClickCounter.use_land_screen before the layout is inflated.
		if(!ClickCounter.use_land_screen){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		Log.i(TAG,"OnCreate");
		this.setContentView(R.layout.setting);
		// initialAll has to run before findViews, because findViews copies the static fields into
		// the views.
		initialAll();
		findViews();
		setListen();
	}

	@Override
	protected void onRestart() {
		Log.i(TAG,"OnRestart");
		super.onRestart();
	}

	@Override
	protected void onPause() {
		Log.i(TAG,"OnPause");
		// Saves on every pause, so changes made on this screen are kept when the user leaves it,
		// including through Back.
		Save_Set_XML(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "OnResume");
		// Re-applies the static state, which findViews first showed after Read_Set_XML in onCreate.
		Change_Counter_Type(Counter_Type);
		SoundChk.setChecked(click_sound);
		SbutChk.setChecked(lock_screenb);
		CounterA.setText(CounterAStr);
		CounterB.setText(CounterBStr);
		CounterC.setText(CounterCStr);

		// ADD AD
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		super.onResume();
	}

	@Override
	protected void onStop() {
		Log.i(TAG, "OnStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG,"OnDestory");
		// Saves again at destruction; onPause has already saved the same static state.
		Save_Set_XML(this);
	}
	private void setListen(){
		BackBut.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Finishing triggers onPause, which persists whatever the controls changed.
				finish();
			}

		});
		ResetBut.setOnClickListener(new ResetButtonListener());
		SaveBut.setOnClickListener(new SaveButtonListener());
		RecordBut.setOnClickListener(new RecordButtonListener());
		RenameBut.setOnClickListener(new RenameButtonListener());

		// The three counter buttons select counter 0, 1 or 2, which moves the green highlight and
		// updates the status line.
		CounterA.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				Change_Counter_Type(0);
			}
		});

		CounterB.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Change_Counter_Type(1);
			}

		});

		CounterC.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Change_Counter_Type(2);
			}
		});

		// These listeners only update the static flags; the flags reach preferences at the next
		// Save_Set_XML.
		SoundChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton arg0,
										 boolean arg1) {
				click_sound=arg1;
			}

		});
		SbutChk.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton arg0,
										 boolean arg1) {
				lock_screenb=arg1;
			}

		});

		ResetChk.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton arg0,
										 boolean arg1) {
				ask_reset=arg1;

			}

		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.i(TAG, "permission was granted,");
				} else {
					Log.i(TAG, "permission denied,");
				}
				return;
			}
		}
	}

	private void Get_Permission(){
		Log.i(TAG, "WRITE_EXTERNAL_STORAGE Permission is :"+ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE));
		Log.i(TAG, "READ_EXTERNAL_STORAGE Permission is :"+ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE));
		Log.i(TAG, "permission_group Permission is :"+ContextCompat.checkSelfPermission(this, Manifest.permission_group.STORAGE));
	}

	private void FileInitial(){
		// Builds the shared record path from the app-specific external files directory plus
		// ClickCounter.FOLDER_NAME, then creates the folder only if it does not exist yet.
		ClickCounter.File_Path = ClickSettings.this.getApplicationContext().getExternalFilesDir(null).getAbsolutePath()+ ClickCounter.FOLDER_NAME;
		File logFolder = new File(ClickCounter.File_Path);
		if(logFolder.exists()){
			return;
		}
		Log.d(TAG, "Record fold not found, create one.");
		logFolder.mkdirs();
	}

	private void initialAll(){
		Read_Set_XML(this);
	}

	/**
	 * Writes all eleven static settings in one editor; commit writes synchronously, so a caller
	 * such as onPause returns only after the values are stored.
	 */
	static void Save_Set_XML(Context context){
		SharedPreferences buff = context.getSharedPreferences("set_buff", Activity.MODE_PRIVATE);
		SharedPreferences.Editor set_b_set = buff.edit();

		set_b_set.putInt("Counter_Type", Counter_Type);
		set_b_set.putInt("file_counter", file_counter);
		set_b_set.putInt("Total_CntA", Total_CntA);
		set_b_set.putInt("Total_CntB", Total_CntB);
		set_b_set.putInt("Total_CntC", Total_CntC);
		set_b_set.putBoolean("click_sound", click_sound);
		set_b_set.putBoolean("lock_screenb", lock_screenb);
		set_b_set.putBoolean("ask_reset", ask_reset);
		set_b_set.putString("CounterAStr",CounterAStr);
		set_b_set.putString("CounterBStr",CounterBStr);
		set_b_set.putString("CounterCStr", CounterCStr);

		set_b_set.commit();
		Log.i("Save ","Save xml CounterAstr="+CounterAStr);
	}

	/**
	 * Defaults when a key is missing: index 0, file_counter 1, zero totals, sound and reset
	 * confirmation on, screen lock off, and the names from string resources.
	 */
	static void Read_Set_XML(Context context){
		SharedPreferences buff = context.getSharedPreferences("set_buff", Activity.MODE_PRIVATE);
		Counter_Type = buff.getInt("Counter_Type", 0);
		file_counter = buff.getInt("file_counter", 1);
		Total_CntA = buff.getInt("Total_CntA", 0);
		Total_CntB = buff.getInt("Total_CntB", 0);
		Total_CntC = buff.getInt("Total_CntC", 0);
		lock_screenb = buff.getBoolean("lock_screenb", false);
		click_sound = buff.getBoolean("click_sound", true);
		ask_reset = buff.getBoolean("ask_reset", true);
		CounterAStr= buff.getString("CounterAStr", context.getResources().getString(R.string.countera));
		CounterBStr= buff.getString("CounterBStr", context.getResources().getString(R.string.counterb));
		CounterCStr= buff.getString("CounterCStr", context.getResources().getString(R.string.counterc));
		Log.i("Read ","Read xml CounterAstr="+CounterAStr);
	}

	/**
	 * Turns the old selection's button back to white before storing select, then colours the new
	 * one green and rewrites mText1. Example: going from 0 to 2 whitens A and greens C, and shows
	 * the selcounter label, C's name, a colon and Total_CntC. Passing the current index just
	 * repaints the same button.
	 */
	private void Change_Counter_Type(int select){
		switch (Counter_Type){
			case 0:
				CounterA.setBackgroundResource(R.drawable.light_white_but);
				break;
			case 1:
				CounterB.setBackgroundResource(R.drawable.light_white_but);
				break;
			case 2:
				CounterC.setBackgroundResource(R.drawable.light_white_but);
				break;
		}
		Counter_Type=select;
		switch (Counter_Type){
			case 0:
				mText1.setText(getResources().getString(R.string.selcounter)+" "+CounterAStr+":"+Total_CntA);
				CounterA.setBackgroundResource(R.drawable.light_green_but);
				break;
			case 1:
				mText1.setText(getResources().getString(R.string.selcounter)+" "+CounterBStr+":"+Total_CntB);
				CounterB.setBackgroundResource(R.drawable.light_green_but);
				break;
			case 2:
				mText1.setText(getResources().getString(R.string.selcounter)+" "+CounterCStr+":"+Total_CntC);
				CounterC.setBackgroundResource(R.drawable.light_green_but);
				break;
		}

	}

	private class ResetButtonListener implements android.view.View.OnClickListener{
		@Override
		public void onClick(View v) {
			// With confirmation off, the reset happens at once without a dialog.
			if(ask_reset)
				showDialog(SHOW_DIALOG_RESET);
			else
				Reset_Current_Counter();
		}
	}

	private void Reset_Current_Counter(){
		// Zeroes only the selected counter's total; any index other than 0 or 1 resets C.
		switch (Counter_Type){
			case 0:
				Total_CntA=0;
				mText1.setText(getResources().getString(R.string.selcounter)+" A:"+Total_CntA);
				break;
			case 1:
				Total_CntB=0;
				mText1.setText(getResources().getString(R.string.selcounter)+" B:"+Total_CntB);
				break;
			case 2:
			default:
				Total_CntC=0;
				mText1.setText(getResources().getString(R.string.selcounter)+" C:"+Total_CntC);
				break;
		}
		Toast.makeText(ClickSettings.this, getResources().getString(R.string.resetOK), Toast.LENGTH_SHORT).show();
	}

	private class SaveButtonListener implements android.view.View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Sets ClickCounter.File_Path and makes sure the folder exists before the dialog can
			// call Save_Log_Files, which builds its path from that field.
			FileInitial();
			showDialog(SHOW_DIALOG_SAVE);
		}
	}

	private class RenameButtonListener implements android.view.View.OnClickListener{
		@Override
		public void onClick(View v) {
			showDialog(SHOW_DIALOG_RENAME);
		}
	}

	private class RecordButtonListener implements android.view.View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Opens the SimpleFileM activity; this screen stays underneath and is paused.
			Intent intent=new Intent(ClickSettings.this, SimpleFileM.class);
			startActivity(intent);
		}
	}

	/**
	 * Writes a four-line record for the selected counter: the name, the total with the total
	 * label, the date and the time. Calendar.MONTH starts at zero, hence the +1; the day, hour,
	 * minute and second are padded to two digits, the month is not. Example: month index 2, day 5
	 * and time 9:07:03 give "3/05 " followed by the year, then "09:07:03".
	 */
	private void Save_Log_Files(String File_Name){
		Calendar mycal = Calendar.getInstance();
		int min =	mycal.get(Calendar.MINUTE);
		int sec =		mycal.get(Calendar.SECOND);
		int year =	mycal.get(Calendar.YEAR);
		int day =	mycal.get(Calendar.DAY_OF_MONTH);
		int month =	mycal.get(Calendar.MONTH);
		int hour =	mycal.get(Calendar.HOUR_OF_DAY);
		int Total_Cnt;
		String years = Integer.toString(year);
		String days = Integer.toString(day);
		String hours = Integer.toString(hour);
		String mins = Integer.toString(min);
		String secs = Integer.toString(sec);
		if(day<10)		days="0"+days;
		if(hour<10)		hours="0"+hours;
		if(min<10)		mins="0"+mins;
		if(sec<10)		secs="0"+secs;

		String TimeString=(month+1)+"/"+days+" "+years;
		String TimeString1=hours+":"+mins+":"+secs;
		switch (Counter_Type){
			case 0:
				Total_Cnt=Total_CntA;
				break;
			case 1:
				Total_Cnt=Total_CntB;
				break;
			case 2:
			default:
				Total_Cnt=Total_CntC;
		}
		// The file name carries the total after a plus sign, so the name "Laps" with total 42
		// gives "Laps+42.log" appended straight to ClickCounter.File_Path.
		String File_Path=ClickCounter.File_Path+File_Name+"+"+Total_Cnt+".log";
		StringBuffer UpdateInfo = new StringBuffer();
		UpdateInfo.append(File_Name+" \n");
		UpdateInfo.append(getResources().getString(R.string.total)+Total_Cnt+" \n");
		UpdateInfo.append(TimeString+" \n");
		UpdateInfo.append(TimeString1);

		// An IOException is printed and a failure toast shown instead of the success toast.
		try {
			writeToFile(File_Path, UpdateInfo);
			Toast.makeText(ClickSettings.this, getResources().getString(R.string.saveOK), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(ClickSettings.this, getResources().getString(R.string.savefail), Toast.LENGTH_SHORT).show();
		}
	}

	private void writeToFile(String filePath, StringBuffer buff) throws IOException {
		// FileWriter without the append flag replaces any existing file of the same name.
		BufferedWriter writer = new BufferedWriter(new FileWriter(filePath));
		writer.write(buff.toString());
		writer.flush();
		writer.close();
	}


	@Override
	protected Dialog onCreateDialog(int id) {
		switch(id) {
			case SHOW_DIALOG_SAVE:
				return CreateSaveDialog(this);
			case SHOW_DIALOG_RESET:
				return CreateResetDialog(this);
			case SHOW_DIALOG_RENAME:
				return CreateRenameDialog(this);
			default:
				return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs before every showing of the save and rename dialogs: it puts the selected counter's
		// current name into the field and moves the cursor to its end. The reset dialog needs no
		// preparing.
		switch(id) {
			case SHOW_DIALOG_SAVE:
				EditText EdFileName=(EditText)dialog.findViewById(R.id.fileeditname);
				switch (Counter_Type){
					case 0:
						EdFileName.setText(CounterAStr);
						break;
					case 1:
						EdFileName.setText(CounterBStr);
						break;
					case 2:
					default:
						EdFileName.setText(CounterCStr);
				}
				EdFileName.setSelection(EdFileName.getText().length());
				break;
			case SHOW_DIALOG_RENAME:
				EditText EdFileName1=(EditText)dialog.findViewById(R.id.fileeditname);
				switch (Counter_Type) {
					case 0:
						EdFileName1.setText(CounterAStr);
						break;
					case 1:
						EdFileName1.setText(CounterBStr);
						break;
					case 2:
					default:
						EdFileName1.setText(CounterCStr);
						break;
				}
				EdFileName1.setSelection(EdFileName1.getText().length());
				break;
		}
		super.onPrepareDialog(id, dialog);
	}

	/**
	 * The save dialog reuses the savefile layout and the rename title; its OK button turns the
	 * typed text into the log name.
	 */
	private Dialog CreateSaveDialog(Context context){
		LayoutInflater factory = LayoutInflater.from(context);
		final View textEntryView = factory.inflate(R.layout.savefile, null); //*** alert view
		final AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(context);
		AlertDialogBuilder.setView(textEntryView);
		final EditText FileName=(EditText)textEntryView.findViewById(R.id.fileeditname);

		switch (Counter_Type){
			case 0:
				FileName.setText(CounterAStr);
				break;
			case 1:
				FileName.setText(CounterBStr);
				break;
			case 2:
			default:
				FileName.setText(CounterCStr);
		}
		FileName.setSelection(FileName.getText().length());
		AlertDialogBuilder.setTitle(getResources().getString(R.string.rename));

		AlertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String Na=FileName.getText().toString();
				// An empty name only shows a toast; nothing is written and file_counter stays the
				// same.
				if(Na.length()<=0){
					Toast.makeText(ClickSettings.this, getResources().getString(R.string.nameempty), Toast.LENGTH_SHORT).show();
				}else{
					Save_Log_Files(Na);
					file_counter++;
					// Example: 99999 becomes 100000 after the increment and is then wrapped to 0.
					if(file_counter>=100000) file_counter=0;
					// Persists right away, so the new file_counter survives even if the screen is
					// killed before onPause.
					Save_Set_XML(ClickSettings.this);
					dismissDialog(SHOW_DIALOG_SAVE);
				}
			}
		});
		AlertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dismissDialog(SHOW_DIALOG_SAVE);
			}
		});
		return AlertDialogBuilder.create();
	}


	/**
	 * The reset dialog has an extra checkbox; ticking it and pressing OK also turns future
	 * confirmations off.
	 */
	private Dialog CreateResetDialog(Context context){
		LayoutInflater factory = LayoutInflater.from(context);
		final View textEntryView = factory.inflate(R.layout.resetcoun, null); //*** alert view
		final AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(context);
		AlertDialogBuilder.setView(textEntryView);
		final CheckBox DelChk=(CheckBox)textEntryView.findViewById(R.id.delchk);
		AlertDialogBuilder.setTitle(getResources().getString(R.string.areyoureset));

		DelChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			}
		});

		AlertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				if(DelChk.isChecked()){
					// ResetChk is updated together with the flag, so the settings checkbox does
					// not show the old value.
					ask_reset=false;
					ResetChk.setChecked(ask_reset);
				}
				Reset_Current_Counter();
			}
		});
		AlertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dismissDialog(SHOW_DIALOG_RESET);
			}
		});
		return AlertDialogBuilder.create();
	}


	/**
	 * Renames the selected counter using the same layout as the save dialog; the new name is kept
	 * in memory and shown on the button and status line.
	 */
	private Dialog CreateRenameDialog(Context context){
		LayoutInflater factory = LayoutInflater.from(context);
		final View textEntryView = factory.inflate(R.layout.savefile, null); //*** alert view
		final AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(context);
		AlertDialogBuilder.setView(textEntryView);
		final EditText FileName=(EditText)textEntryView.findViewById(R.id.fileeditname);
		switch (Counter_Type) {
			case 0:
				FileName.setText(CounterAStr);
				break;
			case 1:
				FileName.setText(CounterBStr);
				break;
			case 2:
			default:
				FileName.setText(CounterCStr);
				break;
		}

		FileName.setSelection(FileName.getText().length());
		AlertDialogBuilder.setTitle(getResources().getString(R.string.rename));
		AlertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String Na=FileName.getText().toString();
				if(Na.length()<=0){
					Toast.makeText(ClickSettings.this, getResources().getString(R.string.nameempty), Toast.LENGTH_SHORT).show();
				}else{
					// The rename reaches preferences only at the next Save_Set_XML, for example in
					// onPause.
					switch (Counter_Type) {
						case 0:
							CounterAStr=Na;
							CounterA.setText(CounterAStr);
							mText1.setText(getResources().getString(R.string.selcounter)+" "+CounterAStr+":"+Total_CntA);
							break;
						case 1:
							CounterBStr=Na;
							CounterB.setText(CounterBStr);
							mText1.setText(getResources().getString(R.string.selcounter)+" "+CounterBStr+":"+Total_CntB);
							break;
						case 2:
						default:
							CounterCStr=Na;
							CounterC.setText(CounterCStr);
							mText1.setText(getResources().getString(R.string.selcounter)+" "+CounterCStr+":"+Total_CntC);
							break;
					}
				}
			}
		});
		AlertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dismissDialog(SHOW_DIALOG_RENAME);
			}
		});
		return AlertDialogBuilder.create();
	}

	private void findViews()
	{
		// These lookups only work after setContentView(R.layout.setting) in onCreate; every later
		// method depends on these fields being set.
		BackBut = (Button) findViewById(R.id.mSetBack);
		ResetBut = (Button) findViewById(R.id.mSetReset);
		SaveBut = (Button) findViewById(R.id.mSetSave);
		RecordBut = (Button) findViewById(R.id.mSetRecords);
		RenameBut = (Button) findViewById(R.id.mSetRename);
		CounterA= (Button) findViewById(R.id.output_but1);
		CounterB= (Button) findViewById(R.id.output_but11);
		CounterC= (Button) findViewById(R.id.output_but12);
		SoundChk = (CheckBox) findViewById(R.id.chksound);
		SbutChk = (CheckBox) findViewById(R.id.chkbutton);
		ResetChk = (CheckBox) findViewById(R.id.chkreset);
		mText1 = (TextView) findViewById(R.id.ctext1);
		// Applies the static values that initialAll read from the preferences; onResume applies
		// them again. ResetChk is set here and in the reset dialog, not in onResume.
		Change_Counter_Type(Counter_Type);
		SoundChk.setChecked(click_sound);
		SbutChk.setChecked(lock_screenb);
		CounterA.setText(CounterAStr);
		CounterB.setText(CounterBStr);
		CounterC.setText(CounterCStr);
		ResetChk.setChecked(ask_reset);
	}
}

/*
 * Lists the .log records in ClickCounter.File_Path and lets the user delete one, delete all or
 * rename a record. get_dir rebuilds three parallel static lists of paths, names and counts parsed
 * from names like name+count.log, then notifies Adapter_FileSimple. Taps and long presses set the
 * shared selection index and Cur_FileName, which the delete and rename actions read. Confirmations
 * and the rename form are managed dialogs created in onCreateDialog and opened by showDialog, and
 * every change ends by relisting the directory.
 */
package com.my.leo.clickcounter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SimpleFileM extends Activity {
	
	private final static String TAG = "File SimpleM";
	private Adapter_FileSimple FileAdapter;
	private ListView FileListView;
	private ImageButton BackBut,DelOneBut,DelAllBut;
	/**
	 * Index i of paths, total_cntlist and total_namelist describes the same file;
	 * file_view_position is the selected index into all three.
	 */
	static List<String> paths = new ArrayList<String>();
	static List<String> total_cntlist = new ArrayList<String>();
	static List<String> total_namelist = new ArrayList<String>();
	static int file_view_position;
	/**
	 * Selected file name without its .log extension, e.g. run+12; the rename dialog starts from
	 * it.
	 */
	private String Cur_FileName = "";
	
	private final int DIALOG_SHOW_DEL=0;
	private final int DIALOG_SHOW_ACTLIST=1;
	private final int DIALOG_SHOW_RENAME=2;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(!ClickCounter.use_land_screen)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); 
		setContentView(R.layout.file_body_simple);   
		Log.i(TAG, "onCreate");
		// Views must be found before Initial_All sets the adapter on the list view, and the
		// adapter must exist before get_dir notifies it.
		findAllViews();
		Initial_All();
		setAllListen();
	}
	@Override
	protected void onDestroy()
	{
		Log.i(TAG, "onDestroy");
		super.onDestroy();
	}
	@Override
	protected void onResume()
	{
		Log.i(TAG, "onResume");
		// Relists on every resume so changed files show up; on first start this repeats the
		// listing made in onCreate.
		get_dir(ClickCounter.File_Path);
		super.onResume();
	}
	@Override
	protected void onPause()
	{
		Log.i(TAG, "onPause");
		super.onPause();
	}
	
	private void Initial_All()
	{
		FileAdapter = new Adapter_FileSimple(this);
		FileListView.setAdapter(FileAdapter);
		get_dir(ClickCounter.File_Path);
		if (paths.size() > 0) 
		{
			file_view_position = 0;
			File file = new File(paths.get(file_view_position));
			Cur_FileName=file.getName().substring(0, file.getName().lastIndexOf("."));
		}
	}
	private void setAllListen()
	{
		setFileListClickListen();
		BackBut.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}});
		DelOneBut.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				File_Delete();
			}});
		DelAllBut.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				showDialog(DIALOG_SHOW_DEL);
			}});
	}
	private void setFileListClickListen()
	{
		FileListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				file_view_position=position;
				try
				{
					File file = new File(paths.get(file_view_position));
					// A name with no dot makes substring throw; the catch keeps the previous
					// Cur_FileName.
					Cur_FileName=file.getName().substring(0, file.getName().lastIndexOf("."));	
				}
				catch(Exception e)	{}
				Click_The_File(position);
			}
		});
		FileListView.setOnItemLongClickListener(new OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				file_view_position=position;
				try
				{
					File file = new File(paths.get(file_view_position));
					Cur_FileName=file.getName().substring(0, file.getName().lastIndexOf("."));	
				}
				catch(Exception e)	{}
				FileAdapter.notifyDataSetChanged();
				// A long press selects the row and opens the delete, delete-all and rename
				// choices.
				showDialog(DIALOG_SHOW_ACTLIST);
				return false;
			}});
	}

	private void Click_The_File(int position)
	{
		File file = new File(paths.get(position));
		// Unreadable entries are ignored; a directory replaces the listing with its own .log
		// files, while a file only refreshes the list.
		if (file.canRead()==true) 
		{
			if (file.isDirectory()) 
			{
				file_view_position=0;
				get_dir(paths.get(position));
			} 
			else 
			{			
				FileAdapter.notifyDataSetChanged();
			}
		}
	}
	private void get_dir(String dirString)
	{
		String str;

		// The lists are cleared first, so if the directory cannot be listed they stay empty and
		// the adapter is not notified.
		paths.clear();
		total_cntlist.clear();
		total_namelist.clear();
		
		File dir = new File(dirString);
		
		File[] files = dir.listFiles();
		if (files == null) 
		{
			return;
		}
		
		for (int i = 0; i < files.length; i++){

			File file = files[i];
			str=file.getName();
			String total_str="0";
			String name_str=str;
			// Takes the text after the last dot; a name with no dot is compared whole.
			String extstr=str.substring(str.lastIndexOf(".")+1, str.length()).toLowerCase();
			if(extstr.equals("log")==false)continue;
			// file names look like "name+count.log"
			if(str.lastIndexOf("+")>=0&&str.lastIndexOf("+")+3<str.length())
			{
				// The plus must be followed by at least two characters; e.g. run+12.log gives name
				// run and count 12. Other .log names keep count 0 and their full file name,
				// extension included.
				total_str=str.substring(str.lastIndexOf("+")+1,str.lastIndexOf(".")).toLowerCase();
				name_str=str.substring(0, str.lastIndexOf("+"));
			}
			total_namelist.add(name_str);
			// The count is stored after the localized total label; the rename handler cuts that
			// label off again by its length.
			total_cntlist.add(getResources().getString(R.string.total)+total_str);
		
			paths.add(file.getPath());
		}
		if (paths.size() > 0) 
		{
			// After a delete the selection is pulled back to the last row instead of pointing past
			// the end.
			if(file_view_position>=paths.size())
				file_view_position=paths.size()-1;
		}
		else
			Toast.makeText(this, getResources().getString(R.string.norecord), Toast.LENGTH_SHORT).show();
		
		FileAdapter.notifyDataSetChanged();
	}
	private void File_Delete_All()
	{
		try 
		{
			// An exception stops the remaining deletes, and failed deletes are not reported; the
			// list is rebuilt either way.
			for(int i=0;i<paths.size();i++)
			{
				File file = new File(paths.get(i));
				file.delete();
			}
		} 
		catch (Exception e) 
		{

		}
		get_dir(ClickCounter.File_Path);
	}
	private void File_Delete()
	{
		try 
		{
			// Deletes only when the selection lies inside the current list, then rebuilds it so
			// the rows and the selection stay in step.
			if(file_view_position<paths.size())
			{
				File file = new File(paths.get(file_view_position));
				if (file.exists()) 
				{
					file.delete();
				}
				get_dir(ClickCounter.File_Path);
			}
			else
			{
				Log.e(TAG, "some thing wrong when del file location");
			}
		} 
		catch (Exception e) 
		{
			Log.e(TAG, "del file error");
		}
	}
	@Override
    public boolean onCreatePanelMenu(int featureId, Menu menu){
        // Item ids 0, 1 and 2 are matched in onOptionsItemSelected.
        menu.add(0,0,0,getResources().getString(R.string.delete));
        menu.add(0,1,1,getResources().getString(R.string.deleteall));
        menu.add(0,2,2,getResources().getString(R.string.rename));
        return super.onCreatePanelMenu(featureId, menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	if (paths.size() > 0) 
		{
			// A stale selection past the end is reset to the first row here, whereas get_dir
			// clamps it to the last.
			if(file_view_position>=paths.size())
				file_view_position=0;
			switch(item.getItemId()){
            case 0:
            	File_Delete();
                break;
            case 1:
            	showDialog(DIALOG_SHOW_DEL);
                break;
            case 2:
            	showDialog(DIALOG_SHOW_RENAME);
                break;
            }
		}
		else
			Toast.makeText(this, getResources().getString(R.string.norecord), Toast.LENGTH_SHORT).show();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
    	// Managed dialogs are built once and reused on later showDialog calls, so the rename text
    	// is refreshed here each time, with everything from the last plus dropped, e.g. run+12
    	// shows as run.
    	if(id==DIALOG_SHOW_RENAME)
    	{
    		EditText NewFile=(EditText)dialog.findViewById(R.id.fileeditname);
    		String fname=Cur_FileName;
			if(fname.lastIndexOf("+")>=0)fname=fname.substring(0, fname.lastIndexOf("+"));
			NewFile.setText(fname);
    		NewFile.setSelection(NewFile.getText().length());
    	}
    	super.onPrepareDialog(id, dialog);
    }
    @Override
    protected Dialog onCreateDialog(int id) {
    	switch (id){
    	case DIALOG_SHOW_DEL:
    		return(CreateDelAllDialog(this));
    	case DIALOG_SHOW_ACTLIST:
    		return(CreateActionListDialog(this));
    	case DIALOG_SHOW_RENAME:
    		return(CreateRenameDialog(this));
    	default:
        	break;
    	}
    	return super.onCreateDialog(id);
    }
    
    private Dialog CreateDelAllDialog(Context context)
    {
    	// OK deletes every listed file and closes; Cancel only closes.
    	AlertDialog.Builder AskDelFile = new AlertDialog.Builder(context)
    	.setTitle(getResources().getString(R.string.areyousure))
    	.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener(){
    		public void onClick(DialogInterface arg0,int which){ 
    			File_Delete_All();
    			dismissDialog(DIALOG_SHOW_DEL);
    		}})
    	.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener(){
    				public void onClick(DialogInterface arg0,int which){
    					dismissDialog(DIALOG_SHOW_DEL);
    				}});  
    	return AskDelFile.create();
    }
private Dialog CreateActionListDialog(Context context)
{
	LayoutInflater factory = LayoutInflater.from(context);
	final View DialogView = factory.inflate(R.layout.actionlist, null);
	AlertDialog.Builder ActionList = new AlertDialog.Builder(context)
	.setView(DialogView);
	Button ButtonDelOne=(Button)DialogView.findViewById(R.id.delonebut);
	Button ButtonDelAll=(Button)DialogView.findViewById(R.id.delallbut);
	Button ButtonRename=(Button)DialogView.findViewById(R.id.renamebut);
	
	// Each button closes this dialog before acting, so the delete-all confirmation or the rename
	// dialog opens alone.
	ButtonDelOne.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View v) {
			dismissDialog(DIALOG_SHOW_ACTLIST);
			File_Delete();
		}});
	ButtonDelAll.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View v) {
			dismissDialog(DIALOG_SHOW_ACTLIST);
			showDialog(DIALOG_SHOW_DEL);
		}});
	ButtonRename.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View v) {
			dismissDialog(DIALOG_SHOW_ACTLIST);
			showDialog(DIALOG_SHOW_RENAME);
		}});
	ActionList.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dismissDialog(DIALOG_SHOW_ACTLIST);
		}});
	return(ActionList.create());
}
private Dialog CreateRenameDialog(Context context)
{
	LayoutInflater factory = LayoutInflater.from(context);
	final View DialogView = factory.inflate(R.layout.renamefile, null);
	AlertDialog.Builder RenameFile = new AlertDialog.Builder(context)
	.setView(DialogView);
	final EditText nameEdit=(EditText)DialogView.findViewById(R.id.fileeditname);
	nameEdit.setText(Cur_FileName);
	nameEdit.setSelection(nameEdit.getText().length());
	RenameFile.setTitle(getResources().getString(R.string.rename));
	RenameFile.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface arg0,int which){
					Cur_FileName=nameEdit.getText().toString();
					// A typed plus and what follows it are dropped so the name cannot break the
					// name+count pattern; an empty name closes the dialog without renaming.
					if(Cur_FileName.lastIndexOf("+")>=0)Cur_FileName=Cur_FileName.substring(0, Cur_FileName.lastIndexOf("+"));
					if(Cur_FileName.length()<=0)
					{
						dismissDialog(DIALOG_SHOW_RENAME);
						return;
					}
					// Keeps the selected row's count by cutting the total label off its list
					// entry, then renames to File_Path + name + plus + count + .log, e.g.
					// run+12.log renamed to test becomes test+12.log. The path is joined with no
					// separator, so File_Path has to end with one.
					String total_str=total_cntlist.get(file_view_position).substring(getResources().getString(R.string.total).length());
					File file = new File(paths.get(file_view_position));
					file.renameTo(new File(ClickCounter.File_Path+Cur_FileName+"+"+total_str+".log"));
					get_dir(ClickCounter.File_Path);
					dismissDialog(DIALOG_SHOW_RENAME);
				}});
	RenameFile.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface arg0,int which){
					dismissDialog(DIALOG_SHOW_RENAME);
				}});
	return(RenameFile.create());
}
	private void findAllViews()
	{
		// These ids come from file_body_simple, so this must run after setContentView.
		BackBut=(ImageButton)findViewById(R.id.mExit1);
		DelOneBut=(ImageButton)findViewById(R.id.mDelete1);
		DelAllBut=(ImageButton)findViewById(R.id.mDelall1);
		findFileListBut();
	}
	
	private void findFileListBut()
	{
		FileListView = (ListView)findViewById(R.id.filelist);
	}
}

/*
 * Shows a list of files and folders whose path, display name and count come from the static lists
 * in SimpleFileM, all read at the same index. Row views are recycled through a ViewHolder kept in
 * each view's tag. The row at SimpleFileM.file_view_position is highlighted. Folder rows show only
 * an icon, name and count, while file rows also show a rounded size and a last-modified time.
 */
package com.my.leo.clickcounter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;

public class Adapter_FileSimple extends BaseAdapter {

	private LayoutInflater mInflater;
	private Bitmap fileIcon;
	private Bitmap folderIcon;
		
	public Adapter_FileSimple(Context context) {
		mInflater = LayoutInflater.from(context);

		// Both icons are decoded once here and shared by every row, not decoded again per row.
		folderIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.file_folder);
		fileIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.log);

	}

	@Override
	public int getCount() {
		// Only paths sets the count, so total_namelist and total_cntlist must be at least as long,
		// or getView fails on the same index.
		return SimpleFileM.paths.size();
	}

	@Override
	public Object getItem(int position) {
		return SimpleFileM.paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its child lookups cached only when no recycled view is offered.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ada_file_row, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.countText = (TextView) convertView.findViewById(R.id.cnttext);
			holder.wavetime = (TextView) convertView
					.findViewById(R.id.text2);
			holder.wavesize = (TextView) convertView
					.findViewById(R.id.text1);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.SqlitViewLayout = (LinearLayout) convertView
					.findViewById(R.id.sqviewlayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set every colour because a recycled row may still carry the highlight. The
		// other rows get a background with zero alpha, which is fully transparent.
		if (position == SimpleFileM.file_view_position) {
			holder.SqlitViewLayout.setBackgroundColor(0xffffff00);
			holder.text.setTextColor(0xFF000000);
			holder.countText.setTextColor(0xFF000000);
			holder.wavesize.setTextColor(0xFF000000);
			holder.wavetime.setTextColor(0xFF000000);
		} else {
			holder.SqlitViewLayout.setBackgroundColor(0x00EEDD82);
			holder.text.setTextColor(0xFFFFFFFF);
			holder.countText.setTextColor(0xFFFFFFFF);
			holder.wavesize.setTextColor(0xFFFFFFFF);
			holder.wavetime.setTextColor(0xFFFFFFFF);

		}

		if (position < SimpleFileM.paths.size()) {
			File f = new File(SimpleFileM.paths.get(position));

			holder.text.setText(SimpleFileM.total_namelist.get(position));
			holder.countText
					.setText(SimpleFileM.total_cntlist.get(position));
			// Directories show only the folder icon, name and count; size and date are cleared, as
			// the row may be recycled from a file.
			if (f.isDirectory()) {
				holder.icon.setImageBitmap(folderIcon);
				holder.wavesize.setText("");
				holder.wavetime.setText("");
				return convertView;
			}

			long size = f.length();
			String[] info = fileSize(size);
			holder.icon.setImageBitmap(fileIcon);
			holder.wavesize.setText(info[0] + info[1]);
			// This gives a 12-hour clock with an AM/PM marker, such as 03/07/2021 02:05:09 PM.
			String modString1 = DateFormat.format(
					"MM/dd/yyyy hh:mm:ss aaa",
					new Date(f.lastModified())).toString();
			holder.wavetime
					.setText(modString1);

		}
		return convertView;
	}

	/**
	 * Integer division truncates and MB is the largest unit. For example, 5,000,000 bytes becomes
	 * 4882 KB and then 4 MB, and 1,500 bytes becomes 1 KB. The number and unit are returned apart
	 * and joined with no space.
	 */
	private String[] fileSize(long size) {
		String str = "";
		if (size >= 1024) {
			str = "KB";
			size /= 1024;
			if (size >= 1024) {
				str = "MB";
				size /= 1024;
			}
		}
		else {
			str = "B";
		}
		DecimalFormat formatter = new DecimalFormat();
		// Large MB values are grouped in threes, so 3 GB shows as 3,072 MB with the locale's
		// separator.
		formatter.setGroupingSize(3); 
		String result[] = new String[2];
		result[0] = formatter.format(size);
		result[1] = str;	
		return result;
	}
	
	private class ViewHolder {
		TextView text;
		TextView countText;		
		TextView wavetime;
		TextView wavesize;	
		ImageView icon;
		LinearLayout SqlitViewLayout;
	}
}

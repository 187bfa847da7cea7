/*
 * Adapts a list of FileInfo to download rows showing the display name, percentage text and
 * progress bar. updateProgress changes an entry in place and redraws. The list is kept by
 * reference, so changes the caller makes to it also show after notifyDataSetChanged.
 */
package com.ixreto.business.managementonline.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixreto.business.R;
import com.ixreto.business.download.entity.FileInfo;

import java.util.List;

/**
 * 下载文件列表适配器，显示文件名和下载进度
 */
public class FileListAdapter extends BaseAdapter {

	private Context context;
	private List<FileInfo> list;

	public FileListAdapter(Context context, List<FileInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled views are reused as they are, and only their texts and progress are
			// refreshed.
			convertView = LayoutInflater.from(context).inflate(R.layout.downloadfile_item, parent, false);
		}
		FileInfo fileInfo = list.get(position);
		TextView tvProgress = (TextView) convertView.findViewById(R.id.tvProgress);
		ProgressBar pbprogress = (ProgressBar) convertView.findViewById(R.id.pbprogress);
		((TextView) convertView.findViewById(R.id.textID)).setText(fileInfo.getDownName());
		tvProgress.setText(fileInfo.getProgress() + "%");
		pbprogress.setProgress(fileInfo.getProgress());
		// Progress widgets are only ever made visible here. A recycled row that showed them stays
		// visible even for an entry at 0.
		if (fileInfo.getProgress() > 0) {
			tvProgress.setVisibility(View.VISIBLE);
			pbprogress.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/** 更新某个文件的下载进度（0-100） */
	public void updateProgress(int id, int finished) {
		// id is used as a list position, so it must equal the file's index in this list; an id
		// outside the list throws IndexOutOfBoundsException.
		list.get(id).setProgress(finished);
		notifyDataSetChanged();
	}
}

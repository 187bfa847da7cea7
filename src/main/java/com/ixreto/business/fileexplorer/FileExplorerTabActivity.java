/*
 * Lets the user pick a file from external storage to upload. show lists a directory into files,
 * and the ListView shows the same entries in the same order. Tapping a directory calls show again,
 * back_bt walks up to the parent and closes once at root, and tapping a file finishes with result
 * code 1199 and the path in "url".
 */
package com.ixreto.business.fileexplorer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixreto.business.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 选择要上传的文件：列出外部存储的文件夹和文件，点文件夹进入，点文件返回其路径（结果码1199，"url"）
 */
public class FileExplorerTabActivity extends Activity {

	private File root = Environment.getExternalStorageDirectory();
	private File current;
	private List<File> files = new ArrayList<File>();
	private ListView listView;
	private TextView top_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_explorer);
		top_tv = (TextView) findViewById(R.id.top_tv);
		listView = (ListView) findViewById(R.id.file_list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// files and the adapter's names share indices because both are rebuilt together in
				// show.
				File f = files.get(position);
				if (f.isDirectory()) {
					show(f);
				} else {
					Intent intent = new Intent();
					// Uri.encode keeps '/' but escapes spaces and non-ASCII characters, so
					// "/sdcard/My File.txt" becomes "/sdcard/My%20File.txt".
					intent.putExtra("url", Uri.encode(f.getAbsolutePath(), "/"));
					setResult(1199, intent);
					finish();
				}
			}
		});
		show(root);
	}

	/** 上级目录，已在根目录时关闭 */
	public void back_bt(View v) {
		if (current.equals(root)) {
			finish();
		} else {
			show(current.getParentFile());
		}
	}

	private void show(File dir) {
		current = dir;
		top_tv.setText(dir.getName());
		files.clear();
		// listFiles returns null for an unreadable directory, which leaves the list empty instead
		// of failing.
		File[] list = dir.listFiles();
		if (list != null) {
			// File's natural order compares pathnames, so folders and files are mixed in name
			// order.
			Arrays.sort(list);
			files.addAll(Arrays.asList(list));
		}
		List<String> names = new ArrayList<String>();
		for (File f : files) {
			names.add(f.isDirectory() ? f.getName() + "/" : f.getName());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.myspinner, names));
	}
}

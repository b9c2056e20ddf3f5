package com.dorrorel.android.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilePickerAdapter extends BaseAdapter {
	private static Comparator sorter = new FileComparator();

	private LayoutInflater inflater;
	private Context context;

	private File currentDir;
	private List entries;
	private MimeTypeMap mimeTypes;

	public FilePickerAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		mimeTypes = MimeTypeMap.getSingleton();
	}

	/**
	 * Null, missing or non-directory paths are ignored and the current listing stays as it is.
	 */
	public void navigateTo(File dir) {
		if (dir == null || !dir.exists() || !dir.isDirectory())
			return;

		List files = new ArrayList();

		File[] entries = dir.listFiles();
		// listFiles returns null for an unreadable directory, and then only the parent entry is
		// listed.
		if (entries != null) {
			for (File entry : entries) {
				files.add(entry);
			}
			Collections.sort(files, sorter);
		}

		if (dir.getParent() != null) {
			// '..' is inserted after sorting so that it stays first. A root directory gets no '..'
			// entry.
			files.add(0, new File(dir, ".."));
		}

		currentDir = dir;
		this.entries = files;
		if (files == null || files.isEmpty()) {
			notifyDataSetInvalidated();
		} else {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return entries == null ? 0 : entries.size();
	}

	@Override
	public Object getItem(int i) {
		File file = null;
		if (entries != null && entries.size() > i) {
			file = (File) entries.get(i);
			// The '..' placeholder is resolved to the real parent directory so that selecting it
			// moves up.
			if (file.getName().equals(".."))
				file = currentDir.getParentFile();
		}

		return file;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View itemView, ViewGroup parent) {
		FilePickerHolder holder = null;

		if (itemView == null) {
			itemView = inflater.inflate(R.layout.filepicker_item, null);

			holder = new FilePickerHolder();
			holder.icon = (ImageView) itemView.findViewById(R.id.icon);
			holder.name = (TextView) itemView.findViewById(R.id.text);

			itemView.setTag(holder);
		} else {
			holder = (FilePickerHolder) itemView.getTag();
		}

		File file = (File) entries.get(i);
		// Entries that no longer exist are labelled '..' and get a folder icon.
		if (file == null || !file.exists()) {
			holder.name.setText("..");
			holder.icon.setImageResource(R.drawable.folder);
		} else {
			holder.name.setText(file.getName());
			if (file.isDirectory()) {
				holder.icon.setImageResource(R.drawable.folder);
			} else {
				String ext = StringUtils.getFileExtension(file);
				// The MIME type picks the icon. Audio and video share media, images get pic, and
				// other or unknown extensions get file.
				String mime = mimeTypes.getMimeTypeFromExtension(ext);

				if (mime != null) {
					if (mime.matches("audio/.*")) {
            holder.icon.setImageResource(R.drawable.media);
					} else if (mime.matches("video/.*")) {
            holder.icon.setImageResource(R.drawable.media);
          } else if (mime.matches("image/.*")) {
            holder.icon.setImageResource(R.drawable.pic);
					} else
            holder.icon.setImageResource(R.drawable.file);
				} else
          holder.icon.setImageResource(R.drawable.file);
			}
		}

		return itemView;
	}

}

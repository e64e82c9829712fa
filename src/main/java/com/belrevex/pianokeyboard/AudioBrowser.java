package com.belrevex.pianokeyboard;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the audio files of the recordings folder and the Music folder. A tap returns the file's
 * path in the "filePath" extra with RESULT_OK; a long tap opens MiniDialog for it.
 */
public class AudioBrowser extends ListActivity {
	ArrayList<Song> items = new ArrayList<Song>();
	ArrayList<File> files = new ArrayList<File>();
	SongAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		adapter = new SongAdapter(this, items);
		setListAdapter(adapter);
		loadFiles();

		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AudioBrowser.this, MiniDialog.class);
				intent.putExtra("filePath", files.get(position).getAbsolutePath());
				intent.putExtra("file", files.get(position).getName());
				startActivityForResult(intent, 1);
				return true;
			}
		});
	}

	/**
	 * Refills the rows. The recordings folder is the chosen one, else where the recording service
	 * saves when it finds no mount point.
	 */
	private void loadFiles() {
		String recDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
				+ getPackageName() + getString(R.string.local_rec_path);
		recDir = PreferenceManager.getDefaultSharedPreferences(this).getString("prefChosenDir", recDir);
		items.clear();
		files.clear();
		addFiles(new File(recDir));
		addFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));
		adapter.notifyDataSetChanged();
	}

	private void addFiles(File dir) {
		File[] list = dir.listFiles();
		// A missing folder lists nothing.
		if (list == null)
			return;
		for (File file : list) {
			if (file.getName().toLowerCase(Locale.US).matches(".*\\.(3gp|mp4|m4a|amr|mp3|ogg|wav|mid)")) {
				files.add(file);
				items.add(new Song(this, file.getName(), null));
			}
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		setResult(RESULT_OK, getIntent().putExtra("filePath", files.get(position).getAbsolutePath()));
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// MiniDialog reports a deleted file with "deletedRec".
		if (resultCode == RESULT_OK && data != null && data.hasExtra("deletedRec"))
			loadFiles();
	}
}

/*
 * Adapts a list of Song objects for a list view, building each row as a SongItemView. The list is
 * kept by reference, so its size and order at call time decide what is shown.
 */
package com.belrevex.pianokeyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class SongAdapter extends BaseAdapter {
	private Context context;
	private List<Song> items;

	public SongAdapter(Context context, List<Song> items) {
		this.context = context;
		this.items = items;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Song item = items.get(position);

		// a new row view is built for every song
		return new SongItemView(context, item);
	}
}

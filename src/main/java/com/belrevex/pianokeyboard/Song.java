/*
 * Holds a song's title and score as strings for the song list. compareTo delegates to compareWith,
 * which returns 0, so all songs compare equal.
 */
package com.belrevex.pianokeyboard;

import android.content.Context;
import android.content.res.Resources;

public class Song implements Comparable<Song>{
	private String title;
	private String score;
	/**
	 * Static, so position and ready are shared by every Song, and each new Song resets them.
	 */
	private static int position;
	private static boolean ready;
	private Resources resources;
	
	public Song(Context context, String title, String score){
		this.title = title;
		this.score = score;
		position = 0;
		ready = true;
		this.resources = context.getResources();
	}
	
	public int compareWith(Song otherSong){		
		
		return 0;
	}
	
	public String getTitle(){
		return this.title;
	}
	
	/** returns the score */
	public String getScore(){
		return this.score;
	}

	@Override
	public int compareTo(Song another) {
		return compareWith(another);
	}
}

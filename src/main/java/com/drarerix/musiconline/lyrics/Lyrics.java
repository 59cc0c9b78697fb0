/*
 * Base lyrics type that holds raw text, plus a registry of synchronized formats used to test a
 * string against each of them. isSynchronized creates each registered class, assigns data and
 * calls isValid, which runs parse; this base parse marks every instance valid.
 */
package com.drarerix.musiconline.lyrics;

import com.drarerix.musiconline.model.lyrics.SynchronizedLyricsLRC;

import java.util.ArrayList;

public class Lyrics {
	public boolean parsed = false;
	public static final ArrayList<Class<? extends Lyrics>> FORMATS = new ArrayList<Class<? extends Lyrics>>();
	/**
	 * Returns true at the first format that accepts the data; a format that cannot be instantiated
	 * is logged and skipped, and if no format accepts, the result is false.
	 */
	public static boolean isSynchronized(String data) {
		for (Class<? extends Lyrics> format: FORMATS) {
			try {
				Lyrics l = format.newInstance();
				l.data = data;
				if (l.isValid())
					return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	static {
		FORMATS.add(SynchronizedLyricsLRC.class);
	}
	
	public boolean valid = false;
	
	public String data;
	
	public String getText() {
		// Trims the text and collapses three or more line breaks into one blank line, so
		// "a\n\n\n\nb" becomes "a\r\n\r\nb".
		return data.trim().replaceAll("(\r?\n){3,}", "\r\n\r\n");
	}
	
	public boolean isValid() {
		parse(true);
		return valid;
	}
	
	public Lyrics parse(boolean sync) {
		valid = true;
		parsed = true;
		return this;
	}
}

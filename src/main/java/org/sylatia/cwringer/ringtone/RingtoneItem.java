/*
 * Holds one audio entry's id, title, description, content Uri and selected flag, all fixed at
 * construction; only the Uri, title and selected flag are exposed through getters.
 */
package org.sylatia.cwringer.ringtone;

import android.net.Uri;

/**
 * simple item containing details about a ringtone
 */
public final class RingtoneItem {

	private String title = "";
	private String description = "";
	private long ringtoneId;

	private Uri uri;
	private boolean selected;
	
	public RingtoneItem(long ringtoneId, String title, String description , 
			 Uri uri, boolean selected) {
		this.ringtoneId = ringtoneId;
		this.title = title;
		this.description = description;
		this.uri = uri;
		this.selected = selected;
		
	}

	public final Uri getUri() {
		return uri;
	}
	
	public final String getTitle() {
		return title;
	}
	
	public final boolean isSelected() {
		return selected;
	}
}

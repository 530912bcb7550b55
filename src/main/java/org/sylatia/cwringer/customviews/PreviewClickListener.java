/*
 * Handles a tap on a row of the preference's single-choice dialog: stores the row as the
 * preference's clickedIndex, then starts PlayRingtoneService with that row's entry value as the
 * "uri" extra.
 */
package org.sylatia.cwringer.customviews;

import android.content.DialogInterface;
import android.content.Intent;

import org.sylatia.services.PlayRingtoneService;

final class PreviewClickListener implements DialogInterface.OnClickListener{
    final CustomRingtoneListPreference preference;
    
	PreviewClickListener(CustomRingtoneListPreference preference)
	{
		this.preference = preference;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
    	// Stored before the preview starts so onDialogClosed commits whichever row was tapped
    	// last.
    	preference.clickedIndex = which;
        String uriPath = preference.entryValues[which].toString();
        Intent startPreview = new Intent(preference.getContext(), PlayRingtoneService.class);
        startPreview.putExtra("uri", uriPath);
        preference.getContext().startService(startPreview);
    }
}

/*
 * Shows a rate prompt as a dialog over an otherwise empty activity. Its two buttons hand off to
 * EndorseAndFinishListener and RateAppClickListener, each given this activity.
 */
package org.sylatia.cwringer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import org.sylatia.callwaitingringer.R;

public class RateActivity extends Activity {
	SharedPreferences preferences;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.rate_app_title);
		// Not cancelable, so only the two buttons close the prompt; back and outside taps do
		// nothing.
		builder.setCancelable(false);
		builder.setIcon(R.drawable.smileyface);
		builder.setInverseBackgroundForced(true);
		builder.setMessage(R.string.rate_app_message);
		builder.setNegativeButton(R.string.no_thanks, new EndorseAndFinishListener(this));
		builder.setPositiveButton(R.string.ok, new RateAppClickListener(this));
		builder.show();
	}
}

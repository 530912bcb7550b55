/*
 * Callable that opens the ringtone chooser dialog in the setup activity with the all-audio layout,
 * first removing any copy already attached. The fragment class name is the tag for both the lookup
 * and show, which is how an earlier dialog is found. call always returns null.
 */
package org.sylatia.cwringer;

import android.os.Bundle;

import java.util.concurrent.Callable;

import org.sylatia.callwaitingringer.R;
import org.sylatia.cwringer.customviews.RingtoneDialogFragment;

final class ShowAudioDialogCallable implements Callable {
    private final PlayerSetupActivity activity;

    ShowAudioDialogCallable(PlayerSetupActivity activity) {
        this.activity = activity;
    }

    @Override 
    public final Object call() {
        Bundle args = new Bundle();
        args.putInt("layoutId", R.layout.fragment_all_audio_dialog);
        android.support.v4.app.FragmentManager fm = this.activity.getSupportFragmentManager();
        RingtoneDialogFragment previous = (RingtoneDialogFragment) fm.findFragmentByTag(RingtoneDialogFragment.class.getName());
        if (previous != null) {
            // commitAllowingStateLoss lets the removal go through after the activity has saved its
            // state, where commit would throw.
            fm.beginTransaction().remove(previous).commitAllowingStateLoss();
        }
        RingtoneDialogFragment newFragment = RingtoneDialogFragment.newInstance(args);
        newFragment.show(fm, RingtoneDialogFragment.class.getName());
        return null;
    }
}

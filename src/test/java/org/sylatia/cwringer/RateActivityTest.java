/*
 * Starts the rating activity, presses one button on the prompt it shows, and checks the outcome.
 * Either button must store the endorsed flag and finish the activity. OK then opens the store page
 * for this package if some activity resolves the market intent, and shows an error toast if none
 * does. The negative button opens nothing.
 */
package org.sylatia.cwringer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.sylatia.callwaitingringer.R;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {

    private RateActivity pressOnPrompt(int button) {
        RateActivity activity = Robolectric.buildActivity(RateActivity.class).setup().get();
        // The prompt is shown during setup, so it is already the latest dialog here.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("endorsedApp", false));
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void okOpensTheStoreWhenAnAppCanTakeIt() {
        // The resolve entry is registered for this exact intent, so the activity's intent must
        // match it on action and data for a store to be found.
        Intent market = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
        RateActivity activity = pressOnPrompt(DialogInterface.BUTTON_POSITIVE);
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void okWithoutAStoreToastsTheError() {
        // No resolve entry is registered, so nothing can handle the market link.
        RateActivity activity = pressOnPrompt(DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.rateapp_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noThanksOnlyEndorses() {
        RateActivity activity = pressOnPrompt(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

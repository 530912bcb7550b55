/*
 * Exercises the advanced options screen under Robolectric against a fake media store holding two
 * external songs. The tests find the ringtone list preference by key and open its dialog through
 * the list view. Tapping a song must start the preview service, OK or Cancel must stop it, and
 * only OK writes the title and file path. Other tests toggle the outgoing-music and SMS
 * preferences and hand permission results to the activity directly. Any denial must uncheck the
 * preference and store false, and for outgoing music it must also disable the outgoing call
 * receiver.
 */
package org.sylatia.cwringer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.sylatia.callwaitingringer.R;
import org.sylatia.receivers.OutGoingCallReceiver;
import org.sylatia.services.PlayRingtoneService;

@RunWith(RobolectricTestRunner.class)
public class AdvancedOptionsActivityTest {
    private Application app;
    private SharedPreferences prefs;
    /**
     * Content URI of the song titled Alpha, compared with the first entry value and with the
     * preview's uri extra.
     */
    private Uri alpha;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The fake store is installed before any activity starts, because the screen fills its
        // list preference from the store when it is created. Beta is added before Alpha, so the
        // expected Alpha, Beta order is not insertion order.
        TestMediaStore.install();
        TestMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Beta", 5000, "/sdcard/Music/b.mp3");
        alpha = TestMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Alpha", 4000, "/sdcard/Music/a.mp3");
    }

    private AdvancedOptionsActivity start() {
        return Robolectric.buildActivity(AdvancedOptionsActivity.class).setup().get();
    }

    @SuppressWarnings("deprecation")
    private ListPreference ringtones(AdvancedOptionsActivity activity) {
        return (ListPreference) activity.findPreference("outgoingRingtone");
    }

    /**
     * Builds the row from the adapter directly, so the result does not depend on the list having
     * laid out its children.
     */
    private View row(AdvancedOptionsActivity activity, int position) {
        ListView list = activity.findViewById(android.R.id.list);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Enabled state that the package manager records for the outgoing call receiver; the tests
     * change it only through the activity.
     */
    private int receiverState() {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, OutGoingCallReceiver.class));
    }

    @SuppressWarnings("deprecation")
    @Test
    public void screenShowsTheVersionTheSongsAndTheBanner() {
        AdvancedOptionsActivity activity = start();
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals(activity.getColor(R.color.gold), ((ColorDrawable) list.getDivider()).getColor());
        assertEquals(activity.getString(R.string.about_us) + " -v5.0.87", activity.findPreference("About Us").getTitle().toString());
        ListPreference ringtones = ringtones(activity);
        assertEquals(Arrays.asList("Alpha", "Beta"), Arrays.asList(ringtones.getEntries()));
        assertEquals(alpha.toString(), ringtones.getEntryValues()[0].toString());
        // With no stored title the summary is the select prompt; a stored title is shown after the
        // current-selection text, as checked below.
        assertEquals(activity.getString(R.string.click_here_to_select_ringtone), ringtones.getSummary().toString());
        // Position 4 of the preference list holds the banner row, and its last child must be the
        // ad view.
        View adRow = row(activity, 4);
        assertTrue(((ViewGroup) adRow).getChildAt(((ViewGroup) adRow).getChildCount() - 1) instanceof AdView);

        // The title is read when the screen is built, so a second start() is needed to see the new
        // summary.
        prefs.edit().putString("currentOutgoingRingtoneTitle", "Beta").commit();
        assertEquals(activity.getString(R.string.current_selection) + "Beta", ringtones(start()).getSummary().toString());
    }

    private AlertDialog openRingtoneDialogAndTap(AdvancedOptionsActivity activity, int entry) {
        ListView list = activity.findViewById(android.R.id.list);
        // Position 0 is the ringtone list preference. Clicking its row opens the choice dialog,
        // which Robolectric records as the latest alert dialog.
        list.performItemClick(row(activity, 0), 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView entries = dialog.getListView();
        // Tapping an entry must start the preview service with that entry's content URI in the uri
        // extra before any button is pressed.
        entries.performItemClick(entries.getAdapter().getView(entry, null, entries), entry, entry);
        Intent preview = shadowOf(app).getNextStartedService();
        assertEquals(PlayRingtoneService.class.getName(), preview.getComponent().getClassName());
        assertEquals(ringtones(activity).getEntryValues()[entry].toString(), preview.getStringExtra("uri"));
        return dialog;
    }

    @Test
    public void okStoresTheTappedRingtoneAsItsFilePath() {
        AdvancedOptionsActivity activity = start();
        AlertDialog dialog = openRingtoneDialogAndTap(activity, 0);
        // OK stores the title and, as the assert below shows, the song's file path rather than its
        // content URI.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the button handler runs before the preferences
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Alpha", prefs.getString("currentOutgoingRingtoneTitle", null));
        assertEquals("/sdcard/Music/a.mp3", prefs.getString("outgoingRingtone", null));
        assertEquals(PlayRingtoneService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void cancelStoresNothing() {
        AdvancedOptionsActivity activity = start();
        AlertDialog dialog = openRingtoneDialogAndTap(activity, 1);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Entry 1 was tapped and previewed, yet Cancel must leave the ringtone key absent. The
        // preview service is still stopped.
        assertFalse(prefs.contains("outgoingRingtone"));
        assertEquals(PlayRingtoneService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @SuppressWarnings("deprecation")
    @Test
    public void outgoingMusicTurnsTheReceiverOnAsksForItsPermissionsAndAnyDenialTurnsItOff() {
        AdvancedOptionsActivity activity = start();
        CheckBoxPreference outgoing = (CheckBoxPreference) activity.findPreference("outgoingCallRingtone");
        // Checking the box runs the preference's change handling, which enables the receiver at
        // once and asks for all four permissions in one request.
        outgoing.setChecked(true);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, receiverState());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_PHONE_STATE), Arrays.asList(asked));
        // An empty result array counts as no denial and leaves the box checked.
        activity.onRequestPermissionsResult(164, new String[0], new int[0]);
        assertTrue(outgoing.isChecked());
        // Three grants and one denial in the last slot are enough to turn the feature off, so the
        // rule covers a denial in any position.
        activity.onRequestPermissionsResult(164, asked, new int[]{0, 0, 0, PackageManager.PERMISSION_DENIED});
        assertFalse(prefs.getBoolean("outgoingCallRingtone", true));
        assertFalse(outgoing.isChecked());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, receiverState());
    }

    @SuppressWarnings("deprecation")
    @Test
    public void smsAlertAsksForSmsAndDenialSwitchesItOff() {
        AdvancedOptionsActivity activity = start();
        SwitchPreference sms = (SwitchPreference) activity.findPreference("callwaitingSMS");
        sms.setChecked(true);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.RECEIVE_SMS), Arrays.asList(asked));
        // A grant leaves the switch on. A later denial for the same permission turns it off and
        // stores false.
        activity.onRequestPermissionsResult(164, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(sms.isChecked());
        activity.onRequestPermissionsResult(164, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(prefs.getBoolean("callwaitingSMS", true));
        assertFalse(sms.isChecked());
    }

    @SuppressWarnings("deprecation")
    @Test
    public void rationaleDialogAsksOnlyForTheMissingPermissions() {
        // Two of the four permissions are already granted and a rationale is flagged for recording
        // audio, so the activity must show its explanation dialog instead of requesting at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        AdvancedOptionsActivity activity = start();
        ((CheckBoxPreference) activity.findPreference("outgoingCallRingtone")).setChecked(true);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // OK on the rationale dialog requests only the two permissions still missing, in the same
        // order as the full list.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.PROCESS_OUTGOING_CALLS),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }
}

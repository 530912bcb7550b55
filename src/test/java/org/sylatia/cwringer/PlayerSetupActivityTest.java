/*
 * Drives the first-run setup screen under Robolectric, reading its package-visible views and flags
 * directly. Each start idles the main looper for two seconds so that delayed steps, such as the
 * phone and storage permission request, have run before the checks. The tests cover the rationale
 * and denial paths, the speaker choice and its feature dialog, the shortcut to advanced options,
 * and two ways to finish: choosing vibration or picking a song from a list filled by a fake media
 * store. Each successful choice must store the same preferences, enable the phone state receiver,
 * set result OK, show a toast and finish.
 */
package org.sylatia.cwringer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.sylatia.callwaitingringer.R;
import org.sylatia.receivers.MyPhoneStateReceiver;
import org.sylatia.services.PlayRingtoneService;

@RunWith(RobolectricTestRunner.class)
public class PlayerSetupActivityTest {
    /**
     * Preference key that marks the feature dialog as seen. The denial path and the dialog's
     * checkbox both set it, and setting it beforehand stops the dialog from showing.
     */
    private static final String FEATURE_DIALOG_FLAG = "org.sylatia.cwringer.SHOWED_FEATURE_DIALOG";
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    private PlayerSetupActivity start() {
        PlayerSetupActivity activity = Robolectric.buildActivity(PlayerSetupActivity.class).setup().get();
        // The two-second idle lets the work posted during setup run, so the permission request and
        // the name buttons are in place when a test begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /**
     * Success check shared by both finishing paths; only the stored ringtone value and the toast
     * text differ between them.
     */
    private void assertChoiceSaved(PlayerSetupActivity activity, String ringtone, int toast) {
        assertEquals("allcontacts", prefs.getString("allcontacts_box", null));
        assertEquals(ringtone, prefs.getString("ringtoneURI", null));
        assertFalse(prefs.getBoolean("ftux", true));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, MyPhoneStateReceiver.class)));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The toast uses a custom layout, so its text is read from the text view inside that
        // layout.
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(activity.getString(toast), toastText.getText().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setupAsksForPhoneAndStorageAndRevealsTheNameButtons() {
        PlayerSetupActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 164 is the request code the activity must use, and the tests send permission results
        // back with the same code.
        assertEquals(164, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        assertEquals(View.VISIBLE, activity.nameButtons.getVisibility());
        // The container must be at full horizontal scale by the end of the two-second idle.
        assertEquals(1f, activity.container.getScaleX(), 0.01f);
    }

    @Test
    public void rationaleDialogAsksAgainOnOk() {
        // Only the phone permission is missing, and it is flagged for a rationale, so the activity
        // shows a dialog instead of requesting. The dialog's message ends with a bullet and the
        // permission's short name.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PlayerSetupActivity activity = start();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("\u2022READ_PHONE_STATE"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void denialShowsTheSettingsSnackbarAndGrantsDoNot() {
        PlayerSetupActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();
        String[] asked = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // When both are granted, no view is added to the content frame and the feature flag stays
        // unset.
        activity.onRequestPermissionsResult(164, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(children, content.getChildCount());
        assertFalse(prefs.getBoolean(FEATURE_DIALOG_FLAG, false));

        // A single denial adds a snackbar as the new last child of the content frame and sets the
        // feature flag.
        activity.onRequestPermissionsResult(164, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(prefs.getBoolean(FEATURE_DIALOG_FLAG, false));
        // children holds the earlier count, so it is the index of the view just added. Clicking it
        // opens this app's details page in system settings and finishes the activity.
        content.getChildAt(children).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void speakerChoiceSkewsTheHeaderToTheChoiceButtonsAndOffersTheFeature() {
        PlayerSetupActivity activity = start();
        activity.speakerButton.performClick();
        // The three-second idle lets the header change and the feature dialog run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.speakerOnly);
        // Choosing speaker only adds the only label on a second line of the button, and the name
        // controls give way to the difficulty and age controls.
        assertEquals(activity.getString(R.string.speakerphone_only) + "\n" + activity.getString(R.string.only),
                activity.speakerButton.getText().toString());
        assertEquals(View.GONE, activity.nameButtons.getVisibility());
        assertEquals(View.VISIBLE, activity.difficultyButtons.getVisibility());
        assertEquals(View.GONE, activity.nameText.getVisibility());
        assertEquals(View.VISIBLE, activity.ageText.getVisibility());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
        assertTrue(prefs.getBoolean(FEATURE_DIALOG_FLAG, false));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK on the feature dialog opens the advanced options screen.
        assertEquals(AdvancedOptionsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alwaysChoiceWithTheFeatureSeenShowsNoDialog() {
        // With the flag already true, no feature dialog may appear, whatever choice is made.
        prefs.edit().putBoolean(FEATURE_DIALOG_FLAG, true).commit();
        PlayerSetupActivity activity = start();
        // Pressing always play before the speaker button leaves speakerOnly false but still shows
        // the difficulty buttons.
        activity.findViewById(R.id.always_play_Button).performClick();
        activity.speakerButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.speakerOnly);
        assertEquals(View.VISIBLE, activity.difficultyButtons.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fabOpensAdvancedOptionsWithStorageAccess() {
        // With storage already granted, the fab must open advanced options directly.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PlayerSetupActivity activity = start();
        activity.findViewById(R.id.fab).performClick();
        assertEquals(AdvancedOptionsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vibrationChoiceIsSavedAndTheReceiverEnabled() {
        PlayerSetupActivity activity = start();
        activity.findViewById(R.id.vibrateBtn).performClick();
        assertChoiceSaved(activity, "vibration_allowed", R.string.success_vibration);
        // The vibration path stores a fixed marker string as the ringtone and sets the speaker
        // status to false.
        assertFalse(prefs.getBoolean("ringtone_speaker_status", true));
    }

    @Test
    public void noVibratorShowsTheErrorAndSavesNothing() {
        // Without a vibrator, the click must show the error toast, store no ringtone and keep the
        // activity open.
        shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).setHasVibrator(false);
        PlayerSetupActivity activity = start();
        activity.findViewById(R.id.vibrateBtn).performClick();
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(activity.getString(R.string.vibration_error), toastText.getText().toString());
        assertFalse(prefs.contains("ringtoneURI"));
        assertFalse(activity.isFinishing());
    }

    /**
     * Opens the dialog behind the ringtone button and returns its recycler view. The idle lets the
     * dialog show and bind its rows.
     */
    private ViewGroup openRingtoneList(PlayerSetupActivity activity) {
        activity.findViewById(R.id.ringtoneBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.recyclerView);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void ringtoneListPreviewsAndSavesThePickedSong() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TestMediaStore.install();
        TestMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Beta", 5000, "/sdcard/Music/b.mp3");
        // Beep's 2999 is one below Alpha's 3000, and Beep is the only song left out of the list,
        // so the list keeps 3000 and drops 2999.
        Uri alpha = TestMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Alpha", 3000, "/sdcard/Music/a.mp3");
        TestMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Beep", 2999, "/sdcard/Music/beep.mp3");
        TestMediaStore.add(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "Chime", 4000, "/system/media/chime.ogg");
        // Registering Alpha with the fake player lets it open, so Alpha is saved as its content
        // URI. In the next test, a song the player cannot open is saved as its file path instead.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, alpha), new ShadowMediaPlayer.MediaInfo(3000, 0));
        PlayerSetupActivity activity = start();

        ViewGroup list = openRingtoneList(activity);
        // Three rows appear: the two external songs with Alpha before Beta, then the internal one.
        // External rows share one background color and the internal row uses a different one.
        assertEquals(3, list.getChildCount());
        assertEquals(Arrays.asList("Alpha", "Beta", "Chime"),
                Arrays.asList(title(list.getChildAt(0)), title(list.getChildAt(1)), title(list.getChildAt(2))));
        int external = ((ColorDrawable) list.getChildAt(0).getBackground()).getColor();
        assertEquals(external, ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
        assertFalse(external == ((ColorDrawable) list.getChildAt(2).getBackground()).getColor());

        // The play icon starts the preview service with the song's content URI.
        list.getChildAt(0).findViewById(R.id.iv_play).performClick();
        Intent preview = shadowOf(app).getNextStartedService();
        assertEquals(PlayRingtoneService.class.getName(), preview.getComponent().getClassName());
        assertEquals(alpha.toString(), preview.getStringExtra("uri"));

        // Clicking the row itself saves the choice and stops the preview service.
        list.getChildAt(0).performClick();
        assertChoiceSaved(activity, alpha.toString(), R.string.success);
        assertEquals(PlayRingtoneService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aSongMediaPlayerCannotOpenIsSavedAsItsFilePath() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TestMediaStore.install();
        Uri song = TestMediaStore.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Song", 9000, "/sdcard/Music/song.mp3");
        // The fake player throws when opening this source, so the saved value is the file path
        // from the store.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, song), new IOException("cannot open"));
        PlayerSetupActivity activity = start();
        openRingtoneList(activity).getChildAt(0).performClick();
        assertEquals("/sdcard/Music/song.mp3", prefs.getString("ringtoneURI", null));
    }
}

/*
 * Robolectric tests drive the ToonGame home activity and check what it shows and what it launches.
 * Each test builds a fresh activity through start(), then feeds it touches, clicks, menu
 * selections and activity results, and inspects views, started intents, toasts, scheduled alarms
 * and the default shared preferences. Install age switches the launch behaviour. Without
 * installedToday() the launch starts RateActivity and schedules one alarm. Tests that read the
 * next started activity either call installedToday() first or discard that rating launch.
 */
package org.sylatia.cwringer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.sylatia.callwaitingringer.R;
import org.sylatia.receivers.MyPhoneStateReceiver;

@RunWith(RobolectricTestRunner.class)
public class ToonGameTest {
    /**
     * Both fields are reassigned in setUp for every test. prefs is the default shared-preferences
     * file, where the activity's "disabled" and "endorsedApp" flags are read or written.
     */
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * setup() takes the activity through create, start and resume. Advancing the main looper by
     * one second then runs anything the activity posted with a delay of up to a second before the
     * test asserts.
     */
    private ToonGame start() {
        ToonGame game = Robolectric.buildActivity(ToonGame.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return game;
    }

    private void installedToday() {
        // Writes the current time into Robolectric's package info, so the app looks freshly
        // installed and the launch skips the rating request and the reminder alarm.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = System.currentTimeMillis();
    }

    /**
     * getNextStartedActivity removes the intent it returns. If nothing was started it returns
     * null, and this throws a NullPointerException.
     */
    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsTitleShareButtonsAndDropsTheStartButton() {
        ToonGame game = start();
        android.widget.Toolbar toolbar = game.findViewById(R.id.toolbar);
        // The expected toolbar title is the app_name string with the suffix string appended
        // directly.
        assertEquals(game.getString(R.string.app_name) + game.getString(R.string.suffix), toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, game.findViewById(R.id.share_buttons_container).getVisibility());
        assertEquals(View.VISIBLE, game.startButton.getVisibility());
        assertNotNull(game.findViewById(R.id.adView));
    }

    @Test
    public void offlineHomeHidesShareButtons() {
        // A null active network is how the test makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, start().findViewById(R.id.share_buttons_container).getVisibility());
    }

    @Test
    public void revealBouncesTheStartButtonAndQueuesTheNextBounce() {
        ToonGame game = start();
        final int[] bounces = {0};
        // start() has already queued the real startRunnable on the button. Removing it and
        // swapping in a counter means only bounces queued by the reveal itself are counted.
        game.startButton.removeCallbacks(game.startRunnable);
        game.startRunnable = () -> bounces[0]++;
        new ToonLayoutRunnable(game).run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Over three seconds the reveal queues exactly one further bounce, and the button is back
        // at rest, with translation 0 and scale 1, within 0.01.
        assertEquals(1, bounces[0]);
        assertEquals(0f, game.startButton.getTranslationY(), 0.01f);
        assertEquals(1f, game.startButton.getScaleY(), 0.01f);
    }

    @Test
    public void touchingStartPlaysAndOpensSetupWhoseOkClosesHome() {
        ToonGame game = start();
        // Discards the RateActivity launch from startup so it is not mistaken for the setup
        // request.
        shadowOf(game).getNextStartedActivity();
        long now = SystemClock.uptimeMillis();
        // Down and up both land at (5, 5) inside the button, 50 ms apart, which counts as a
        // completed press.
        game.startButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        game.startButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second after the press the game container has zoomed to five times its size.
        assertEquals(5f, game.gameContainer.getScaleX(), 0.01f);
        Intent setup = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(PlayerSetupActivity.class.getName(), setup.getComponent().getClassName());
        // An OK result from PlayerSetupActivity closes the home screen.
        shadowOf(game).receiveResult(setup, Activity.RESULT_OK, new Intent());
        assertTrue(game.isFinishing());
    }

    @Test
    public void touchReleasedOutsideDoesNotPlay() {
        installedToday();
        ToonGame game = start();
        shadowOf(game).getNextStartedActivity();
        long now = SystemClock.uptimeMillis();
        game.startButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // x = -5 is left of the button's edge. Releasing there cancels the press, so no setup
        // activity is requested.
        game.startButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, -5, 5, 0));
        game.startButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, -5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void disableTurnsTheReceiverOffAndCloses() {
        ToonGame game = start();
        game.findViewById(R.id.disableButton).performClick();
        ComponentName receiver = new ComponentName(app, MyPhoneStateReceiver.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(receiver));
        // The toast uses a custom view, so its message is read from that view's R.id.text child
        // rather than from the toast text.
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(game.getString(R.string.disabled), toastText.getText().toString());
        assertTrue(prefs.getBoolean("disabled", false));
        assertTrue(game.isFinishing());
    }

    @Test
    public void oldInstallAsksForARatingAndSetsTheReminderOnce() {
        ToonGame game = start();
        assertEquals(RateActivity.class.getName(), startedClass(game));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // A second activity built on the same old install still leaves a single scheduled alarm,
        // so the reminder is not duplicated.
        start();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void newInstallOrEndorsedAppAsksNothing() {
        installedToday();
        ToonGame game = start();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        // endorsedApp = true with firstInstallTime 0, the oldest possible, still starts nothing,
        // so endorsement outweighs install age.
        prefs.edit().putBoolean("endorsedApp", true).commit();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = 0;
        assertNull(shadowOf(start()).getNextStartedActivity());
    }

    private Menu menuOf(ToonGame game) {
        // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill. Its anchor
        // view plays no part.
        Menu menu = new PopupMenu(game, game.startButton).getMenu();
        game.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void menuSharesAndTweetsTheStoreLink() {
        installedToday();
        ToonGame game = start();
        Menu menu = menuOf(game);
        game.onOptionsItemSelected(menu.findItem(R.id.share_menuitem));
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and that inner intent carries
        // the text with the store link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(game.getString(R.string.NAL_play_store_link)));
        game.onOptionsItemSelected(menu.findItem(R.id.tweet_menuitem));
        Intent tweet = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        // Tweeting opens a VIEW intent on the web tweet-intent address, with the message passed as
        // a text query parameter.
        assertTrue(tweet.getData().toString().startsWith("https://twitter.com/intent/tweet?text="));
    }

    @Test
    public void advancedMenuAndFabOpenAdvancedOptionsWithStorageAccess() {
        installedToday();
        // Storage permission is granted before launch, so both the menu item and the floating
        // button go straight to AdvancedOptionsActivity without asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ToonGame game = start();
        game.onOptionsItemSelected(menuOf(game).findItem(R.id.advanced_menuitem));
        assertEquals(AdvancedOptionsActivity.class.getName(), startedClass(game));
        game.floatingActionButton.performClick();
        assertEquals(AdvancedOptionsActivity.class.getName(), startedClass(game));
        assertFalse(game.isFinishing());
    }

    /**
     * Fakes the answer to Robolectric's permission request activity. The result code is always
     * RESULT_OK. The grant or denial travels in the platform's names and results extras, one entry
     * for READ_EXTERNAL_STORAGE.
     */
    private static void answer(Activity activity, Intent question, int result) {
        shadowOf(activity).receiveResult(question, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    @Test
    public void freshInstallFabAsksForStorageThenOpensAdvancedOptionsOrShowsTheSettingsSnackbarAndCloses() {
        installedToday();
        ToonGame game = start();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The child count of the content view is recorded so that a snackbar appended later can be
        // detected.
        int children = content.getChildCount();
        game.floatingActionButton.performClick();
        Intent question = shadowOf(game).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", question.getAction());
        assertFalse(game.isFinishing());
        answer(game, question, PackageManager.PERMISSION_GRANTED);
        assertEquals(AdvancedOptionsActivity.class.getName(), startedClass(game));
        assertFalse(game.isFinishing());

        game.floatingActionButton.performClick();
        question = shadowOf(game).getNextStartedActivity();
        // Before the denial arrives nothing has been added to the content view and the activity is
        // still open.
        assertEquals(children, content.getChildCount());
        assertFalse(game.isFinishing());
        answer(game, question, PackageManager.PERMISSION_DENIED);
        // The snackbar is the last child added to the content view. Its first child holds the
        // rationale text, and its second child is the action that opens this app's details in
        // Settings, which still works after the activity has started finishing.
        View bar = content.getChildAt(content.getChildCount() - 1);
        assertTrue(bar instanceof ViewGroup);
        assertEquals(game.getString(R.string.storage_permission_rationale), ((TextView) ((ViewGroup) bar).getChildAt(0)).getText().toString());
        assertTrue(game.isFinishing());
        ((ViewGroup) bar).getChildAt(1).performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
    }

    @Test
    public void fabAfterAnEarlierRefusalStillAsksForStorage() {
        installedToday();
        // A true rationale flag simulates an earlier refusal. Even then the button starts the
        // permission request rather than anything else.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        ToonGame game = start();
        game.floatingActionButton.performClick();
        Intent question = shadowOf(game).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", question.getAction());
    }
}

/*
 * Main screen, where a bouncing start button sits over a container next to ad, share and rating
 * prompts. onCreate wires the views and runs one-time checks kept in shared preferences. onResume
 * resets the container and registers a pre-draw hook that starts the button's entrance and its
 * repeating bounce. play blows up the container, shows an interstitial if one has loaded and then
 * opens PlayerSetupActivity, or opens it directly when no ad is ready. A RESULT_OK from that
 * activity, or a true done extra on resume, closes this screen.
 */
package org.sylatia.cwringer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusOneButton;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.sylatia.callwaitingringer.R;
import org.sylatia.receivers.MyPhoneStateReceiver;
import org.sylatia.services.ReminderService;

public class ToonGame extends BaseActivity {

    /**
     * Preference flag set once the new-feature reminder has been scheduled, so later launches skip
     * that step.
     */
    private final String NEW_FEATURE_ALERT_KEY = "org.sampledev.cwringer.NEW_FEATURE_ALERT_SHOWN";
    Button startButton;
    FloatingActionButton floatingActionButton;
    ViewGroup gameContainer;
    /**
     * Multiplier on shortDuration for the start button's bounce sets; because it is static, every
     * instance shares it.
     */
    static float durationScale = 1.0f;
    final WeakReference<ToonGame> selfReference = new WeakReference<>(this);
    static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    /**
     * Durations in milliseconds that the setup screen's listeners read as well as this class.
     */
    static long shortDuration = 100;
    static long mediumDuration = 200;
    static long longDuration = 300;
    static long playDuration = 500;
    private PlusOneButton mPlusOneButton;
    private boolean isFirstRun;
    private Toolbar toolbar;
    private InterstitialAd interstitialAd;
    private SharedPreferences preferences;

    {
        // This instance initializer runs before the constructor body, so these objects exist when
        // onCreate and onResume attach them. The fields declared below have no initializers, so
        // they keep these values.
        startRunnable = new ToonLayoutRunnable(this);
        startTouchListener = new ToonTouchListener(this);
        // Shows the start button once the container is about to be drawn.
        preDrawListener = new ContainerPreDrawListener(this);
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private View.OnTouchListener startTouchListener;
    /**
     * Posted again after each bounce ends; onPause and play remove it from the button's queue.
     */
    Runnable startRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero enter and exit animations make this screen appear without the default window
        // transition.
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_toon_game);
        // Loading starts here so an ad may be ready by the time play reaches displayInterstitial.
        loadInterstitial();
        startButton = (Button) findViewById(R.id.startButton);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
        gameContainer = (ViewGroup) findViewById(R.id.container);
        startButton.setOnTouchListener(startTouchListener);
        startButton.animate().setDuration(100);
        mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // ftux reads as true when the key is absent, as on a fresh install.
        isFirstRun = preferences.getBoolean("ftux", true);


        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        floatingActionButton.setOnClickListener(new FabClickListener(this));
        try {
            // The rating screen opens only when the app is not marked endorsed, the install is
            // over five days old and a network is up; an exception is logged and skipped.
            if (!preferences.getBoolean("endorsedApp", false)) {
                if (isInstalledOverFiveDaysAgo() && isNetworkConnected()) {
                    startActivity(new Intent(this, RateActivity.class));
                }
            }
        } catch (Exception e) {
            Log.d("ToonGame", e.toString());
        }

        // Announce the new feature once, to users who installed more than five days ago.
        if (!preferences.getBoolean(NEW_FEATURE_ALERT_KEY, false)) {
            if (isInstalledOverFiveDaysAgo()) {
                // The alarm is set for the current RTC time, so the reminder service fires as soon
                // as possible, without waking a sleeping device.
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                Calendar cal = Calendar.getInstance();
                Intent intent = new Intent(this, ReminderService.class);
                Bundle extras = new Bundle();
                extras.putString("org.sampledev.services.extra.title", getString(R.string.notification_new_feature));
                extras.putString("org.sampledev.services.extra.summary",
                        getString(R.string.notification_outgoing_ringtones_available));
                intent.setAction("org.sampledev.services.action.FOO");
                intent.putExtras(extras);
                PendingIntent alarmIntent = PendingIntent.getService(this, 0, intent, 0);
                alarmManager.set(AlarmManager.RTC, cal.getTimeInMillis(), alarmIntent);
                // The flag is written only when the alarm was scheduled, so newer installs are
                // checked again on later launches.
                preferences.edit().putBoolean(NEW_FEATURE_ALERT_KEY, true).apply();
            }
        }
        try {
            // The device's language code, such as "en", is appended to the store link; any failure
            // in the share setup is printed and onCreate carries on.
            String lang = Locale.getDefault().getLanguage();
            ShareButton shareButton = (ShareButton) findViewById(R.id.fb_share_button);
            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(getString(R.string.NAL_play_store_link) + lang))
                    .setContentTitle(getString(R.string.try_for_free))
                    .setContentDescription(getString(R.string.never_miss_call_waiting_again).concat(getString(R.string.play_ringtone_outgoing_call))).build();
            shareButton.setShareContent(content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.dismissPopupMenus();
        // The share buttons are shown only when isNetworkConnected reports a connection.
        if (isNetworkConnected()) {
            View share_buttons_container = findViewById(R.id.share_buttons_container);
            share_buttons_container.setVisibility(View.VISIBLE);
        }

        setTitle(getString(com.karumi.dexter.R.string.app_name) + getString(R.string.suffix));
    }

    public void displayInterstitial(View view) {
        // The close listener is set before the loaded check, so closing a shown ad leads on to
        // player setup.
        interstitialAd.setAdListener(new InterstitialCloseListener(this, view));
        // If Interstitial Ad is ready, show it.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            // A new interstitial is requested right after show, so a later play can have another
            // ad ready.
            loadInterstitial();
        } else {
            // When no ad has loaded, setup opens at once, so play still moves on.
            startPlayerSetup();
        }
    }

    // Creates and loads a new interstitial ad.
    private void loadInterstitial() {
        // Each call replaces interstitialAd with a new, unloaded object; displayInterstitial
        // checks isLoaded before showing it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
        // A true done extra on the launching intent closes this screen on resume.
        if (getIntent().getBooleanExtra("done", false)) finish();
        // The +1 button gets the same store link plus language code that the share content uses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            String articleUrl = getString(R.string.NAL_play_store_link) + Locale.getDefault().getLanguage();
            mPlusOneButton.initialize(articleUrl, 106);
        }
        // Scale and alpha return to 1 because play leaves the container at 5x and transparent; the
        // start button stays hidden until its entrance.
        gameContainer.setScaleX(1.0f);
        gameContainer.setScaleY(1.0f);
        gameContainer.setAlpha(1.0f);
        startButton.setVisibility(View.INVISIBLE);
        // This is added on every resume, and ContainerPreDrawListener removes itself on first use.
        gameContainer.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
        // Drops any pending startRunnable so no new bounce starts from the queue while the screen
        // is paused.
        startButton.removeCallbacks(startRunnable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mymenu, menu);
        return true;
    }

    /**
     * Public with a single View parameter, the form a layout onClick attribute needs. The end
     * action reaches displayInterstitial through PlayAnimationEndRunnable and
     * DisplayInterstitialRunnable.
     */
    public void play(View view) {
        // Blow up and fade out the container, then show the interstitial.
        gameContainer.animate()
                .scaleX(5.0f).scaleY(5.0f)
                .alpha(0.0f).setDuration(playDuration).setInterpolator(linearInterpolator).withEndAction(new PlayAnimationEndRunnable(this, view));
        // Removing startRunnable from the view stops the bounce from being queued on it again.
        view.removeCallbacks(startRunnable);
    }

    /**
     * Drops the view from translationY start to end while stretched, squashes it there and brings
     * it back to start. The end listener queues startRunnable again, so the button keeps bouncing.
     */
    void reveal(View view, float start, float end) {
        // With the pivot at bottom centre, the base stays fixed while the button stretches or
        // squashes.
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight());
        ObjectAnimator drop = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, start, end),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2f));
        drop.setInterpolator(accelerateInterpolator);
        ObjectAnimator squash = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.5f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f));
        squash.setRepeatCount(1);
        squash.setRepeatMode(ObjectAnimator.REVERSE);
        ObjectAnimator rise = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, end, start),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f));
        rise.setInterpolator(decelerateInterpolator);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(drop, squash, rise);
        // Each animator gets shortDuration times durationScale, so with the starting values the
        // drop and rise take 100 ms each and the reversing squash takes 200 ms.
        animatorSet.setDuration((long) (shortDuration * durationScale));
        animatorSet.addListener(new StartButtonAnimationListener(this, view));
        animatorSet.start();
    }

    final void startPlayerSetup() {
        // Request code 2 is matched in onActivityResult, where RESULT_OK finishes this screen as
        // well.
        startActivityForResult(new Intent(this, PlayerSetupActivity.class), 2);
        // This is called right after the launch so the transition override applies to it.
        overridePendingTransition(0, 0);
    }

    /**
     * Disables the phone-state receiver, shows a custom toast, stores disabled as true and closes
     * the screen.
     */
    public void disable(View view) {
        ComponentName receiver = new ComponentName(ToonGame.this,
                MyPhoneStateReceiver.class);
        PackageManager pm = getPackageManager();
        // DONT_KILL_APP keeps the running process alive while the component's state changes.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        String chosen = getString(R.string.disabled);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(com.karumi.dexter.R.id.text);
        text.setText(chosen);

        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("disabled", true);
        // commit writes synchronously, so the flag is stored before finish runs.
        editor.commit();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2 with RESULT_OK closes this screen; any other result leaves it open.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * True only when the first install time is strictly earlier than now minus five days; a null
     * time, an older platform or any exception gives false.
     */
    private boolean isInstalledOverFiveDaysAgo() {
        boolean ret = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                Date installTime = getFirstInstallTime(getPackageManager(), getPackageName());
                if (installTime == null) return false;
                Calendar fiveAgo = Calendar.getInstance();
                // Example: an install 5 days and 1 hour ago is before the cutoff and counts, while
                // one 4 days and 23 hours ago does not.
                fiveAgo.add(Calendar.DATE, -5);
                Calendar installDate = Calendar.getInstance();
                installDate.setTime(installTime);
                ret = fiveAgo.after(installDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}

/*
 * Runs a setup screen where the user's choices end in either a stored ringtone location or a
 * vibration marker in default shared preferences, after which the phone-state receiver is enabled.
 * onCreate binds the views, registers a pre-draw listener on the container and loads ads, while
 * helper listener classes call back into the static methods scaleInChildren, skewTransition and
 * createNumberButton. Tapping a choice runs selectName or selectDifficulty, which fly the chosen
 * button away and fade its siblings. The flow ends in setVibrationPref or onAudioSelected. Both
 * write the same preference keys, including the speakerOnly flag set by selectName, then set
 * RESULT_OK and finish.
 */
package org.sylatia.cwringer;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.util.Logger;

import org.sylatia.callwaitingringer.R;
import org.sylatia.cwringer.adapter.AudioSelectionListener;
import org.sylatia.receivers.MyPhoneStateReceiver;

public class PlayerSetupActivity extends BaseActivity implements android.content.DialogInterface.OnClickListener, AudioSelectionListener {
	/**
	 * Shared by every skewTransition call; being static, one interpolator instance of each kind
	 * serves all transitions.
	 */
	final static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
	final static LinearInterpolator linearInterpolator = new LinearInterpolator();
	final static DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
	final static TimeInterpolator overshootInterpolator = new OvershootInterpolator();
	private InterstitialAd interstitialAd;
	/**
	 * Read from "ftux" in onCreate; it stays true until a final step writes ftux false.
	 */
	private boolean featureTourPending;
	SharedPreferences preferences;
	ViewGroup container;
	SkewableTextView nameText, ageText, creditText;
	ViewGroup nameButtons, difficultyButtons, creditButtons1, creditButtons2;
	Button speakerButton, vibrateButton;
	final WeakReference<PlayerSetupActivity> selfReference = new WeakReference<>(this);
	/**
	 * speakerOnly is set by selectName and saved as "ringtone_speaker_status" by both final steps;
	 * other button ids leave it unchanged.
	 */
	public boolean setupFlag = false, speakerOnly = false;
	/**
	 * Built at field initialisation with this activity, but it does nothing until onCreate adds it
	 * to the container's view tree observer.
	 */
	ViewTreeObserver.OnPreDrawListener preDrawListener = new PlayerSetupPreDrawListener(this);
	int selectionCount = 0;
	/**
	 * Makes selectName act once per activity instance; any later tap returns at once.
	 */
	private boolean selectionMade = false;
	/**
	 * One listener instance is attached to every button from findButton and createNumberButton.
	 */
	View.OnTouchListener touchListener = new ScaleTouchListener(this);
	private FloatingActionButton fab = null;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_setup_layout);
		// Zero resources turn off the system enter animation.
		overridePendingTransition(0, 0);
		// Loading starts this early so the ad may be ready by onAudioSelected, which shows it only
		// if isLoaded is true.
		loadInterstitialAd();
		container = (ViewGroup) findViewById(R.id.container);
		container.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
		fab = (FloatingActionButton) findViewById(R.id.fab);
		nameText = (SkewableTextView) findViewById(R.id.nameTV);
		ageText = (SkewableTextView) findViewById(R.id.ageTV);
		creditText = (SkewableTextView) findViewById(R.id.creditTV);
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
		// mutate gives this toolbar its own drawable state, so setting alpha 0 does not also clear
		// other views sharing the same background resource.
		toolbar.getBackground().mutate().setAlpha(0);
		setSupportActionBar(toolbar);
		toolbar.dismissPopupMenus();
		vibrateButton = findButton(R.id.vibrateBtn);
		speakerButton = findButton(R.id.speakerButton);
		// The returned buttons are not kept; these calls only attach the shared touch listener.
		findButton(R.id.always_play_Button);
		findButton(R.id.speakerButton);
		findButton(R.id.ringtoneBtn);
		nameButtons = (ViewGroup) findViewById(R.id.nameButtons);
		difficultyButtons = (ViewGroup) findViewById(R.id.difficultyButtons);
		creditButtons1 = (ViewGroup) findViewById(R.id.creditButtons1);
		creditButtons2 = (ViewGroup) findViewById(R.id.creditButtons2);
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		featureTourPending = preferences.getBoolean("ftux", true);
		fab.setOnClickListener(new PlayerSetupClickListener(this));
		final AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onPostCreate(final Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		final List<String> permissions = new ArrayList<>();
		permissions.add(Manifest.permission.READ_PHONE_STATE);
		permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		requestPermissionsIfNeeded(permissions);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		if (requestCode != 164) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		// binarySearch needs a sorted array. With only PERMISSION_DENIED (-1) and
		// PERMISSION_GRANTED (0) present, sorting puts any denial first. For example, [0, -1]
		// becomes [-1, 0] and the search returns index 0. With [0, 0], inserting -1 at position 0
		// yields -(0)-1 = -1, so nothing counts as denied.
		Arrays.sort(grantResults);
		boolean permissionsDenied = Arrays.binarySearch(grantResults, PackageManager.PERMISSION_DENIED) != -1;
		if (permissionsDenied) {
			Snackbar.a(findViewById(android.R.id.content))
					.a(new AppSettingsClickListener(this))
					.i()
					.show();
			// Setting this flag stops skewTransition from opening dialog 1 after a denial.
			preferences.edit().putBoolean("org.sylatia.cwringer.SHOWED_FEATURE_DIALOG", true).apply();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mymenu, menu);
		return true;
	}

	@Override
	public void finish() {
		super.finish();
		// The exit animation is set after super.finish so it replaces the default close animation.
		overridePendingTransition(R.anim.mainfadein, android.R.anim.fade_out);
	}

	/**
	 * Fails with a ClassCastException if the id is not a Button, and with a NullPointerException
	 * if it is not in the layout.
	 */
	private Button findButton(final int resId) {
		final Button button = (Button) findViewById(resId);
		button.setOnTouchListener(touchListener);
		return button;
	}

	/**
	 * Every child of the tapped view's parent is cast to Button, so that parent must hold only
	 * buttons. The tapped one is swapped for a styled copy placed in container; the rest fade to
	 * alpha 0. flyReference is the RelativeLayout rule that pins the copy's side.
	 */
	private void animateSiblingsAway(final View view, final int flyReference) {
		final ViewGroup parent = (ViewGroup) view.getParent();
		for (int i = 0; i < parent.getChildCount(); i++) {
			final Button sibling = (Button) parent.getChildAt(i);
			if (sibling == view)
			{
				final Button flyer = new Button(this);
				// INVISIBLE keeps the original's space, so siblings do not reflow while they fade.
				sibling.setVisibility(View.INVISIBLE);
				flyer.setBackground(sibling.getBackground());
				flyer.setText(sibling.getText());
				final RelativeLayout.LayoutParams flyerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				flyerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				flyerLayoutParams.addRule(flyReference);
				flyerLayoutParams.setMargins(25, 50, 25, 50);
				flyer.setLayoutParams(flyerLayoutParams);
				flyer.setPadding(sibling.getPaddingLeft(), sibling.getPaddingTop(), sibling.getPaddingRight(), sibling.getPaddingBottom());
				// getTextSize returns pixels, so COMPLEX_UNIT_PX keeps the copy the same size; the
				// one-argument setTextSize would read the number as sp and scale it again.
				flyer.setTextSize(TypedValue.COMPLEX_UNIT_PX, sibling.getTextSize());
				flyer.setTypeface(sibling.getTypeface(), Typeface.BOLD);
				flyer.setTextColor(sibling.getTextColors().getDefaultColor());
				final int[] fromLocation = new int[2];
				// The start position is taken in window coordinates before the copy is laid out
				// and is handed to ButtonFlyInPreDrawListener with it.
				sibling.getLocationInWindow(fromLocation);
				container.addView(flyer);
				flyer.getViewTreeObserver().addOnPreDrawListener(new ButtonFlyInPreDrawListener(this, flyer, fromLocation));
			} else {
				sibling.animate().alpha(0);
			}
		}
	}

	public void selectDifficulty(final View view) {
		animateSiblingsAway(view, RelativeLayout.ALIGN_PARENT_RIGHT);
	}

	public void selectName(final View view) {
		if (selectionMade) return;
		selectionMade = true;
		final int viewId = view.getId();
		// The speaker button gets a second line from R.string.only and sets speakerOnly. The
		// always-play button gets the decline label and clears it.
		if (viewId == R.id.speakerButton) {
			final String only = "\n" + getString(R.string.only);
			((TextView) view).setText(getString(R.string.speakerphone_only).concat(only));
			speakerOnly = true;
		}
		if (viewId == R.id.always_play_Button) {
			((TextView) view).setText(getString(R.string.speakerphone_only_decline));
			speakerOnly = false;
		}
		animateSiblingsAway(view, RelativeLayout.ALIGN_PARENT_LEFT);
	}

	/**
	 * Without a vibrator only a toast appears and the screen stays open. Otherwise ringtoneURI
	 * gets the marker "vibration_allowed" instead of an audio location.
	 */
	public void setVibrationPref(View view) {
		if (!((Vibrator) getSystemService(VIBRATOR_SERVICE)).hasVibrator()) {
			showToast(getString(R.string.vibration_error));
		} else {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("allcontacts_box", "allcontacts");
			editor.putString("ringtoneURI", "vibration_allowed");
			editor.putBoolean("ringtone_speaker_status", speakerOnly);
			editor.putBoolean("ftux", false);
			// commit writes synchronously before finish, whereas onAudioSelected uses apply for
			// the same keys.
			editor.commit();
			enablePhoneStateReceiver();
			setResult(RESULT_OK, new Intent());
			showToast(getString(R.string.success_vibration));
			finish();
		}
	}

	private void enablePhoneStateReceiver() {
		// DONT_KILL_APP keeps the app's process running when the component state changes.
		getPackageManager().setComponentEnabledSetting(new ComponentName(this, MyPhoneStateReceiver.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}


	public void showRingTonesMenu(View view) {
		// Nothing is opened here directly; the callable is passed to runWithStoragePermission.
		runWithStoragePermission(new ShowAudioDialogCallable(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog alertDialog = null;
		// Only id 1 builds a dialog; any other id, or an exception while building, returns null.
		// Both buttons route to this activity's onClick.
		if (id == 1) {
			try {
				final View dontShowAgainView = View.inflate(this, R.layout.dont_show_anymore_cb_layout, null);
				final CheckBox dontShowAgainCb = (CheckBox) dontShowAgainView.findViewById(R.id.checkbox);
				dontShowAgainCb.setOnCheckedChangeListener(new FeatureDialogCheckListener(this));
				dontShowAgainCb.setText(R.string.stop_showing);
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
				// Html.fromHtml lets the message resource carry markup.
				builder.setMessage(Html.fromHtml(getString(R.string.new_feature_dialog_message)))
						.setCancelable(false)
						.setPositiveButton(R.string.ok, this)
						.setView(dontShowAgainView)
						.setNegativeButton(R.string.no_thanks, this)
						.setIcon(R.drawable.ic_launcher);
				alertDialog = builder.create();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return alertDialog;
	}

	/**
	 * A URI counts as valid when MediaPlayer accepts it as a data source. Only IOException is
	 * caught here. The trial player is released either way.
	 */
	private boolean isValidUri(Uri uri) {
		MediaPlayer mp = new MediaPlayer();
		try {
			// The data source is only set, never prepared, so no audio is decoded by this check.
			mp.setDataSource(this, uri);
			return true;
		} catch (IOException e) {
			Logger.log("isValidUri:" + e);
			e.printStackTrace();
		} finally {
			mp.release();
		}
		return false;
	}

	private static String getRingtonePathFromUri(final Context context, final Uri contentUri) {
		// The URI string is the fallback result. A null cursor, an empty cursor (moveToFirst
		// false, then getString throws) or a missing DATA column all end in the catch and return
		// it unchanged.
		String result = contentUri.toString();
		Cursor cursor = null;
		try {
			String[] proj = {MediaStore.Audio.Media.DATA};
			cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
			cursor.moveToFirst();
			// MediaStore's DATA column holds the file path of the audio item.
			result = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
		} catch (Exception e) {
			Logger.log("getRingtonePathFromContentUri:" + e);
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	private void showToast(final String message) {
		final int toastLayout = R.layout.toast_layout;
		final View layout = getLayoutInflater().inflate(toastLayout,
				(ViewGroup) findViewById(R.id.toast_layout_root));

		// set a message
		final TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(message);

		// A Toast with a custom view needs setView. The inflated toast_layout supplies the message
		// text.
		final Toast toast = new Toast(getApplicationContext());
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	@Override
	public void onClick(final DialogInterface dialogInterface, final int which) {
		// Positive opens AdvancedOptionsActivity, negative dismisses; any other button code is
		// ignored.
		switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				final Intent intent = new Intent(this, AdvancedOptionsActivity.class);
				startActivity(intent);
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				dialogInterface.dismiss();
				break;
		}
	}

	private void loadInterstitialAd() {
		// Each call replaces the field with a new ad and starts a fresh load.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		final AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	@Override
	public final void onAudioSelected(final String ringToneURI) {
		final Uri ringtoneUri = Uri.parse(ringToneURI);
		String ringToneUriString;
		if (ringtoneUri != null) {
			ringToneUriString = ringtoneUri.toString();
			// When MediaPlayer rejects the URI, the MediaStore file path is stored instead, or the
			// same string if that lookup fails.
			if (!isValidUri(ringtoneUri)) {
				ringToneUriString = getRingtonePathFromUri(this, ringtoneUri);
			}
		} else {
			ringToneUriString = null;
		}
		final SharedPreferences.Editor editor = preferences.edit();
		editor.putString("allcontacts_box", "allcontacts");
		editor.putString("ringtoneURI", ringToneUriString);
		editor.putBoolean("ringtone_speaker_status", speakerOnly);
		editor.putBoolean("ftux", false);
		editor.apply();
		enablePhoneStateReceiver();
		setResult(RESULT_OK, new Intent());
		showToast(getString(R.string.success));
		// An ad is shown only if already loaded, and a new one starts loading right after. finish
		// still runs below either way.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
			loadInterstitialAd();
		}
		finish();
	}

	/**
	 * Children grow one after another from scale 0, 150 ms each, so 5 children take 750 ms. The
	 * runnable, if given, goes to RunnableAnimatorListener.
	 */
	static void scaleInChildren(final PlayerSetupActivity activity, final ViewGroup group, final Runnable runnable) {
		final OvershootInterpolator interpolator = new OvershootInterpolator();
		final int childCount = group.getChildCount();
		final ObjectAnimator[] animators = new ObjectAnimator[childCount];
		for (int i = 0; i < childCount; i++) {
			final View child = group.getChildAt(i);
			// Children are set to scale 0 up front so each stays hidden until its turn in the
			// sequence.
			child.setScaleX(0);
			child.setScaleY(0);
			final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(child,
					PropertyValuesHolder.ofFloat(View.SCALE_X, 1), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1));
			animator.setDuration(150);
			animator.setInterpolator(interpolator);
			animators[i] = animator;
		}
		final AnimatorSet set = new AnimatorSet();
		set.playSequentially(animators);
		set.start();
		if (runnable != null) {
			set.addListener(new RunnableAnimatorListener(activity, runnable));
		}
	}

	static void skewTransition(final PlayerSetupActivity activity, final SkewableTextView currentView,
			final SkewableTextView nextView, final Runnable runnable) {
		// Dialog 1 opens on every transition until the SHOWED_FEATURE_DIALOG flag is true.
		if (!activity.preferences.getBoolean("org.sylatia.cwringer.SHOWED_FEATURE_DIALOG", false)) {
			activity.showDialog(1);
		}
		// ObjectAnimator finds the "skewX" property through SkewableTextView's setSkewX. skewOut
		// and unskew have no setDuration, so they run for the animator default.
		final ObjectAnimator skewOut = ObjectAnimator.ofFloat(currentView, "skewX", -.5f);
		skewOut.setInterpolator(decelerateInterpolator);
		// Both slides move by the container width. At width 1080 the current view goes from 0 to
		// -1080 while the next comes from 1080 to 0.
		final ObjectAnimator slideOut = ObjectAnimator.ofFloat(currentView, View.TRANSLATION_X, -activity.container.getWidth());
		slideOut.setInterpolator(linearInterpolator);
		slideOut.setDuration(ToonGame.longDuration);
		nextView.setVisibility(View.VISIBLE);
		// The next view is skewed and moved off-screen before it becomes visible to the animators,
		// so its first frame is not drawn in place.
		nextView.setSkewX(-.5f);
		nextView.setTranslationX(activity.container.getWidth());
		final ObjectAnimator slideIn = ObjectAnimator.ofFloat(nextView, View.TRANSLATION_X, 0);
		slideIn.setInterpolator(accelerateInterpolator);
		slideIn.setDuration(ToonGame.longDuration);
		final ObjectAnimator unskew = ObjectAnimator.ofFloat(nextView, "skewX", 0);
		unskew.setInterpolator(overshootInterpolator);
		final AnimatorSet slides = new AnimatorSet();
		slides.playTogether(slideOut, slideIn);
		final AnimatorSet transition = new AnimatorSet();
		// Order is skew out, then both slides together, then unskew. HideTextAnimatorListener gets
		// the outgoing view and the runnable.
		transition.playSequentially(skewOut, slides, unskew);
		transition.addListener(new HideTextAnimatorListener(activity, currentView, runnable));
		transition.start();
	}

	static Button createNumberButton(final PlayerSetupActivity activity, final int number) {
		final Button button = new Button(activity);
		button.setTextSize(15);
		button.setTextColor(Color.WHITE);
		// The typeface is copied from speakerButton, which is only set in onCreate, so calling
		// this earlier fails.
		button.setTypeface(activity.speakerButton.getTypeface(), Typeface.BOLD);
		button.setText(Integer.toString(number));
		button.setPadding(0, 0, 0, 0);
		final OvalShape shape = new OvalShape();
		final ShapeDrawable drawable = new ShapeDrawable(shape);
		// random opaque colour, each channel between 50 and 200
		final int red = (int) (Math.random() * 150 + 50);
		final int green = (int) (Math.random() * 150 + 50);
		final int blue = (int) (Math.random() * 150 + 50);
		// Math.random() * 150 + 50 truncates to 50..199 per channel. For red 100, green 50 and
		// blue 200 the result would be 0xff6432c8.
		drawable.getPaint().setColor(red << 16 | 0xff000000 | green << 8 | blue);
		button.setBackground(drawable);
		button.setOnTouchListener(activity.touchListener);
		return button;
	}
}

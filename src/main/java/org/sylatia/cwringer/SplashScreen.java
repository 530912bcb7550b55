/*
 * Starts crash reporting, then either plays a text animation or goes straight to ToonGame. The
 * choice reads the same "ftux" preference that PlayerSetupActivity clears when setup finishes, so
 * the animation plays until setup completes once. Any exception while building or starting the
 * animation also goes straight to ToonGame.
 */
package org.sylatia.cwringer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import org.sylatia.callwaitingringer.R;

import su.levenetc.android.textsurface.Text;
import su.levenetc.android.textsurface.TextBuilder;
import su.levenetc.android.textsurface.TextSurface;
import su.levenetc.android.textsurface.animations.AnimationsSet;
import su.levenetc.android.textsurface.animations.ChangeColor;
import su.levenetc.android.textsurface.animations.Rotate3D;
import su.levenetc.android.textsurface.animations.Slide;
import su.levenetc.android.textsurface.contants.Align;
import su.levenetc.android.textsurface.contants.Direction;
import su.levenetc.android.textsurface.contants.TYPE;

public class SplashScreen extends AppCompatActivity {
	TextSurface textSurface;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Crash reporting is set up before any layout work in this activity.
		Fabric.with(this, new Crashlytics());
		setContentView(R.layout.activity_splash_screen);
		preferences = PreferenceManager.getDefaultSharedPreferences(SplashScreen.this);
		textSurface = (TextSurface) findViewById(R.id.text_surface);
		final boolean firstTime = preferences.getBoolean("ftux", true);
		if (firstTime) {
			try {
				final Text splashText = TextBuilder
						.create("Matrix Productions")
						.setPosition(Align.SURFACE_CENTER)
						.setSize(30)
						.setColor(getResources().getColor(R.color.grey_font))
						.build();
				// Runs in order: a colour change of 1000 ms, a 3D hide of 1550 ms, then two
				// parallel slides of 1550 ms, so SplashAnimation starts after about 4100 ms.
				final AnimationsSet animationsSet = new AnimationsSet(TYPE.SEQUENTIAL,
						ChangeColor.to(splashText, 1000, getResources().getColor(R.color.white)),
						Rotate3D.hideFromCenter(splashText, 1550, Direction.CLOCK, 2),
						new AnimationsSet(
								TYPE.SEQUENTIAL,
								new AnimationsSet(TYPE.PARALLEL, Slide.showFrom(1, splashText, 1550), Slide.showFrom(2, splashText, 1550)),
								new SplashAnimation(SplashScreen.this)
						)
				);

				textSurface.play(TYPE.SEQUENTIAL, animationsSet);
			} catch (final Exception ex) {
				startNextScreen(new Intent(SplashScreen.this, ToonGame.class));
			}
		} else {
			startNextScreen(new Intent(SplashScreen.this, ToonGame.class));
		}
	}

	private void startNextScreen(final Intent intent) {
		// finish removes the splash screen from the back stack, so back from the next screen does
		// not return here.
		startActivity(intent);
		finish();
	}
}

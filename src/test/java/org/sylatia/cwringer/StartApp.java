/*
 * The first test checks that nothing starts until the splash delay has passed. It then idles for
 * 4.2 seconds and expects ToonGame to be started and the splash to be finishing. The second test
 * shows that a stored false first-run flag skips the delay. ToonGame is built from the splash's
 * own intent and given a second to settle before its title and visible views are printed.
 */
package org.sylatia.cwringer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does: MyApplication, then SplashScreen through to ToonGame, and
 * prints what ToonGame shows. README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void firstRunPlaysSplashThenOpensToonGame() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // On first run the splash starts nothing during setup; the next activity waits on the main
        // looper.
        assertEquals(null, next);
        // Idling for 4200 ms is enough for the posted step to run on first run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4200));
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ToonGame.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ToonGame home = Robolectric.buildActivity(ToonGame.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== " + home.getTitle());
        print(home.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    @Test
    public void laterRunOpensToonGameAtOnce() {
        // With ftux false, the splash must start ToonGame during setup, without any idle.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("ftux", false).commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(ToonGame.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Prints one line for each visible view, indented two spaces per level. A hidden view is
     * skipped along with all its children.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print no id part; the others print their resource entry name after a
        // hash.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

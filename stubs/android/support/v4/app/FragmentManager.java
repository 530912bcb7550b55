// Stand-in for the support library's FragmentManager, over the framework FragmentManager.
package android.support.v4.app;

import android.app.Fragment;

public class FragmentManager {
    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * Returns a framework Fragment, unlike the support library's.
     */
    public Fragment findFragmentByTag(String tag) {
        return manager.findFragmentByTag(tag);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}

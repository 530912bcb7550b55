/*
 * Wraps the base activity's openAdvancedOptions as a Callable that returns null, for code that
 * takes Callable callbacks.
 */
package org.sylatia.cwringer;

import java.util.concurrent.Callable;

final class BaseActivityCallable implements Callable {
    final BaseActivity activity;

    BaseActivityCallable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call() {
        activity.openAdvancedOptions();
        return null;
    }
}

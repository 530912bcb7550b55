// Stand-in for the Crashlytics core and its Builder (not rebuilt).
package com.crashlytics.android.core;

public class CrashlyticsCore {
    private final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public String toString() {
        return disabled ? "Crashlytics core, disabled" : "Crashlytics core";
    }

    public static class Builder {
        private boolean disabled;

        /**
         * Only toString reads this flag in this stub; the real builder's flag turns crash
         * reporting off.
         */
        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}

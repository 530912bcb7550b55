/*
 * Holds one Otto Bus created at class load; every getBus call returns that same instance to all
 * callers.
 */
package org.sylatia.bus;

import com.squareup.otto.Bus;

public final class BusHolder {

    private static final Bus bus = new Bus();

    public static Bus getBus() {
        return bus;
    }

}

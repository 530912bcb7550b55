package org.sylatia.bus;

public final class BusHolder {

    /**
     * Created once at class load; every caller of getBus shares this instance.
     */
    private static final com.a.a.b_2 bus = new com.a.a.b_2();

    public static com.a.a.b_2 getBus() {
        return bus;
    }

}

/*
 * Uncaught-exception handler that passes each exception and its thread straight to the delegate
 * given at construction; a null delegate makes each call throw NullPointerException.
 */
package org.sylatia.cwringer.logging;

public final class UncaughtExceptionForwarder implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler delegate;

    public UncaughtExceptionForwarder(Thread.UncaughtExceptionHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        this.delegate.uncaughtException(thread, ex);
    }
}

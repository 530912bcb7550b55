/*
 * Stops the ringtone held in PlayRingtoneService's static field at the moment it runs; when that
 * field is null there is nothing to stop.
 */
package org.sylatia.services;

/**
 * Simple stop.
 *
 * @see java.lang.Runnable
 */
final class RingtoneStopper  implements Runnable {
    final PlayRingtoneService service;

    RingtoneStopper(final PlayRingtoneService musicService) {
        super();
        this.service = musicService;
    }

    @Override
    public void run() {
        if (PlayRingtoneService.currentRingtone != null) {
            PlayRingtoneService.currentRingtone.stop();
        }

    }
}

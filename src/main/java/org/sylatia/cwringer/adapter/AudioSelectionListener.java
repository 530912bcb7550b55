/*
 * Receives the chosen audio's URI string from a row click.
 */
package org.sylatia.cwringer.adapter;

public interface AudioSelectionListener {
    void onAudioSelected(String str);
}

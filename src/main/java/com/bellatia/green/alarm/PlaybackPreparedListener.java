/*
 * Starts the shared player once it has been prepared.
 */
package com.bellatia.green.alarm;

import android.media.MediaPlayer;

final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public void onPrepared(MediaPlayer mp) {
        AlarmReceiver.player.start();
    }
}

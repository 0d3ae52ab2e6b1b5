/*
 * Pauses and rewinds the shared player when playback ends, so a later start plays the sound from
 * the beginning.
 */
package com.bellatia.green.alarm;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(MediaPlayer mp) {
        AlarmReceiver.player.pause();
        AlarmReceiver.player.seekTo(0);
    }
}

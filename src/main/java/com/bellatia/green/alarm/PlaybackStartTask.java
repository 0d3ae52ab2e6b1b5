/*
 * Runnable that calls playRingtone on its own thread, used to rebuild and start the player after a
 * failed start.
 */
package com.bellatia.green.alarm;

import android.content.Context;
import android.net.Uri;

final class PlaybackStartTask implements Runnable {
    final Context context;
    final Uri uri;

    PlaybackStartTask(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void run() {
        AlarmReceiver.playRingtone(context, uri);
    }
}

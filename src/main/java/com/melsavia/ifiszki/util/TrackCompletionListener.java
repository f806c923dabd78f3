/*
 * Reacts to a finished track by queueing the next entry of the shared helper playlist after a
 * delay set in preferences. The playlist is taken from the front, one entry per completion.
 */
package com.melsavia.ifiszki.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.preference.PreferenceManager;

public final class TrackCompletionListener implements MediaPlayer.OnCompletionListener {

    final MPlayerHelper helper;

    public TrackCompletionListener(MPlayerHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onCompletion(final MediaPlayer player) {


        MPlayerHelper.log.debug("Track complete...!");

        int intervalBetweenPlayback;
        // The +1 keeps a gap even for a stored 0; for example, a stored 1 gives 2 × 2000 = 4000
        // ms.
        int intervalRequested = PreferenceManager.getDefaultSharedPreferences(helper.context).getInt(AppConstants.INTERVAL_TIME_KEY, 0) + 1;

        intervalBetweenPlayback = intervalRequested * AppConstants.TRACK_GAP_MS;

        if (!helper.playlist.isEmpty()) {
            MPlayerHelper.log.debug("Will start " + helper.playlist.get(0) + "" + intervalBetweenPlayback);
            // A Handler created with no arguments posts to the current thread's Looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The next entry is not started while the player is already playing.
                        if (!player.isPlaying()) {
                            MPlayerHelper.log.debug("Removing: " + helper.playlist.get(0));
                            // entries shorter than two characters are skipped instead of played
                            if (helper.playlist.get(0).length() < 2) {
                                helper.playlist.remove(0);
                                // Calling onCompletion again waits a full interval before the next
                                // entry and calls notifyIfFinished a second time.
                                onCompletion(player);
                            } else {
                                helper.play(helper.playlist.remove(0));
                            }
                        }
                    } catch (IndexOutOfBoundsException e) {
                        MPlayerHelper.log.debug(e.getMessage());
                    }

                }
            }, intervalBetweenPlayback);
        }

        // Runs at once, before the delayed step, whether or not the playlist is empty.
        helper.notifyIfFinished();

    }

}

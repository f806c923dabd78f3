/*
 * Plays audio files one after another through a single MediaPlayer held by the one Guice instance.
 * Callers enqueue paths, call playAll, and set a Callback that runs once the queue is exhausted.
 * play moves on to the next queued path whenever a path is empty or fails to load. Each started
 * track gets a completion listener that is built with this helper. playlistSize mirrors the
 * remaining queue length for other code.
 */
package com.melsavia.ifiszki.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@Singleton
public class MPlayerHelper {

    static Logger log = LoggerFactory.getLogger(MPlayerHelper.class);
    private MediaPlayer mediaPlayer;
    public static boolean isPlaying = false;
    /**
     * Static and set by playAll and play. For example, enqueueing three paths and calling playAll
     * gives 3, and once the first track has started it becomes 2.
     */
    public static int playlistSize;
    List<String> playlist;
    Context context;
    private Callback playbackListener;

    @Inject
    public MPlayerHelper(Context context) {
        this.mediaPlayer = new MediaPlayer();
        this.playlist = new ArrayList<String>();
        this.context = context;
        mediaPlayer.setVolume(1.0f, 1.0f);
    }

    /**
     * prepare runs synchronously, so loading blocks the calling thread until the file is ready.
     * Any exception, not only a missing file, moves on to the next queued path, so one bad entry
     * does not stop the queue. The early returns only skip the playlistSize update at the end.
     */
    public final void play(String path) {

        try {
            if (!TextUtils.isEmpty(path)) {
                log.debug("Playing: " + path);
                // reset returns the player to its idle state, so a new data source can be set even
                // while a previous track is loaded or playing.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new TrackCompletionListener(this));
            } else {
                log.debug("null path");
                // Plays the next queued entry, which calls the listener itself once the queue is
                // done; with nothing queued the listener is called here, also after failed entries.
                if (!playlist.isEmpty()) {
                    String nextItem = playlist.remove(0);
                    play(nextItem);
                } else if (notifyIfFinished()) return;
            }

        } catch (IOException e) {
            log.debug("No file");
            if (!playlist.isEmpty()) {
                String nextItem = playlist.remove(0);
                play(nextItem);
            } else if (notifyIfFinished()) return;
        } catch (Exception e) {
            log.debug("Exception happened while trying to play file", e);
            if (!playlist.isEmpty()) {
                String nextItem = playlist.remove(0);
                play(nextItem);
            } else if (notifyIfFinished()) return;
        }
        playlistSize = playlist.size();
    }

    /**
     * Runs the listener only when the queue is empty and a listener is set, and reports whether it
     * ran so that play can stop there.
     */
    final boolean notifyIfFinished() {
        if (playlist.isEmpty() && playbackListener != null) {
            log.debug("onAllPlaybackFinished");
            playbackListener.execute();
            return true;
        }
        return false;
    }

    /**
     * With an empty queue nothing plays and the listener is not called.
     */
    public final void playAll() {
        log.debug("playAll");
        playlistSize = playlist.size();
        if (!playlist.isEmpty()) {
            String nextItem = playlist.remove(0);
            log.debug("Removing: " + nextItem);
            play(nextItem);
        }
    }

    public final void enqueue(String path) {
        log.debug("Added: " + path);
        playlist.add(path);
    }

    /**
     * Stops the current track before emptying the queue, so nothing further is taken from it.
     */
    public final void clearPlaylist() {
        log.debug("Tracklist cleared");
        mediaPlayer.stop();
        playlist.clear();
    }

    public final void setPlaybackListener(Callback callback) {
        playbackListener = callback;
    }

}

// Stands in for cn.ittiger.player: the one MediaPlayer shared by all player views,
// so only one video plays at a time.
package cn.ittiger.player;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

public class PlayerManager {
    private static PlayerManager instance;
    private MediaPlayer player;
    private VideoPlayerView view;
    private boolean prepared;

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    /** Plays url on surface for view; whatever played before stops. */
    void play(VideoPlayerView target, String url, Surface surface) {
        stop();
        view = target;
        player = new MediaPlayer();
        try {
            player.setSurface(surface);
            player.setDataSource(url);
            player.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
                if (view != null) view.onPlayStateChanged(true);
            });
            player.setOnCompletionListener(mp -> {
                if (view != null) view.onPlayStateChanged(false);
            });
            player.setOnErrorListener((mp, what, extra) -> {
                Log.e("PlayerManager", "cannot play " + url + ": " + what + "/" + extra);
                stop();
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("PlayerManager", "cannot play " + url, e);
            stop();
        }
    }

    boolean isCurrent(VideoPlayerView target) {
        return player != null && view == target;
    }

    boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    void seekTo(int ms) {
        if (prepared) player.seekTo(ms);
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            view.onPlayStateChanged(false);
        }
    }

    public void resume() {
        if (prepared && !player.isPlaying()) {
            player.start();
            view.onPlayStateChanged(true);
        }
    }

    /** Ends playback; the view goes back to its thumbnail. */
    public void stop() {
        if (player == null) {
            return;
        }
        MediaPlayer old = player;
        VideoPlayerView oldView = view;
        player = null;
        view = null;
        prepared = false;
        old.release();
        if (oldView != null) {
            oldView.onStopped();
        }
    }

    /** Frees the player; called when the screen goes away. */
    public void release() {
        stop();
    }
}

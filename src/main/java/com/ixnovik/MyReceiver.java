/*
 * Plays a raw audio resource when a broadcast arrives, taking its id from the intent's rawFileId
 * extra (0 if absent), and keeps that one MediaPlayer for its pause, play and position queries.
 * Position and duration report 0 until a broadcast has created the player.
 */
package com.ixnovik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

public class MyReceiver extends BroadcastReceiver {
    private MediaPlayer mediaPlayer;
    private PlayMusicActivity main;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Once a player exists, later broadcasts are ignored, even if they carry a different id.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, intent.getIntExtra("rawFileId",0));
            mediaPlayer.start();
        }
    }

    public boolean isPlayingMusic() {
        Log.e("TAG","Playing return:"+mediaPlayer.isPlaying());
        return mediaPlayer.isPlaying();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public int getCurrentPosition() {
        if (mediaPlayer == null)
            return 0;
        else
            return mediaPlayer.getCurrentPosition();
    }

    public int getTotalDuration() {
        if (mediaPlayer == null) {
            return 0;
        } else {
            return mediaPlayer.getDuration();
        }
    }

    public void play() {
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }
}

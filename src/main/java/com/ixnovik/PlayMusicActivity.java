/*
 * Plays one looping audio track chosen by the launching intent, with a Play/Pause button pair, a
 * music-volume slider and ads. onCreate reads the musicTitle and rawFileId extras and leaves an
 * idle MediaPlayer in place. A Play press swaps that player for one built from the resource, seeks
 * it to the old position and starts it. Pause only pauses the player, so the next Play can resume
 * from there. LayoutControlFlag tracks which button is visible, and clearSong releases and nulls
 * the player, which also ends the UpdateSongTime loop.
 */
package com.ixnovik;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class PlayMusicActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btnPlay, btnPause;
    TextView txtMusicTitle;
    private LayoutControlFlag flag;
    private String strTitle = "", TAG = "TAG";
    private int    rawFile;
    private MediaPlayer mediaPlayer;
    private boolean wasPlaying = false;
    private Intent intent;
    private Handler handler;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private double startTime = 0;
    private double finalTime = 0;
    private SeekBar volumeSeekbar = null;
    private AudioManager audioManager = null;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hardware volume keys then adjust the same music stream that the slider controls.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_play_music);
        // This is the same private MusicData file that StartMusicActivity opens; onClick reads its
        // 'flag' key and treats a missing key as false.
        preferences = getSharedPreferences("MusicData", Context.MODE_PRIVATE);
        editor = preferences.edit();
        flag = new LayoutControlFlag();
        btnPlay = (Button) findViewById(R.id.btnPlay);
        btnPause = (Button) findViewById(R.id.btnPause);
        txtMusicTitle = (TextView) findViewById(R.id.txtMusicTitle);
        handler = new Handler();
        btnPause.setOnClickListener(this);
        btnPlay.setOnClickListener(this);

        // This idle placeholder gives the first Play press a player to read a position from and
        // release.
        mediaPlayer = new MediaPlayer();
        intent = getIntent();
        strTitle = intent.getStringExtra("musicTitle");
        rawFile = intent.getIntExtra("rawFileId", R.raw.sunrise);
        txtMusicTitle.setText(strTitle);

        MobileAds.initialize(this, getResources().getString(R.string.admonAppId));

        mAdView = (AdView) findViewById(R.id.adView);
        initControls();

        MobileAds.initialize(this,getResources().getString(R.string.admonAppId));

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitialId));

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The interstitial is shown the moment it finishes loading, without any user action; the
        // other callbacks only run the AdListener defaults.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });
    }

    /**
     * Binds the slider to STREAM_MUSIC: its range runs from 0 to the stream's maximum, and it
     * starts at the current volume. Any exception is printed and leaves the slider unbound rather
     * than ending onCreate.
     */
    private void initControls() {
        try {
            volumeSeekbar = (SeekBar) findViewById(R.id.seekbarrvolume);
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            volumeSeekbar
                    .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {
                            // Flags 0 sets the volume without showing the system volume panel;
                            // each slider step is one volume index.
                            audioManager.setStreamVolume(
                                    AudioManager.STREAM_MUSIC,
                                    progress, 0);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnPlay) {
            // flag true means the Pause button is visible, so this swap runs only when coming from
            // the paused state.
            if (!flag.isFlag()) {
                flag.setFlag(true);
                Log.e(TAG, "Flag:" + flag.isFlag());
                btnPause.setVisibility(View.VISIBLE);
                btnPlay.setVisibility(View.GONE);
            }

            // A player that is already playing is stopped and dropped, and wasPlaying is set.
            // Nothing here clears wasPlaying, so the start branch below is then skipped on this
            // and every later press.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                clearSong();
                wasPlaying = true;
            }
            if (wasPlaying == false && !preferences.getBoolean("flag", false)) {
                // The player it replaces (the idle one from onCreate, or the paused one) is freed,
                // and the new one goes on from where that one stood.
                int position = mediaPlayer.getCurrentPosition();
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(this, rawFile);
                mediaPlayer.seekTo(position);
                mediaPlayer.start();
                mediaPlayer.setLooping(true);

                startTime = mediaPlayer.getCurrentPosition();
                finalTime = mediaPlayer.getDuration();
                // Starts a 100 ms repost loop; each press that reaches here starts another loop
                // alongside any still running.
                handler.postDelayed(UpdateSongTime, 100);
            }
        } else if (view.getId() == R.id.btnPause) {
            if (flag.isFlag()) {
                flag.setFlag(false);
                Log.e(TAG, "Flag:" + flag.isFlag());
                btnPause.setVisibility(View.GONE);
                btnPlay.setVisibility(View.VISIBLE);
            }
            // Pausing rather than releasing keeps the position that the next Play press copies
            // into the new player.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Reposts itself every 100 ms while a player exists and does nothing else; once clearSong
     * nulls the player, the next tick ends the chain.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            if (mediaPlayer != null) {
                handler.postDelayed(this, 100);
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Frees the player's native resources when the screen goes away; ticks posted later see
        // null and stop.
        clearSong();
    }

    /**
     * Stops, releases, then nulls the player, so later null checks treat it as gone; a second call
     * does nothing.
     */
    private void clearSong() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


}

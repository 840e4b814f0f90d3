/*
 * Shows nine track buttons. A press stores the title and raw audio resource id for that button and
 * opens PlayMusicActivity with them as the musicTitle and rawFileId extras. The screen also loads
 * a banner ad and an interstitial that appears as soon as it has loaded.
 */
package com.ixnovik;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class StartMusicActivity extends AppCompatActivity implements View.OnClickListener {
    private Button btnSunrise, btnTibetan, btnPerfectRain, btnPacefulLake, btnNature, btnMeditation, btnForestAround,
            btnFlute, btnBirdAround;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private LayoutControlFlag flag;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * These are kept in fields, so each press overwrites the values left by the previous one.
     */
    private String title="";
    private int rawfileId=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_music);
        // This is the same private MusicData file that PlayMusicActivity reads its 'flag' key
        // from.
        preferences = getSharedPreferences("MusicData", Context.MODE_PRIVATE);
        editor = preferences.edit();
        flag = new LayoutControlFlag();
        btnSunrise = (Button) findViewById(R.id.btnSunrise);
        btnBirdAround = (Button) findViewById(R.id.btnBirdsAround);
        btnFlute = (Button) findViewById(R.id.btnFlute);
        btnForestAround = (Button) findViewById(R.id.btnForestAround);
        btnMeditation = (Button) findViewById(R.id.btnMeditation);
        btnNature = (Button) findViewById(R.id.btnNature);
        btnPacefulLake = (Button) findViewById(R.id.btnPacefulLake);
        btnPerfectRain = (Button) findViewById(R.id.btnPerfectRain);
        btnTibetan = (Button) findViewById(R.id.btnTibetan);

        // One listener serves all nine buttons; onClick tells them apart by view id.
        btnSunrise.setOnClickListener(this);
        btnTibetan.setOnClickListener(this);
        btnPerfectRain.setOnClickListener(this);
        btnPacefulLake.setOnClickListener(this);
        btnNature.setOnClickListener(this);
        btnMeditation.setOnClickListener(this);
        btnForestAround.setOnClickListener(this);
        btnFlute.setOnClickListener(this);
        btnBirdAround.setOnClickListener(this);

        // Initialises the ads SDK with the app id from resources before any ad request is made.
        MobileAds.initialize(this, getResources().getString(R.string.admonAppId));

        mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitialId));

        // The interstitial request starts before its listener is attached; the listener set next
        // shows the ad in onAdLoaded.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Only onAdLoaded does more than the AdListener defaults: it shows the ad at once, over
        // this menu.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSunrise:
                // Each case pairs the on-screen title with its raw resource; PlayMusicActivity
                // shows the title as given in txtMusicTitle.
                title = "Sunrise";
                rawfileId = R.raw.sunrise;
                break;
            case R.id.btnNature:
                title = "Nature";
                rawfileId = R.raw.nature;
                break;
            case R.id.btnTibetan:
                title = "Tibetain";
                rawfileId = R.raw.tibatian;
                break;
            case R.id.btnPerfectRain:
                title = "Perfact Rain";
                rawfileId = R.raw.perfect_rain;
                break;
            case R.id.btnPacefulLake:
                title = "Paceful Lack";
                rawfileId = R.raw.paceful_lake;
                break;
            case R.id.btnMeditation:
                title = "Meditation";
                rawfileId = R.raw.meditaion;
                break;
            case R.id.btnForestAround:
                title = "Forest Around";
                rawfileId = R.raw.forest_rounds;
                break;
            case R.id.btnFlute:
                title = "Flute";
                rawfileId = R.raw.flute;
                break;
            case R.id.btnBirdsAround:
                title = "Bird Around";
                rawfileId = R.raw.birds_arounds;
                break;
        }

        // The extra keys must match what PlayMusicActivity.onCreate reads: musicTitle as a String
        // and rawFileId as an int resource id.
        Intent intent = new Intent(StartMusicActivity.this, PlayMusicActivity.class);
        intent.putExtra("musicTitle", title);
        intent.putExtra("rawFileId",rawfileId);
        // Each press opens the player screen, which plays no sound until its own Play button is
        // pressed.
        startActivity(intent);
    }
}

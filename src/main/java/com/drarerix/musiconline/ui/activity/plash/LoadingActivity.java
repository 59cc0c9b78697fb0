/*
 * Sets up two interstitials before leaving. The shared AdsUtils one is built only while the shared
 * instance has none, and a fresh open-app one is stored in AdsOpenAppUtils.adsUtils on every
 * launch. Then it starts MainActivity and finishes itself.
 */
package com.drarerix.musiconline.ui.activity.plash;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.base.BaseActivity;
import com.drarerix.musiconline.ui.activity.main.MainActivity;
import com.drarerix.musiconline.utils.AdsOpenAppListener;
import com.drarerix.musiconline.utils.AdsOpenAppUtils;
import com.drarerix.musiconline.utils.AdsUtils;
import com.drarerix.musiconline.utils.AdsUtilsListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Splash: prepares the shared interstitial and the open-app ad, then goes on to MainActivity. The
 * open-app ad is shown over MainActivity only if it is already loaded.
 */
public class LoadingActivity extends BaseActivity {
    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);

        AdsUtils adsUtils = AdsUtils.getSharedInstance();
        // Only the first splash builds the shared ad; later ones reuse the instance already kept
        // by AdsUtils.
        if (adsUtils.interstitialAd == null) {
            adsUtils.interstitialAd = new InterstitialAd(getApplicationContext());
            adsUtils.interstitialAd.setAdUnitId(getString(R.string.ads_interstitial));
            adsUtils.interstitialAd.setAdListener(new AdsUtilsListener(adsUtils));
            adsUtils.loadInterstitialAd();
        }

        AdsOpenAppUtils openAppUtils = new AdsOpenAppUtils();
        // Each launch replaces the static instance, so earlier open-app ad state is dropped.
        AdsOpenAppUtils.adsUtils = openAppUtils;
        openAppUtils.interstitialAd = new InterstitialAd(getApplicationContext());
        openAppUtils.interstitialAd.setAdUnitId(getString(R.string.ads_open_app));
        openAppUtils.interstitialAd.setAdListener(new AdsOpenAppListener(openAppUtils));
        openAppUtils.loadInterstitialAd();

        startActivity(new Intent(this, MainActivity.class));
        // isLoaded is read immediately after loadInterstitialAd, with no wait for the load to
        // finish.
        if (openAppUtils.interstitialAd.isLoaded()) {
            openAppUtils.interstitialAd.show();
        }
        // Finishing the splash keeps Back on MainActivity from returning here.
        finish();
    }
}

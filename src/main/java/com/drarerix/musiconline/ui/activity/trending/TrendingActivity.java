/*
 * Shows trending audio for one region, picked from a horizontal list of locales, and plays a
 * tapped item through the music service. onCreate binds views, sets up both lists and a banner ad,
 * restores the stored region index and starts a trending search. SearchUtils reports back through
 * onSearchSuccessful or onSearchFailed, which switch between the loading indicator, the results
 * list and the reload button. Picking a region repeats the search and stores its index. Tapping an
 * item starts the service with that item and opens the player once an interstitial closes or fails
 * to show. adsShowed, reset in onResume, limits that launch to one per visit.
 */
package com.drarerix.musiconline.ui.activity.trending;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.adapter.NationalTrendingAdapter;
import com.drarerix.musiconline.adapter.OnlineAudioAdapter;
import com.drarerix.musiconline.base.BaseActivity;
import com.drarerix.musiconline.listener.LoadMoreListener;
import com.drarerix.musiconline.model.AudioExtract;
import com.drarerix.musiconline.model.LocaleLanguage;
import com.drarerix.musiconline.net.SearchUtils;
import com.drarerix.musiconline.net.listener.OnSearchResult;
import com.drarerix.musiconline.service.MusicPlayerService;
import com.drarerix.musiconline.ui.activity.PlayerActivity;
import com.drarerix.musiconline.ui.activity.search.SearchActivity;
import com.drarerix.musiconline.utils.AdsUtils;
import com.drarerix.musiconline.utils.AppConstants;
import com.drarerix.musiconline.utils.AppUtil;
import com.drarerix.musiconline.utils.PreferenceUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.RequestConfiguration;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.schabi.newpipe.extractor.Page;

public class TrendingActivity extends BaseActivity implements OnlineAudioAdapter.OnItemSelected, OnSearchResult, LoadMoreListener {
    @BindView(R.id.progress_bar)
    public AVLoadingIndicatorView loadingView;
    @BindView(R.id.btnReload)
    public TextView btnReload;
    /**
     * Set by the first ad callback that opens the player, so a second callback from the same ad
     * cannot open it again. It is cleared in onResume.
     */
    public boolean adsShowed;
    @BindView(R.id.adBanner)
    public AdView adView;
    @BindView(R.id.rvTrending)
    public RecyclerView rvTrending;
    public OnlineAudioAdapter trendingAdapter;
    /**
     * Holds the same items as the adapter's list, in the same order, so onClickItem can look up a
     * tapped position here.
     */
    public ArrayList<AudioExtract> listTrending = new ArrayList<>();
    @BindView(R.id.root)
    public RelativeLayout root;
    @BindView(R.id.rvNation)
    public RecyclerView rvNation;
    public NationalTrendingAdapter mNationalTrendingAdapter;
    public SearchUtils searchUtils;
    /**
     * Replaced in onCreate by the locale list. The index stored in preferences must lie within it,
     * since get throws otherwise.
     */
    public ArrayList<LocaleLanguage> lstLocal = new ArrayList<>();

    /**
     * Neither branch shows the reload button; onSearchFailed turns it on afterwards. Loading hides
     * the list, and done shows it again.
     */
    public final void changeViewSearch(boolean showLoading) {
        if (showLoading) {
            loadingView.setVisibility(View.VISIBLE);
            btnReload.setVisibility(View.GONE);
            rvTrending.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            btnReload.setVisibility(View.GONE);
            rvTrending.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btnReload, R.id.btn_back, R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnReload:
                changeViewSearch(true);
                // Retries with the stored region index rather than the adapter's selection.
                // Choosing a region stores the same index, so both normally agree.
                int index = PreferenceUtils.getInstance(this).getPositionTrending();
                searchUtils.trending(this, lstLocal.get(index).youtubeTrend);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }


    @Override
    public void onClickItem(AudioExtract audioExtract, int i) {
        if (!AppUtil.isOnline(this)) {
            AppUtil.error(this, getString(R.string.txt_check_connection));
            return;
        }
        // Both callbacks do the same thing, so the player opens whether or not the interstitial
        // could be shown.
        AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
            public void onAdClose() {
                if (!adsShowed) {
                    adsShowed = true;
                    startActivity(new Intent(TrendingActivity.this, PlayerActivity.class));
                }
            }

            public void onAdFailed() {
                if (!adsShowed) {
                    adsShowed = true;
                    startActivity(new Intent(TrendingActivity.this, PlayerActivity.class));
                }
            }
        });
        // The service is started right away with the tapped item, while the ad is still pending,
        // so the item is already loading when the player opens. i must be a valid index into
        // listTrending.
        Intent intent = new Intent(this, MusicPlayerService.class);
        intent.setAction("com.ionestarapp.musicplayer.ACTION.SETDATAONLINEPLAYER");
        intent.putExtra("com.ionestarapp.musicplayer.ACTION.SETDATAONLINEPLAYER", listTrending.get(i));
        startService(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window draw beneath the system bars; marginNavigationBar(root) at the end of
        // onCreate is applied to the root layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setNavigationBarColor(Color.BLACK);
        setContentView(R.layout.activity_trending);
        ButterKnife.bind(this);

        trendingAdapter = new OnlineAudioAdapter(this, this);
        rvTrending.setHasFixedSize(true);
        rvTrending.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvTrending.setAdapter(trendingAdapter);

        // The request configuration is applied before the banner's loadAd call below.
        AppUtil.setRequestConfiguration(
                new RequestConfiguration.Builder().setTestDeviceIds(AppConstants.testDevices()).build()
        );
        adView.loadAd(new AdRequest.Builder().build());
        // This activity implements both OnSearchResult and LoadMoreListener, so it is passed in
        // every role the constructor takes.
        searchUtils = new SearchUtils(this, this, this);
        lstLocal = AppConstants.getListLocate(this);
        // On a region tap, the handler starts a new search, moves the highlight to that row,
        // scrolls it into view and stores its index.
        mNationalTrendingAdapter = new NationalTrendingAdapter(this, lstLocal, (localeLanguage, i) -> {
            changeViewSearch(true);
            searchUtils.trending(TrendingActivity.this, localeLanguage.youtubeTrend);
            mNationalTrendingAdapter.index = i;
            mNationalTrendingAdapter.notifyDataSetChanged();
            rvNation.smoothScrollToPosition(i);
            // apply writes the preference asynchronously, so the tap handler does not block on
            // storage.
            PreferenceUtils.getInstance(TrendingActivity.this).mPref.edit()
                    .putInt("com.ionestarapp.musicplayer.POSITION_TRENDING", i).apply();
        });
        rvNation.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvNation.setHasFixedSize(true);
        rvNation.setAdapter(mNationalTrendingAdapter);

        // Restores the stored region so the highlighted row and the first search both use the same
        // index.
        int indexNation = PreferenceUtils.getInstance(this).getPositionTrending();
        rvNation.scrollToPosition(indexNation);
        mNationalTrendingAdapter.index = indexNation;
        mNationalTrendingAdapter.notifyDataSetChanged();

        changeViewSearch(true);
        searchUtils.trending(this, lstLocal.get(indexNation).youtubeTrend);

        marginNavigationBar(root);
    }

    @Override
    public void onSearchSuccessful(ArrayList<AudioExtract> list, Page page) {
        listTrending.clear();
        listTrending.addAll(list);
        changeViewSearch(false);
        trendingAdapter.lstAudio.clear();
        trendingAdapter.lstAudio.addAll(list);
        trendingAdapter.notifyDataSetChanged();
        rvTrending.smoothScrollToPosition(0);
    }

    @Override
    public void onSearchFailed(String s) {
        // The list area stays visible, with whatever it last held, and the reload button is shown
        // so the user can retry the stored region.
        changeViewSearch(false);
        btnReload.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreSuccess(ArrayList<AudioExtract> list, Page page) {

    }

    @Override
    public void onLoadMoreFailed() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back, for example from the player, lets the next tap open the player again.
        adsShowed = false;
    }
}

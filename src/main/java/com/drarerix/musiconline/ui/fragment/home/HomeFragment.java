/*
 * Builds the home screen from four parts: an auto-rotating image banner, a fixed grid of four
 * music categories, a billboard artist list fetched on a worker thread, and a grid of trending
 * videos for a region picked in a spinner. A spinner selection shows the loading state through
 * changeViewSearch and asks SearchUtils for that region's trending list. The answer comes back
 * through onSearchSuccessful or onSearchFailed, which end the loading state, the first through
 * updateSearchViewResult. The chosen position, its trending key and a first-run flag are kept in
 * shared preferences, so later launches and the sticky NetworkChange handler reuse the last
 * region. The banner Timer is cancelled in onDestroyView, and the EventBus registration made at
 * the end of onCreateView is undone in onDestroy.
 */
package com.drarerix.musiconline.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.adapter.BillBoardArtistAdapter;
import com.drarerix.musiconline.adapter.GridAdapterCategory;
import com.drarerix.musiconline.adapter.GridAdapterTrending;
import com.drarerix.musiconline.adapter.SlidingImageAdapter;
import com.drarerix.musiconline.adapter.SpinnerTrendingAdapter;
import com.drarerix.musiconline.base.BaseFragment;
import com.drarerix.musiconline.bus.NetworkChange;
import com.drarerix.musiconline.listener.LoadMoreListener;
import com.drarerix.musiconline.model.AudioExtract;
import com.drarerix.musiconline.model.BillBoardArtist;
import com.drarerix.musiconline.model.Category;
import com.drarerix.musiconline.model.LocaleLanguage;
import com.drarerix.musiconline.net.SearchUtils;
import com.drarerix.musiconline.net.listener.OnSearchResult;
import com.drarerix.musiconline.ui.activity.category.CategoryActivity;
import com.drarerix.musiconline.utils.AdsUtils;
import com.drarerix.musiconline.utils.AppConstants;
import com.drarerix.musiconline.utils.AppUtil;
import com.drarerix.musiconline.utils.ConfigApp;
import com.drarerix.musiconline.utils.GridSpacingItemDecoration;
import com.drarerix.musiconline.utils.PreferenceUtils;
import com.drarerix.musiconline.widget.PresentationViewPager;
import com.drarerix.musiconline.widget.ZoomOutPageTransformer;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.schabi.newpipe.extractor.Page;

/**
 * Acts as the listener for search results, trending item clicks, load-more, billboard artist
 * clicks and artist loading, so SearchUtils and the adapters call straight back into this
 * fragment.
 */
public class HomeFragment extends BaseFragment implements OnSearchResult,
        GridAdapterTrending.OnTrendingClickItem, LoadMoreListener,
        BillBoardArtistAdapter.OnBillBoardItemClickListener, SearchUtils.OnLoadArtistListener {
    @BindView(R.id.rv_video_search)
    public RecyclerView rv_video_search;
    @BindView(R.id.rv_recommend)
    public RecyclerView rv_recommend;
    @BindView(R.id.tv_empty)
    public TextView mTvEmpty;
    @BindView(R.id.img_homefg_error)
    public ImageView imgError;
    @BindView(R.id.loadingSearch)
    public AVLoadingIndicatorView mProgressBar;

    @BindView(R.id.spinner_trending)
    public Spinner mSpinner;
    @BindView(R.id.banner)
    public PresentationViewPager banner;
    @BindView(R.id.indicator_image)
    public DotsIndicator indicatorImage;
    @BindView(R.id.rvArtistBillBoard)
    public RecyclerView rvArtistBillBoard;
    @BindView(R.id.tvEmptyArtist)
    public TextView tvEmptyArtist;
    @BindView(R.id.btnSeeMoreArtist)
    public TextView btnSeeMoreArtist;
    @BindView(R.id.loadingArtist)
    public AVLoadingIndicatorView loadingArtist;
    /**
     * Only created when the data type is 0; in the other branch it stays null.
     */
    public GridAdapterTrending mTrendingAdapter;
    public GridAdapterCategory recomendAdapter;
    public BillBoardArtistAdapter mBillBoardArtistAdapter;
    public SearchUtils searchUtils;
    /**
     * Stops a second CategoryActivity launch from one category click's ad callbacks; onResume
     * clears it so the next click works again.
     */
    public boolean adsShowed = false;
    /**
     * Spinner entries; an index into this list is also the spinner position and the position saved
     * in preferences.
     */
    public ArrayList<LocaleLanguage> lstLocal = new ArrayList<>();
    public SpinnerTrendingAdapter spinnerAdapter;
    public long mLastClickTime;
    public SlidingImageAdapter bannerAdapter;
    public int posSpinner;

    /**
     * Index of the next banner page to show, kept in the range 0 to 3 by pageChanger.
     */
    public int currentPage = 0;
    public Timer bannerTimer;
    /**
     * Full chart from the last successful load; the see-more button in the view binding passes it
     * on.
     */
    public ArrayList<BillBoardArtist> lstTop100 = new ArrayList<>();

    public HomeFragment() {
    }

    /**
     * Backing list for the trending adapter, cleared and refilled on each non-empty result.
     */
    public ArrayList<AudioExtract> lstVideoFromSearch;
    public int trendingPos = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before any bound view field is touched below.
        ButterKnife.bind(this, view);
        lstVideoFromSearch = new ArrayList<>();
        // The fragment is passed twice because it implements more than one of the callback
        // interfaces SearchUtils expects.
        searchUtils = new SearchUtils(getContext(), this, this);
        lstLocal = AppConstants.getListLocate(getContext());
        // These lists stop dispatching nested-scroll events to their parent.
        rvArtistBillBoard.setNestedScrollingEnabled(false);
        rv_recommend.setNestedScrollingEnabled(false);
        rv_video_search.setNestedScrollingEnabled(false);
        mBillBoardArtistAdapter = new BillBoardArtistAdapter(getContext(), this, 0);
        rvArtistBillBoard.setHasFixedSize(true);
        rvArtistBillBoard.setLayoutManager(new LinearLayoutManager(getContext()));
        rvArtistBillBoard.setAdapter(mBillBoardArtistAdapter);
        // the billboard chart is loaded off the main thread
        Context billBoardContext = getContext();
        new Thread(() -> searchUtils.fetchBillBoardHot100(this, billBoardContext)).start();
        // Category click: if online content is blocked only a warning shows; otherwise an
        // interstitial ad runs first and CategoryActivity opens once it is closed or fails to
        // load.
        recomendAdapter = new GridAdapterCategory(getContext(), category -> {

            if (ConfigApp.getInstance(getContext()).isBlockOnline()) {
                AppUtil.warning(getContext(), getString(R.string.txt_block_content));
            } else {
                AdsUtils.getSharedInstance().showInterstitialAd(new AdsUtils.AdCloseListener() {
                    @Override
                    public void onAdClose() {
                        if (!adsShowed) {
                            adsShowed = true;
                            startActivity(new Intent(getContext(), CategoryActivity.class)
                                    .putExtra("com.ionestarapp.musicplayer.category_intent", category));
                        }
                    }

                    @Override
                    public void onAdFailed() {
                        // Opens the category without checking adsShowed, unlike onAdClose.
                        adsShowed = true;
                        startActivity(new Intent(getContext(), CategoryActivity.class)
                                .putExtra("com.ionestarapp.musicplayer.category_intent", category));
                    }
                });
            }
        });

        rv_recommend.setHasFixedSize(true);
        // Two columns, with 24 px spacing that also applies at the outer edges.
        rv_recommend.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv_recommend.addItemDecoration(new GridSpacingItemDecoration(2,
                24, true, 0));
        rv_recommend.setAdapter(recomendAdapter);
        recomendAdapter.listCategories.add(new Category("Acoustic", "Acoustic music", R.drawable.cate_2));
        recomendAdapter.listCategories.add(new Category("Indie", "Indie music", R.drawable.cate_1));
        recomendAdapter.listCategories.add(new Category("Edm", "Edm music", R.drawable.cate_3));
        recomendAdapter.listCategories.add(new Category("Ballad", "Ballad music", R.drawable.cate_4));
        recomendAdapter.notifyDataSetChanged();

        // Three banner images; pageChanger's reset at 3 depends on this count.
        bannerAdapter = new SlidingImageAdapter(getContext(), new ArrayList<>(Arrays.asList(R.drawable.banner_1, R.drawable.banner_2, R.drawable.banner_3)));
        banner.setAdapter(bannerAdapter);
        banner.setPageTransformer(true, new ZoomOutPageTransformer());
        banner.setDurationScroll(1000);
        // Limit of count - 1, here 2, keeps every banner page built, so none is recreated while
        // rotating.
        banner.setOffscreenPageLimit(bannerAdapter.getCount() - 1);
        indicatorImage.setViewPager(banner);

        // Created on the main thread during onCreateView, so posted runnables run on the UI
        // thread.
        final Handler handler = new Handler();
        // The value passed is the pre-increment one, so ticks show pages 0, 1 and 2, then the
        // counter resets to show page 0 and go on to 1. The 3 matches the three banner drawables.
        final Runnable pageChanger = () -> {
            if (currentPage == 3) {
                currentPage = 0;
                banner.setCurrentItem(currentPage++);
            } else {
                banner.setCurrentItem(currentPage++, true);
            }
        };

        // First tick after 5 s, then every 5 s, on the Timer's own thread, until the view goes.
        bannerTimer = new Timer();
        bannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's thread, which may not touch views, so the page
                // change is handed to the main-thread handler.
                handler.post(pageChanger);
            }
        }, 5000, 5000);

        // Data type 0 enables the trending grid; any other value skips all trending setup and
        // shows the error state.
        if (ConfigApp.getInstance(getContext()).getDataType() == 0) {
            mTrendingAdapter = new GridAdapterTrending(getContext(), this);
            rv_video_search.setAdapter(mTrendingAdapter);
            rv_video_search.setHasFixedSize(true);
            rv_video_search.addItemDecoration(new GridSpacingItemDecoration(3,
                    10, true, 0));
            // Three columns with 10 px spacing, including the edges.
            rv_video_search.setLayoutManager(new GridLayoutManager(getContext(), 3));

            // Empty callback; selection is handled entirely by the spinner listener below.
            spinnerAdapter = new SpinnerTrendingAdapter(getContext(), lstLocal, i -> {
            });

            mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    /*
                    pos is position spinner selected
                     */
                    spinnerAdapter.selectedItem = pos;
                    // Redraws the dropdown so the newly selected row is highlighted.
                    spinnerAdapter.notifyDataSetChanged();
                    LocaleLanguage item = lstLocal.get(pos);
                    // Every fetch, including the one loadTrending starts through
                    // mSpinner.setSelection, goes through this handler; loadTrending itself never
                    // calls trending.
                    changeViewSearch();
                    searchUtils.trending(getContext(), item.youtubeTrend);
                    PreferenceUtils.getInstance(getContext()).putPositionTrending(pos);
                    // The trending key stored here is the one changeConection reads back when the
                    // network returns.
                    SharedPreferences.Editor editor = PreferenceUtils.getInstance(getContext()).mPref.edit();
                    editor.putString("com.ionestarapp.musicplayer.TRENDING", item.youtubeTrend);
                    editor.apply();
                    SharedPreferences.Editor editor2 = PreferenceUtils.getInstance(getContext()).mPref.edit();
                    editor2.putBoolean("com.ionestarapp.musicplayer.FIRST_TRENDING", true);
                    editor2.apply();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            mSpinner.setAdapter(spinnerAdapter);
            // trendingPos is -1 on a fresh instance. A reused instance reloads only if the saved
            // position has changed since; else the spinner's first selection is that position.
            if (trendingPos != -1) {
                if (trendingPos != PreferenceUtils.getInstance(getContext()).getPositionTrending()) {
                    loadTrending();
                } else {
                    mSpinner.setSelection(trendingPos);
                }
            } else {
                loadTrending();
            }
        } else {
            // No trending adapter exists in this branch, so the error views stand in for the grid.
            mProgressBar.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
            imgError.setVisibility(View.VISIBLE);
        }
        // Registered last because a sticky NetworkChange is delivered straight away on
        // registration, and its handler needs searchUtils and the views set up above.
        EventBus.getDefault().register(this);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the Timer so no page changes are posted for a banner whose view is gone.
        bannerTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        adsShowed = false;
    }

    @Override
    public void onSearchFailed(String msg) {
        // Callbacks can arrive after the fragment is detached, when getContext and getString would
        // fail.
        if (!isAdded()) return;
        // Tells "no results" apart from "no connection" by checking connectivity at the time of
        // failure.
        if (AppUtil.isOnline(getContext())) {
            mTvEmpty.setText(getString(R.string.txt_no_search_result));
        } else {
            mTvEmpty.setText(getString(R.string.txt_check_connection));
        }
        mProgressBar.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.VISIBLE);
        imgError.setVisibility(View.VISIBLE);

    }

    @Override
    public void onLoadMoreFailed() {

    }

    @Override
    public void onSearchSuccessful(ArrayList<AudioExtract> result, Page nextPageInfo) {
        // A result that arrives after the fragment has left its activity is dropped.
        if (!isAdded()) return;
        // View updates are moved onto the UI thread.
        getActivity().runOnUiThread(() -> {
            if (result.size() > 0) {
                // A non-empty result replaces the old list; an empty one leaves the adapter's data
                // as it was and shows the empty state.
                lstVideoFromSearch.clear();
                lstVideoFromSearch.addAll(result);
                mTrendingAdapter.setData(lstVideoFromSearch);
                updateSearchViewResult();
                // Shows the new list from its top rather than the previous scroll position.
                rv_video_search.scrollToPosition(0);
            } else {
                mTvEmpty.setText(getString(R.string.txt_no_search_result));
                mProgressBar.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                imgError.setVisibility(View.VISIBLE);
            }
        });

    }


    @Override
    public void onLoadMoreSuccess(ArrayList<AudioExtract> result, Page nextPageInfo) {

    }

    /**
     * Decides from the adapter's list, not the incoming result, whether to show the grid or the
     * empty state; ends the loading state that changeViewSearch began.
     */
    public final void updateSearchViewResult() {
        mProgressBar.setVisibility(View.GONE);
        if (mTrendingAdapter.mList.isEmpty()) {
            mTvEmpty.setText(getString(R.string.txt_no_search_result));
            mTvEmpty.setVisibility(View.VISIBLE);
            imgError.setVisibility(View.VISIBLE);
            rv_video_search.setVisibility(View.GONE);
        } else {
            mTvEmpty.setVisibility(View.GONE);
            imgError.setVisibility(View.INVISIBLE);
            rv_video_search.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loading state shown before each trending fetch: grid and messages hidden, spinner shown.
     */
    public void changeViewSearch() {
        rv_video_search.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.GONE);
        imgError.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the trending position and selects it in the spinner, which starts the fetch. On first
     * run the device locale string, for example "en_US", is compared with each entry's locate
     * value; the first equal entry wins, and with no match position 0 is used. The index comes
     * from a fresh list but is applied to lstLocal and the spinner, so both lists must share the
     * same order.
     */
    public void loadTrending() {
        if (!PreferenceUtils.getInstance(getContext()).mPref.getBoolean("com.ionestarapp.musicplayer.FIRST_TRENDING", false)) {
            // first run: pick the trending region matching the device locale
            int pos = 0;
            String name = Locale.getDefault().toString();
            ArrayList<LocaleLanguage> lstSearchContent = AppConstants.getListLocate(getContext());
            for (int i = 0; i < lstSearchContent.size(); i++) {
                if (name.equals(lstSearchContent.get(i).locate)) {
                    pos = i;
                    break;
                }
            }
            trendingPos = pos;
            // Saves the position, the region's trending key and the first-run flag, so later
            // launches take the else branch.
            PreferenceUtils.getInstance(getContext()).putPositionTrending(trendingPos);
            SharedPreferences.Editor editor = PreferenceUtils.getInstance(getContext()).mPref.edit();
            editor.putString("com.ionestarapp.musicplayer.TRENDING", lstLocal.get(trendingPos).youtubeTrend);
            editor.apply();
            SharedPreferences.Editor editor2 = PreferenceUtils.getInstance(getContext()).mPref.edit();
            editor2.putBoolean("com.ionestarapp.musicplayer.FIRST_TRENDING", true);
            editor2.apply();
            changeViewSearch();
            // Triggers onItemSelected, which fetches and writes the same preferences again.
            mSpinner.setSelection(trendingPos);
        } else {
            changeViewSearch();
            // Restores the last region the user chose; posSpinner keeps a copy of it.
            trendingPos = PreferenceUtils.getInstance(getContext()).getPositionTrending();
            posSpinner = trendingPos;
            mSpinner.setSelection(trendingPos);
        }
    }


    /**
     * The chart fills both the home list (first six) and lstTop100, which "see more" passes on.
     */
    @Override
    public void onLoadArtistSuccess(ArrayList<BillBoardArtist> artists) {
        // Replaces both the see-more list and the adapter's list with the new chart; the empty
        // message shows only for an empty chart.
        loadingArtist.setVisibility(View.GONE);
        lstTop100.clear();
        lstTop100.addAll(artists);
        mBillBoardArtistAdapter.lst.clear();
        mBillBoardArtistAdapter.lst.addAll(artists);
        mBillBoardArtistAdapter.notifyDataSetChanged();
        tvEmptyArtist.setVisibility(artists.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadArtistFailed() {
        loadingArtist.setVisibility(View.GONE);
        tvEmptyArtist.setVisibility(lstTop100.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClickArtistBillboard(BillBoardArtist artist) {
        // The artist is passed to CategoryActivity under "DATA_ARTIST", a different key from the
        // one used for category clicks.
        startActivity(new Intent(getContext(), CategoryActivity.class).putExtra("DATA_ARTIST", artist));
    }

    /**
     * Sticky and main-thread delivery: a connectivity change posted before this fragment
     * registered is still delivered once, on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void changeConection(NetworkChange networkChange) {
        // Ignored unless the trending grid exists.
        if (ConfigApp.getInstance(getContext()).getDataType() == 0) {
            if (networkChange.isConection) {
                changeViewSearch();
                // Reloads the last saved region; the literal is the key used when none has been
                // saved yet.
                searchUtils.trending(getContext(), PreferenceUtils.getInstance(getContext()).mPref.getString("com.ionestarapp.musicplayer.TRENDING", "bp=4gIuCggvbS8wNHJsZhIiUExGZ3F1TG5MNTlhbVBud2pLbmNhZUp3MDYzZlU1M3Q0cA%3D%3D"));
                Context billBoardContext = getContext();
                new Thread(() -> searchUtils.fetchBillBoardHot100(this, billBoardContext)).start();
                // Removing the sticky event stops a later registration from replaying this
                // reconnect and fetching again.
                EventBus.getDefault().removeStickyEvent(networkChange);
            }
        }
    }
}

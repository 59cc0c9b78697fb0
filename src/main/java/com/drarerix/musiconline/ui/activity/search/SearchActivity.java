/*
 * Drives search from the text box. Each edit asks ExtractorHelper for suggestions, and a search
 * from the keyboard, the search button or a tapped suggestion asks it for results. Both requests
 * run on the io scheduler and answer on the main thread. mQuery links the two: once a query is
 * searched, late suggestion answers for that same text are dropped so they do not cover the
 * results. MusicPlayerService gets the player bar while bound, and a tapped result is sent to that
 * service before PlayerActivity opens.
 */
package com.drarerix.musiconline.ui.activity.search;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.adapter.OnlineAudioAdapter;
import com.drarerix.musiconline.adapter.SugestionsAdapter;
import com.drarerix.musiconline.base.BaseActivity;
import com.drarerix.musiconline.listener.LoadMoreListener;
import com.drarerix.musiconline.listener.OnClickedItemSearchListener;
import com.drarerix.musiconline.listener.OnItemClickedSearch;
import com.drarerix.musiconline.model.AudioExtract;
import com.drarerix.musiconline.net.SearchUtils;
import com.drarerix.musiconline.net.listener.OnSearchResult;
import com.drarerix.musiconline.service.MusicPlayerService;
import com.drarerix.musiconline.ui.activity.PlayerActivity;
import com.drarerix.musiconline.utils.AppUtil;
import com.drarerix.musiconline.utils.ExtractorHelper;
import com.drarerix.musiconline.widget.PlayerView;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import org.schabi.newpipe.extractor.Page;

/**
 * Search screen: suggestions while typing, results for the query, a tap plays the item online.
 */
public class SearchActivity extends BaseActivity implements OnItemClickedSearch, OnSearchResult,
        LoadMoreListener, OnlineAudioAdapter.OnItemSelected {
    @BindView(R.id.edt_search)
    public EditText mEdtSearch;
    @BindView(R.id.rv_video_search)
    public RecyclerView rv_video_search;
    @BindView(R.id.tv_empty)
    public TextView mTvEmpty;
    @BindView(R.id.progress_bar)
    public AVLoadingIndicatorView mProgressBar;
    @BindView(R.id.rvSearchSuggest)
    public ListView rvSearchSuggest;
    @BindView(R.id.searchPlayerView)
    public PlayerView searchPlayerView;
    @BindView(R.id.adView)
    public FrameLayout adView;
    @BindView(R.id.bannerContainer)
    public LinearLayout bannerContainer;
    @BindView(R.id.btnSearch)
    public ImageView btnSearch;

    public SearchUtils searchUtils;
    public OnlineAudioAdapter mAdapter;
    public SugestionsAdapter mSugestionsAdapter;
    /**
     * Backing list of mSugestionsAdapter; showSuggestions refills it in place and notifies the
     * adapter.
     */
    public ArrayList<String> lstSuggest = new ArrayList<>();
    /**
     * The last query searched; suggestions for it are not shown again over its results.
     */
    public String mQuery = "";
    /**
     * True once onServiceConnected has run; onStop unbinds only then.
     */
    public boolean mBound = false;

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicPlayerService musicPlayerService = ((MusicPlayerService.MusicServiceBinder) service).service;
            musicPlayerService.searchPlayerView = searchPlayerView;
            musicPlayerService.setDataSearchPlayerView();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        searchPlayerView.setPlayerListener(this);
        searchUtils = new SearchUtils(this, this, this);
        mAdapter = new OnlineAudioAdapter(this, this);
        rv_video_search.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_video_search.setAdapter(mAdapter);
        mSugestionsAdapter = new SugestionsAdapter(this, lstSuggest, new OnClickedItemSearchListener(this));
        rvSearchSuggest.setAdapter(mSugestionsAdapter);
        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including setText from code, requests suggestions for the trimmed
                // text; empty text just hides the list.
                loadSuggestions(s.toString().trim());
            }
        });
        // Any editor action runs the search and is consumed by returning true.
        mEdtSearch.setOnEditorActionListener((v, actionId, event) -> {
            search(mEdtSearch.getText().toString().trim());
            return true;
        });
        btnSearch.setOnClickListener(v -> search(mEdtSearch.getText().toString().trim()));
        loadBanner(adView);
    }

    @OnClick({R.id.btn_back, R.id.btnClear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btnClear:
                // Setting empty text fires the watcher, which clears and hides the suggestions.
                mEdtSearch.setText("");
                break;
        }
    }

    /**
     * A tapped suggestion becomes the query.
     */
    public void onClick(String suggestion) {
        // setText fires the watcher, so a suggestion request starts for this text; search then
        // sets mQuery to the same text, so that answer is dropped when it arrives.
        mEdtSearch.setText(suggestion);
        search(suggestion);
    }

    public void loadSuggestions(String text) {
        // No request is made for empty text; the list is emptied and hidden.
        if (text.isEmpty()) {
            showSuggestions(new ArrayList<>());
            return;
        }
        ExtractorHelper.suggestionsFor(text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // A late answer for text no longer typed, or for the query just searched, is dropped.
                    if (text.equals(mEdtSearch.getText().toString().trim()) && !text.equals(mQuery)) {
                        showSuggestions(new ArrayList<>(list));
                    }
                }, throwable -> showSuggestions(new ArrayList<>()));
    }

    public void showSuggestions(ArrayList<String> suggestions) {
        lstSuggest.clear();
        lstSuggest.addAll(suggestions);
        mSugestionsAdapter.notifyDataSetChanged();
        rvSearchSuggest.setVisibility(lstSuggest.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void search(String query) {
        // Empty text starts nothing and leaves the current results on screen.
        if (query.isEmpty()) {
            return;
        }
        // mQuery is set before the suggestions are cleared, so an answer still on its way for this
        // text is dropped.
        mQuery = query;
        showSuggestions(new ArrayList<>());
        // Old results and the empty message are hidden, and the spinner stays until
        // onSearchSuccessful or onSearchFailed hides it.
        rv_video_search.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        // searchUtils is reused, so its context and query are set before each request.
        searchUtils.mContext = this;
        searchUtils.mQuery = query;
        // Runs on the io scheduler and hands the result or the error to searchUtils on the main
        // thread.
        ExtractorHelper.searchFor(searchUtils.getTypeSearch(this), query,
                Arrays.asList(searchUtils.getFilter(this)), searchUtils.getFilter(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchUtils::pareSearchCategory, searchUtils::onErrorSearch);
    }

    @Override
    public void onSearchSuccessful(ArrayList<AudioExtract> list, Page page) {
        mProgressBar.setVisibility(View.GONE);
        // New results replace the whole list; no page is appended here.
        mAdapter.lstAudio.clear();
        mAdapter.lstAudio.addAll(list);
        mAdapter.notifyDataSetChanged();
        // An empty result is shown like a failure, with the no-results or check-connection text.
        if (list.isEmpty()) {
            onSearchFailed("");
        } else {
            // Jumps back to the top so new results are not shown at the old scroll offset.
            rv_video_search.scrollToPosition(0);
            rv_video_search.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offline shows the check-connection message, otherwise no results.
     */
    @Override
    public void onSearchFailed(String msg) {
        mProgressBar.setVisibility(View.GONE);
        rv_video_search.setVisibility(View.GONE);
        mTvEmpty.setText(getString(AppUtil.isOnline(this) ? R.string.txt_no_search_result : R.string.txt_check_connection));
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreSuccess(ArrayList<AudioExtract> items, Page nextPage) {
    }

    @Override
    public void onLoadMoreFailed() {
    }

    @Override
    public void onClickItem(AudioExtract audioExtract, int position) {
        // A tap while offline shows an error and starts nothing.
        if (!AppUtil.isOnline(this)) {
            AppUtil.error(this, getString(R.string.txt_check_connection));
            return;
        }
        // The same string names the action and the extra key that carries the tapped item.
        startService(new Intent(this, MusicPlayerService.class).setAction("com.ionestarapp.musicplayer.ACTION.SETDATAONLINEPLAYER")
                .putExtra("com.ionestarapp.musicplayer.ACTION.SETDATAONLINEPLAYER", audioExtract));
        // The player screen opens right after the start request, without waiting for the service.
        startActivity(new Intent(this, PlayerActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bound on every resume; BIND_AUTO_CREATE creates the service if needed.
        bindService(new Intent(this, MusicPlayerService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // No unbind if the service never connected.
        if (mBound) {
            unbindService(connection);
            mBound = false;
        }
    }
}

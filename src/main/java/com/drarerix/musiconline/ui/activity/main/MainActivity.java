/*
 * Builds the four-tab pager and keeps the player bar tied to MusicPlayerService. The service is
 * bound on every resume. Once it connects, the connection hands mainPlayerView to the service and
 * then calls initDataMain. onStop unbinds only if a connection has arrived, which mBound tracks.
 */
package com.drarerix.musiconline.ui.activity.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.viewpager.widget.ViewPager;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.adapter.PagerAdapter;
import com.drarerix.musiconline.base.BaseActivity;
import com.drarerix.musiconline.service.MusicPlayerService;
import com.drarerix.musiconline.ui.fragment.downloading.DownloadingFragment;
import com.drarerix.musiconline.ui.fragment.home.HomeFragment;
import com.drarerix.musiconline.ui.fragment.offlinemusic.MusicOfflineFragment;
import com.drarerix.musiconline.ui.fragment.tutorial.TutorialFragment;
import com.drarerix.musiconline.widget.PlayerView;
import com.google.android.material.tabs.TabLayout;

/**
 * Main screen: tabs for home, offline music, downloads and the guide, with the player bar that
 * MusicPlayerService fills while it is bound.
 */
public class MainActivity extends BaseActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public PlayerView mainPlayerView;
    public PagerAdapter pagerAdapter;
    /**
     * True only between onServiceConnected and the unbind or disconnect; it guards unbindService
     * in onStop.
     */
    public boolean mBound = false;

    /**
     * Hands the player bar to the service, which shows the current track on it.
     */
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is a MusicServiceBinder, so the cast gives direct access to the service
            // object.
            MusicPlayerService musicPlayerService = ((MusicPlayerService.MusicServiceBinder) service).service;
            musicPlayerService.mainPlayerview = mainPlayerView;
            musicPlayerService.initDataMain();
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
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        mainPlayerView = findViewById(R.id.mainPlayerView);
        mainPlayerView.setPlayerListener(this);

        // The two lists are filled in step: the title at index i labels the fragment at index i,
        // so adding a tab means adding to both in the same order.
        pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.mFragmentList.add(new HomeFragment());
        pagerAdapter.mFragmentTitleList.add(getString(R.string.txt_tab_home));
        pagerAdapter.mFragmentList.add(new MusicOfflineFragment());
        pagerAdapter.mFragmentTitleList.add(getString(R.string.txt_tab_offline));
        pagerAdapter.mFragmentList.add(new DownloadingFragment());
        pagerAdapter.mFragmentTitleList.add(getString(R.string.txt_tab_downloading));
        pagerAdapter.mFragmentList.add(new TutorialFragment());
        pagerAdapter.mFragmentTitleList.add(getString(R.string.txt_tab_tutorial));
        viewPager.setAdapter(pagerAdapter);
        // Every page stays alive, so HomeFragment keeps its EventBus registration while swiping.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        // Tabs are built from the adapter's page titles and follow the pager's selection.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Permissions are checked on every start, so returning to the app checks them again.
        checkListPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        // BIND_AUTO_CREATE creates the service if it is not running; the binding is repeated on
        // each resume.
        bindService(new Intent(this, MusicPlayerService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // If the service has not connected yet, no unbind is made here.
        if (mBound) {
            unbindService(connection);
            mBound = false;
        }
    }
}

/*
 * Hosts the full-screen music player: a three-page control pager with a bottom navigation bar,
 * transport and mode buttons, and a sliding now-playing list. Playback lives in
 * MusicPlayerService; this activity binds to it in onResume and unbinds in onStop or on back. Once
 * connected, it hands its own views to the service and calls initDataPlayerActivity. Play, next,
 * previous and queue changes go to the service as startService intents with action strings, while
 * shuffle and loop are stored only in shared preferences. EventBus sticky events close the screen,
 * refresh favourites and start downloads.
 */
package com.drarerix.musiconline.ui.activity

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.provider.Settings
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarerix.musiconline.R
import com.drarerix.musiconline.adapter.NowPlayingAdapter
import com.drarerix.musiconline.adapter.PagerAdapter
import com.drarerix.musiconline.base.BaseActivity
import com.drarerix.musiconline.base.BaseApplication
import com.drarerix.musiconline.bus.AddToLoveSong
import com.drarerix.musiconline.bus.DownloadServiceStart
import com.drarerix.musiconline.bus.EndSong
import com.drarerix.musiconline.bus.FinishDownload
import com.drarerix.musiconline.bus.StopService
import com.drarerix.musiconline.database.SongListDao
import com.drarerix.musiconline.database.SongListSqliteHelper
import com.drarerix.musiconline.listener.OnItemNowPlayingOnlineClick
import com.drarerix.musiconline.listener.OnItemSongClickListener
import com.drarerix.musiconline.model.AudioExtract
import com.drarerix.musiconline.model.Song
import com.drarerix.musiconline.service.DownloadMp3Service
import com.drarerix.musiconline.service.MusicPlayerService
import com.drarerix.musiconline.ui.activity.main.MainActivity
import com.drarerix.musiconline.ui.dialog.DialogMoreListener
import com.drarerix.musiconline.ui.dialog.DialogMoreSongUtil
import com.drarerix.musiconline.ui.dialog.DialogTooltipHeadphone
import com.drarerix.musiconline.ui.fragment.bassbosster.FragmentBassBosster
import com.drarerix.musiconline.ui.fragment.equalizer.FragmentEqualizer
import com.drarerix.musiconline.ui.fragment.lyric_player.HomePlayerFragment
import com.drarerix.musiconline.utils.AdsUtils
import com.drarerix.musiconline.utils.AppUtil
import com.drarerix.musiconline.utils.PreferenceUtils
import com.drarerix.musiconline.widget.SwipeViewPager
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.wang.avi.AVLoadingIndicatorView

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Receives callbacks from the more-song dialog and from taps in the now-playing list. The adapter
 * and dialog are both given this activity as their listener.
 */
class PlayerActivity : BaseActivity(), DialogMoreListener, OnItemSongClickListener, OnItemNowPlayingOnlineClick {

    @BindView(R.id.navigation)
    lateinit var navigation: BottomNavigationView
    @BindView(R.id.tv_name)
    lateinit var tv_name: TextView
    @BindView(R.id.tv_artist)
    lateinit var tv_artist: TextView
    @BindView(R.id.seekBarSmall)
    lateinit var seekBarSmall: AppCompatSeekBar
    @BindView(R.id.tv_duration)
    lateinit var tv_duration: TextView
    @BindView(R.id.tv_timePlaying)
    lateinit var tv_timePlaying: TextView
    @BindView(R.id.btn_playPause)
    lateinit var btn_playPause: ImageView
    @BindView(R.id.btn_priveBig)
    lateinit var btn_priveBig: ImageView
    @BindView(R.id.btn_NextBig)
    lateinit var btn_NextBig: ImageView
    @BindView(R.id.btn_shuffle)
    lateinit var btn_shuffle: ImageView
    @BindView(R.id.btn_loop)
    lateinit var btn_loop: ImageView
    @BindView(R.id.btn_more)
    lateinit var btn_more: ImageView
    @BindView(R.id.btn_download)
    lateinit var btn_download: ImageView
    @BindView(R.id.btn_nowPlaying)
    lateinit var btn_now_Playing: ImageView
    @BindView(R.id.btn_back)
    lateinit var btnBack: ImageButton
    @BindView(R.id.btnFavorite)
    lateinit var btnFavorite: ImageButton
    @BindView(R.id.pagerControl)
    lateinit var pagerControl: SwipeViewPager
    @BindView(R.id.mSliding)
    lateinit var mSliding: SlidingUpPanelLayout
    @BindView(R.id.rv_nowPlaying)
    lateinit var rv_nowPlaying: RecyclerView
    @BindView(R.id.viewLoading)
    lateinit var viewLoading: LinearLayout
    @BindView(R.id.bufferView)
    lateinit var bufferView: AVLoadingIndicatorView

    /**
     * Set only in onServiceConnected, so callers that can run before the first connection check
     * isInitialized first.
     */
    lateinit var musicPlayerService: MusicPlayerService
    lateinit var lstAudioPlay: ArrayList<Song>
    lateinit var preferenceUtils: PreferenceUtils
    var adapter: NowPlayingAdapter? = null
    /**
     * Index of the current song, copied from the service's songPos when connected and used to
     * scroll the now-playing list to it.
     */
    var position: Int = 0
    /**
     * Set from bindService's return value in onResume, set true again on connection and false on
     * disconnection; gates the unbind calls in onStop and onBackPressed.
     */
    var mBound = false
    lateinit var llManager: LinearLayoutManager
    lateinit var adapterPagerControl: PagerAdapter
    /**
     * Overwritten in onCreate by the "notify" extra, which is null when the intent lacks it; a
     * non-null value makes back navigation open MainActivity before finishing.
     */
    var ACTION_NOTIFICATION: String? = "none"

    /**
     * Elapsed-realtime timestamp of the last accepted tap on the more button, used to drop repeat
     * taps within one second.
     */
    var mLastClickTime: Long = 0
    lateinit var dialogMoreSongUtil: DialogMoreSongUtil
    lateinit var songListSqliteHelper: SongListSqliteHelper
    lateinit var songListDao: SongListDao

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fixed font scale for this screen
        val configuration = resources.configuration
        // Fixes text at 1.15 times the normal scale regardless of the system setting; for example,
        // a density of 2.0 gives a scaledDensity of 2.3.
        configuration.fontScale = 1.15f
        val displayMetrics = resources.displayMetrics
        val windowService = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowService.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.scaledDensity = configuration.fontScale * displayMetrics.density
        configuration.densityDpi = resources.displayMetrics.densityDpi
        // Applied before setContentView so the inflated layout already measures text with the
        // fixed scale.
        baseContext.resources.updateConfiguration(configuration, displayMetrics)
        setContentView(R.layout.activity_player)
        // Paired with setContext(null) in onDestroy, so the application-wide context points at
        // this activity only while it exists.
        BaseApplication.setContext(this)
        MobileAds.initialize(this, getString(R.string.ads_app_id))

        // Binding must come before any use of the @BindView fields below, since they are lateinit
        // and filled in by ButterKnife.
        ButterKnife.bind(this)
        setLightStatusBar(btnBack, this)
        this.ACTION_NOTIFICATION = intent.getStringExtra("notify")

        btn_shuffle.setOnTouchListener(PlayerActivityTouchListener.INSTANCE)
        // Opens the favourites database under the name DEFAULT_FAVORITE; the DAO wraps this
        // helper.
        songListSqliteHelper = SongListSqliteHelper(this, "DEFAULT_FAVORITE")
        songListDao = SongListDao(songListSqliteHelper)

        // Attaches the same long-click listener to the view of every bottom-navigation item,
        // looked up by the item's id.
        for (i in 0 until navigation.menu.size()) {
            val item = navigation.menu.getItem(i)
            findViewById<View>(item.itemId)!!.setOnLongClickListener(PlayerActivityLongClickListener.INSTANCE)
        }

        dialogMoreSongUtil = DialogMoreSongUtil(this, this, true)
        preferenceUtils = PreferenceUtils.getInstance(this)

        // A TextView must be selected for a marquee ellipsize from the layout to scroll, so the
        // song title can scroll when it is too long.
        tv_name.isSelected = true

        // Restores the shuffle icon from the stored flag; the service is not consulted here.
        if (preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.SHUFFLE_MUSIC", false)) {
            btn_shuffle!!.setImageResource(R.drawable.ic_shuffle_on)
        } else {
            btn_shuffle!!.setImageResource(R.drawable.ic_shuffle)
        }
        // Loop mode is stored as 0, 1 or 999 and shown with the plain, single-song and all-songs
        // icons; any other stored value leaves the layout's default icon.
        if (preferenceUtils.mPref.getInt("com.ionestarapp.musicplayer.action.loop_music", 0) == 0) {
            btn_loop!!.setImageResource(R.drawable.ic_loop)
        } else if (preferenceUtils.mPref.getInt("com.ionestarapp.musicplayer.action.loop_music", 0) == 1) {
            btn_loop!!.setImageResource(R.drawable.ic_loop_one)
        } else if (preferenceUtils.mPref.getInt("com.ionestarapp.musicplayer.action.loop_music", 0) == 999) {
            btn_loop!!.setImageResource(R.drawable.ic_loop_all)
        }
        seekBarSmall.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progresValue: Int, fromUser: Boolean) {
                // Only drags by the user seek; programmatic progress updates pass fromUser false
                // and are ignored, so they do not feed back into the player.
                if (fromUser) {
                    if (this@PlayerActivity::musicPlayerService.isInitialized && musicPlayerService.mExoPlayer != null) {
                        // The progress value is used directly as the seek position in
                        // milliseconds, the unit ExoPlayer's seekTo expects.
                        musicPlayerService.mExoPlayer!!.seekTo(progresValue.toLong())
                        if (musicPlayerService.songPos == musicPlayerService.lstOffline.size - 1) {
                            musicPlayerService.mExoPlayer?.playWhenReady
                        }
                        // Seeking while paused also resumes playback through the service's
                        // playSong.
                        if (!musicPlayerService.mExoPlayer!!.playWhenReady) {
                            musicPlayerService.playSong()
                        }
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {


            }
        })
        // Page order fixes the indices used below: 0 is the home player, 1 the equalizer, 2 the
        // bass booster.
        adapterPagerControl = PagerAdapter(supportFragmentManager)
        adapterPagerControl.mFragmentList.add(HomePlayerFragment())
        adapterPagerControl.mFragmentTitleList.add(getString(R.string.txt_tit_song))
        adapterPagerControl.mFragmentList.add(FragmentEqualizer())
        adapterPagerControl.mFragmentTitleList.add(getString(R.string.tit_album))
        adapterPagerControl.mFragmentList.add(FragmentBassBosster())
        adapterPagerControl.mFragmentTitleList.add(getString(R.string.txt_tit_artist))
        pagerControl!!.adapter = adapterPagerControl
        // With three pages this keeps two off-screen pages, so all three fragments stay alive
        // while switching tabs.
        pagerControl!!.offscreenPageLimit = adapterPagerControl.count - 1
        pagerControl!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {

            }

            // Keeps the bottom bar in step with swipes and offers the headphone tooltip on every
            // non-home page; a swipe to page 1, for example, checks item 1 and calls
            // showToolTipHeadphone.
            override fun onPageSelected(i: Int) {
                when (i) {
                    1 -> {
                        navigation!!.menu.getItem(1).isChecked = true
                        showToolTipHeadphone()
                    }
                    2 -> {
                        navigation!!.menu.getItem(2).isChecked = true
                        showToolTipHeadphone()
                    }
                    3 -> {
                        navigation!!.menu.getItem(3).isChecked = true
                        showToolTipHeadphone()
                    }
                    else ->
                        navigation!!.menu.getItem(0).isChecked = true
                }
            }

            override fun onPageScrollStateChanged(i: Int) {

            }
        })
        // Switching through the bar shows an interstitial only when the target page differs from
        // the current one, so tapping the active tab shows none.
        navigation.setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {

            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.action_bottom_item_album -> {
                        if (pagerControl!!.currentItem != 1)
                            showAds()
                        navigation!!.menu.getItem(1).isChecked = true
                        pagerControl!!.currentItem = 1
                    }
                    R.id.action_bottom_item_artist -> {
                        if (pagerControl!!.currentItem != 2)
                            showAds()
                        navigation!!.menu.getItem(2).isChecked = true
                        pagerControl!!.currentItem = 2
                    }
                    R.id.action_bottom_item_home -> {
                        if (pagerControl!!.currentItem != 0)
                            showAds()
                        navigation!!.menu.getItem(0).isChecked = true
                        pagerControl!!.currentItem = 0
                    }
                    else -> {
                        navigation!!.menu.getItem(0).isChecked = true
                        pagerControl!!.currentItem = 0
                    }
                }
                // Returning false means the navigation view does not mark the item itself, which
                // is why each branch sets isChecked explicitly.
                return false
            }
        })
        // Opens on the tab the caller asked for through TAB_POSITION, or on the home page when the
        // extra is absent.
        pagerControl!!.currentItem = intent.getIntExtra("TAB_POSITION", 0)
    }

    /**
     * Playback buttons only send action intents to MusicPlayerService and do not touch the player
     * directly, so they work even before the binding completes.
     */
    @OnClick(R.id.btn_nowPlaying, R.id.btn_back, R.id.btn_priveBig, R.id.btn_NextBig, R.id.btn_playPause, R.id.btn_shuffle, R.id.btn_loop, R.id.btn_more, R.id.btn_download)
    fun onClickControl(view: View) {
        val intent: Intent
        when (view.id) {

            R.id.btn_back -> onBackPressed()

            R.id.btn_playPause -> {
                intent = Intent(this@PlayerActivity, MusicPlayerService::class.java)
                intent.action = "com.ionestarapp.musicplayer.action.playpause"
                startService(intent)
            }

            R.id.btn_NextBig -> {
                intent = Intent(this@PlayerActivity, MusicPlayerService::class.java)
                intent.action = "com.ionestarapp.musicplayer.action.next"
                startService(intent)
            }

            R.id.btn_priveBig-> {
                intent = Intent(this@PlayerActivity, MusicPlayerService::class.java)
                intent.action = "com.ionestarapp.musicplayer.action.prive"
                startService(intent)
            }

            R.id.btn_shuffle -> {

                // Toggles the stored shuffle flag and its icon together; the service is not told
                // directly.
                if (preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.SHUFFLE_MUSIC", false)) {
                    val editor = preferenceUtils.mPref.edit()
                    editor.putBoolean("com.ionestarapp.musicplayer.SHUFFLE_MUSIC", false).apply()
                    btn_shuffle!!.setImageResource(R.drawable.ic_shuffle)
                } else {
                    val editor = preferenceUtils.mPref.edit()
                    editor.putBoolean("com.ionestarapp.musicplayer.SHUFFLE_MUSIC", true).apply()
                    btn_shuffle!!.setImageResource(R.drawable.ic_shuffle_on)

                }
            }
            R.id.btn_loop -> {
                // Cycles loop mode 0 → 999 → 1 → 0 with matching icons; any unexpected stored
                // value falls to the last branch and resets to 0.
                if (preferenceUtils.mPref.getInt("com.ionestarapp.musicplayer.action.loop_music", 0) == 0) {
                    preferenceUtils.mPref.edit().putInt("com.ionestarapp.musicplayer.action.loop_music", 999).apply()
                    btn_loop!!.setImageResource(R.drawable.ic_loop_all)
                } else if (preferenceUtils.mPref.getInt("com.ionestarapp.musicplayer.action.loop_music", 0) == 999) {
                    preferenceUtils.mPref.edit().putInt("com.ionestarapp.musicplayer.action.loop_music", 1).apply()
                    btn_loop!!.setImageResource(R.drawable.ic_loop_one)
                } else {
                    preferenceUtils.mPref.edit().putInt("com.ionestarapp.musicplayer.action.loop_music", 0).apply()
                    btn_loop!!.setImageResource(R.drawable.ic_loop)
                }
            }
            R.id.btn_more -> {
                // Mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return
                }
                // The dialog opens only once the service is bound and has a current song.
                if (::musicPlayerService.isInitialized && musicPlayerService.curentSong != null) {
                    dialogMoreSongUtil.showDialogMore(musicPlayerService.curentSong, true, null, false)
                }
                mLastClickTime = SystemClock.elapsedRealtime()
            }
            // Posted sticky so a download subscriber that registers after this call still receives
            // the request with the current online item, its urlVideo and an audio/mpeg MIME type.
            R.id.btn_download -> if (::musicPlayerService.isInitialized) EventBus.getDefault().postSticky(DownloadServiceStart(musicPlayerService.mCurrentOnline,
                    musicPlayerService.mCurrentOnline.urlVideo, "audio/mpeg"))
            // Only expands the now-playing panel; collapsing is left to back navigation and to
            // picking a song.
            R.id.btn_nowPlaying -> if (mSliding!!.panelState != SlidingUpPanelLayout.PanelState.EXPANDED) {
                mSliding!!.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
            }

        }
    }

    override fun onDeleteSongSuccessFull(song: Song) {

    }

    /**
     * On connection, fills the now-playing list from the service's offline queue and hands the
     * service this screen's views, then calls initDataPlayerActivity last. It runs again after
     * each rebind in onResume, so the adapter is rebuilt every time.
     */
    var connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as MusicPlayerService.MusicServiceBinder
            musicPlayerService = binder.service
            mBound = true
            lstAudioPlay = musicPlayerService.lstOffline
            position = musicPlayerService.songPos
            adapter = NowPlayingAdapter(this@PlayerActivity, this@PlayerActivity, this@PlayerActivity)
            llManager = LinearLayoutManager(this@PlayerActivity, LinearLayoutManager.VERTICAL, false)
            rv_nowPlaying!!.layoutManager = llManager
            rv_nowPlaying!!.setHasFixedSize(true)
            rv_nowPlaying!!.adapter = adapter
            // Both adapter lists are cleared before refilling, so a reconnection never duplicates
            // entries.
            adapter!!.listOnline.clear()
            adapter!!.lstOffline.clear()
            adapter!!.lstOffline.addAll(lstAudioPlay)
            adapter!!.notifyDataSetChanged()
            rv_nowPlaying!!.scrollToPosition(position)
            // These fields give the service references to this activity's views and the adapter,
            // and they are assigned before initDataPlayerActivity is called.
            musicPlayerService.viewLoadingNowPlaying = viewLoading
            musicPlayerService.bufferView = bufferView
            musicPlayerService.tv_name = tv_name
            musicPlayerService.tv_artist = tv_artist
            musicPlayerService.btn_play_pause_PlayerAct = btn_playPause
            musicPlayerService.tv_duration = tv_duration
            musicPlayerService.tv_time_playing = tv_timePlaying
            musicPlayerService.rv_nowPlaying = rv_nowPlaying
            musicPlayerService.adapterNowPlaying = adapter!!
            musicPlayerService.seekBarSmall = seekBarSmall
            musicPlayerService.btnfavorite = btnFavorite
            musicPlayerService.initDataPlayerActivity()
            // Online playback hides more and favourite and shows download; offline playback does
            // the reverse. INVISIBLE keeps each button's layout space, so the toolbar does not
            // shift.
            if (musicPlayerService.IS_PLAYING_ONLINE) {
                btn_more!!.visibility = View.INVISIBLE
                btnFavorite.visibility = View.INVISIBLE
                btn_download.visibility = View.VISIBLE
            } else {
                btn_more!!.visibility = View.VISIBLE
                btnFavorite.visibility = View.VISIBLE
                btn_download.visibility = View.INVISIBLE
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mBound = false
        }
    }

    override fun onResume() {
        super.onResume()
        val intentMusic = Intent(this, MusicPlayerService::class.java)
        // Binding here and unbinding in onStop means each return to the foreground reconnects and
        // re-runs onServiceConnected.
        mBound = bindService(intentMusic, connection, Context.BIND_AUTO_CREATE)
        val intentDownload = Intent(this, DownloadMp3Service::class.java)
        bounDownload = bindService(intentDownload, connectionDownload, Context.BIND_AUTO_CREATE)
    }

    /**
     * Unbind failures are swallowed; onBackPressed may already have unbound the music connection,
     * and unbinding a connection twice throws IllegalArgumentException.
     */
    override fun onStop() {
        if (mBound) {
            try {
                unbindService(connection)
            } catch (e: Exception) {

            }

        }
        if (bounDownload) {
            try {
                unbindService(connectionDownload)
            } catch (e: Exception) {

            }

        }
        super.onStop()
    }

    lateinit var downloadService: DownloadMp3Service
    var bounDownload: Boolean = false
    /**
     * Stores the download service when it connects; bounDownload, together with mBound, decides
     * what onStop unbinds.
     */
    var connectionDownload: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            val binderDownload = service as DownloadMp3Service.DownloadServiceBinder
            downloadService = binderDownload.service
            bounDownload = true
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            bounDownload = false
        }
    }

    /**
     * Assumes the service is already bound. Online mode sends only the tapped song. Offline mode
     * replaces the service queue with the tapped list, sets the position and stops the current
     * song before asking the service to load the offline data.
     */
    override fun onItemSongClick(songAdapter: ArrayList<Song>, position: Int) {
        if (musicPlayerService.IS_PLAYING_ONLINE) {
            val intent = Intent(this, MusicPlayerService::class.java)
            intent.action = "com.ionestarapp.musicplayer.ACTION.SETDATAONLINEPLAYER"
            intent.putExtra("com.ionestarapp.musicplayer.ACTION.SETDATAONLINEPLAYER", songAdapter.get(position))
            startService(intent)
        } else {
            musicPlayerService.lstOffline.clear()
            musicPlayerService.lstOffline.addAll(songAdapter)
            musicPlayerService.songPos = position
            musicPlayerService.stopSong()
            val intent = Intent(this, MusicPlayerService::class.java)
            intent.action = "com.ionestarapp.musicplayer.ACTION.SETDATAOFFLINEPLAYER"
            startService(intent)
        }
        // Picking a song collapses the now-playing panel, returning to the controls.
        if (mSliding.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            mSliding.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }
    }

    /**
     * A tapped recommendation in the now-playing list is played online like any other item.
     */
    override fun onItemOnlineClick(audioExtract: AudioExtract, position: Int) {
        val intent = Intent(this, MusicPlayerService::class.java)
        intent.action = "com.ionestarapp.musicplayer.ACTION.SETDATAONLINEPLAYER"
        intent.putExtra("com.ionestarapp.musicplayer.ACTION.SETDATAONLINEPLAYER", audioExtract)
        startService(intent)
        if (mSliding.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            mSliding.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }
    }

    /**
     * The first back press collapses an expanded panel; the next unbinds and finishes. If the
     * screen was opened with a "notify" extra, MainActivity is started first so the user lands in
     * the app.
     */
    override fun onBackPressed() {
        if (mSliding.panelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
            mSliding.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        } else {
            if (mBound) {
                try {
                    unbindService(connection)
                } catch (e: Exception) {

                }

            }
            if (ACTION_NOTIFICATION != null) {
                startActivity(Intent(this@PlayerActivity, MainActivity::class.java))
            }
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun EndSong(song: EndSong) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    override fun onStopService(stopService: StopService) {
        // After finishing, the sticky event is replaced with StopService(false) so a later
        // subscriber, such as a new instance of this screen, is not closed by the stale request.
        if (stopService.stop) {
            if (!isFinishing) {
                finish()
            }
            EventBus.getDefault().postSticky(StopService(false))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onAddToLoveSong(addToLoveSong: AddToLoveSong) {
        // Guarded because this sticky event can be delivered at registration, before the service
        // connection exists.
        if (::musicPlayerService.isInitialized) {
            musicPlayerService.refreshLoveSong()
            musicPlayerService.initDataPlayerActivity()
        }
    }

    override fun onDeleteSongFromPlaylist(song: Song) {

    }

    /**
     * Delegates to the service with no binding check, so it relies on the connection made in
     * onResume.
     */
    override fun onAddToPlayNext(song: Song) {
        this.musicPlayerService.addSongToNext(song)
    }

    override fun onDestroy() {
        super.onDestroy()
        BaseApplication.setContext(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun refreshData(finishDownload: FinishDownload) {

    }

    override fun onStart() {
        super.onStart()
        checkListPermission()
    }

    override fun onMoreClick(song: Song, position: Int) {

    }

    /**
     * Opens the system page where the user grants this package write-settings access and keeps the
     * song in ringtone. Uri "package:" plus the package name targets this app.
     */
    override fun onNeedPermisionWriteSetting(song: Song) {
        val i = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        i.data = Uri.parse("package:" + packageName)
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(i)
        ringtone = song
    }

    fun showAds() {
        // Interstitials are requested only while the device is online; both ad callbacks are
        // empty, so tab navigation never waits on the ad.
        if (AppUtil.isOnline(this)) {
            AdsUtils.getSharedInstance().showInterstitialAd(object : AdsUtils.AdCloseListener {
                override fun onAdClose() {

                }

                override fun onAdFailed() {

                }
            })
        }
    }

    /**
     * These bodies are called from the listener objects attached in onCreate to the shuffle button
     * and the navigation items.
     */
    companion object {
        /** Body of the shuffle button's touch listener; the touch is left unconsumed. */
        @JvmStatic
        fun onShuffleTouch(view: View, motionEvent: MotionEvent) {
        }

        /** Body of the navigation items' long-click listener; the long click is consumed. */
        @JvmStatic
        fun onNavigationItemLongClick(view: View) {
        }
    }

    /**
     * Shows the headphone tooltip each time it is called while the PREF_TOOLTIP_HEADPHONE flag is
     * false or unset; setting the flag to true stops it.
     */
    fun showToolTipHeadphone() {
        if (!preferenceUtils.mPref.getBoolean("com.ionestarapp.musicplayer.PREF_TOOLTIP_HEADPHONE", false)) {
            val dialogTooltipHeadphone = DialogTooltipHeadphone(this)
            dialogTooltipHeadphone.show()
        }
    }
}

/*
 * Shows a lyrics web page in a WebView and lets the user save text they copy from it as the lyric
 * of the song passed in by intent. A clipboard listener fills `lyric` from each new clip and opens
 * the save prompt. The save button reads that shared field. When the bound player service reports
 * online playback, the lyric goes to the service in memory. Otherwise it is written into the song
 * file's tag, with a row in the LYRICS table as the fallback, and is followed by an interstitial
 * ad. Both paths post a sticky LyricEvent and finish.
 */
package com.drarerix.musiconline.lyrics

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.beardedhen.androidbootstrap.BootstrapProgressBar
import com.drarerix.musiconline.R
import com.drarerix.musiconline.base.BaseActivity
import com.drarerix.musiconline.bus.LyricEvent
import com.drarerix.musiconline.database.lyric.LyricsDao
import com.drarerix.musiconline.database.lyric.LyricsHelper
import com.drarerix.musiconline.model.LyricOnlineModel
import com.drarerix.musiconline.model.Song
import com.drarerix.musiconline.service.MusicPlayerService
import com.drarerix.musiconline.utils.AdsUtils
import com.drarerix.musiconline.utils.AppUtil

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BrowserLyricActivity : BaseActivity() {

    @BindView(R.id.webview_lyric_preview)
    lateinit var webviewLyric: WebView
    @BindView(R.id.view_loading_lyric)
    lateinit var loadingView: BootstrapProgressBar
    @BindView(R.id.tooltip_copy)
    lateinit var tooltipCopy: LinearLayout
    @BindView(R.id.view_ask_save_lyrics)
    lateinit var viewAskSaveLyric: ConstraintLayout

    @BindView(R.id.btn_save_lyric)
    lateinit var btnSaveLyric: TextView
    @BindView(R.id.btn_cancel_save_lyric)
    lateinit var btnCancelSave: TextView
    @BindView(R.id.btn_back)
    lateinit var btnBack: ImageButton
    @BindView(R.id.tv_preview_lyric)
    lateinit var tvPreviewLyric: TextView


    lateinit var url: String
    lateinit var mLyricsHelper: LyricsHelper
    lateinit var mLyricsDao: LyricsDao
    lateinit var song: Song
    /**
     * Written only by the clipboard listener and read by the save button, so it holds the most
     * recent clip text.
     */
    var lyric = ""
    lateinit var musicPlayerService: MusicPlayerService
    /**
     * From the TITLE extra; used only as the title of the in-memory online lyric.
     */
    var titleOnline = ""

    var mBound = false
    /**
     * Sets musicPlayerService asynchronously after bindService in onCreate. Until this runs, the
     * lateinit field is unset.
     */
    var connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val musicServiceBinder = service as MusicPlayerService.MusicServiceBinder
            musicPlayerService = musicServiceBinder.service
            mBound = true
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            mBound = false
        }
    }

    var clipboard: ClipboardManager? = null

    /**
     * Fires on each primary clip change while registered, from onCreate to onDestroy. It replaces
     * `lyric`, shows the prompt with a preview, and hides the copy tooltip.
     */
    var mOnPrimaryClipChangedListener: ClipboardManager.OnPrimaryClipChangedListener =
        object : ClipboardManager.OnPrimaryClipChangedListener {
            override fun onPrimaryClipChanged() {
                clipboard?.let {
                    lyric = it.text.toString()
                    viewAskSaveLyric.visibility = View.VISIBLE
                    tvPreviewLyric.text = lyric
                    tooltipCopy.visibility = View.GONE
                }
            }
        }

    /**
     * One handler for four views, dispatched by view id.
     */
    @OnClick(R.id.btn_back, R.id.btn_save_lyric, R.id.btn_cancel_save_lyric, R.id.tooltip_copy)
    fun OnClick(view: View) {
        when (view.id) {
            R.id.btn_back -> {
                onBackPressed()
            }
            R.id.btn_save_lyric -> {
                // When playing online, the lyric is only handed to the service in memory with the
                // page title. Nothing is written to the file or the database. A tap before the
                // service connection has completed does nothing.
                if (!::musicPlayerService.isInitialized) return
                if (musicPlayerService.IS_PLAYING_ONLINE) {
                    val lyricOnlineModel = LyricOnlineModel(titleOnline, lyric)
                    musicPlayerService.mLyricOnlineModel = lyricOnlineModel
                    Toast.makeText(
                        this,
                        getString(R.string.txt_successful),
                        Toast.LENGTH_SHORT
                    ).show()
                    // Sticky, so a subscriber that registers after this activity finishes still
                    // receives the event.
                    EventBus.getDefault().postSticky(LyricEvent(true))
                    finish()

                } else {
                    viewAskSaveLyric.visibility = View.GONE
                    // Values are captured before the file and database writes, so the database row
                    // keeps the song's own title and path.
                    val mName = song.title
                    val mPath = song.mSongPath
                    val mLyric = lyric

                    // Fall back to the lyrics database when the lyric can't be written into the file
                    if (!AppUtil.writeLyricTag(File(song.mSongPath), lyric, false)) {
                        var exists = false
                        // A linear scan over every stored row decides between update and insert. A
                        // row whose path matches marks the song as already stored.
                        for (lyricsOnline in mLyricsDao.getAllLyric()) {
                            if (lyricsOnline.pathSong == mPath) {
                                exists = true
                                break
                            }
                        }
                        val database = mLyricsDao.database.writableDatabase
                        // Stores the writable handle on the DAO as well as using it locally.
                        mLyricsDao.sqLiteDatabase = database
                        val values = ContentValues()
                        values.put("NAME_SONG", mName)
                        values.put("PATH_SONG", mPath)
                        values.put("LYRIC_SONG", mLyric)
                        values.put("TYPE_LYRIC", 999)
                        if (exists) {
                            // Updates every row with this path. Otherwise a new row is added.
                            database.update("LYRICS", values, "PATH_SONG = ?", arrayOf(mPath.toString()))
                        } else {
                            database.insert("LYRICS", null, values)
                        }
                    }

                    // Both callbacks finish the same way, so the activity stays open until the ad
                    // is closed or fails. The file-or-database write has already happened by then.
                    AdsUtils.getSharedInstance().showInterstitialAd(object : AdsUtils.AdCloseListener{
                        override fun onAdClose() {
                            Toast.makeText(
                                this@BrowserLyricActivity,
                                getString(R.string.save_lyric_done),
                                Toast.LENGTH_SHORT
                            ).show()
                            EventBus.getDefault().postSticky(LyricEvent(true))
                            finish()
                        }

                        override fun onAdFailed() {
                            Toast.makeText(
                                this@BrowserLyricActivity,
                                getString(R.string.save_lyric_done),
                                Toast.LENGTH_SHORT
                            ).show()
                            EventBus.getDefault().postSticky(LyricEvent(true))
                            finish()
                        }
                    })
                }
            }
            R.id.btn_cancel_save_lyric -> {
                viewAskSaveLyric.visibility = View.GONE
            }
            R.id.tooltip_copy -> {
                tooltipCopy.visibility = View.GONE
            }
        }
    }

    /**
     * Back first steps through the WebView's history and leaves the activity only when there is
     * none.
     */
    override fun onBackPressed() {
        if (webviewLyric.canGoBack()) {
            webviewLyric.goBack()

        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requestFeature has to run before setContentView, which is why it comes first.
        window.requestFeature(Window.FEATURE_PROGRESS)
        val res = resources
        val conf = res.configuration
        // Forces a 1.15 font scale and derives scaledDensity from it. For example, density 2.0
        // gives scaledDensity 2.3. This is applied before the layout is inflated, so the inflated
        // text uses it.
        conf.fontScale = 1.15f
        val metrics = res.displayMetrics
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        metrics.scaledDensity = conf.fontScale * metrics.density
        conf.densityDpi = res.displayMetrics.densityDpi
        baseContext.resources.updateConfiguration(conf, metrics)

        setContentView(R.layout.activity_browser_lyric)
        window.setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON)

        // Binding must follow setContentView. Any @BindView field read earlier would throw as
        // uninitialized.
        ButterKnife.bind(this)

        // All three extras are required. A missing one makes the !! below throw, as these are non-null
        // properties.
        titleOnline = intent.getStringExtra("TITLE")!!
        url = intent.getStringExtra("URL_LYRIC")!!
        song = intent.getParcelableExtra<Song>("SONG")!!

        mLyricsHelper = LyricsHelper(this)
        mLyricsDao = LyricsDao(mLyricsHelper)

        // Registered here and removed in onDestroy, so copies are captured only during this
        // activity's lifetime.
        clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
        if (clipboard != null)
            clipboard!!.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener)

        // With an empty URL nothing is loaded, but the activity stays open with the clipboard
        // listener active.
        if (url == "") {
            val toast = Toast.makeText(this, "Please enter url", Toast.LENGTH_SHORT)
            toast.show()

        } else {

            webviewLyric.settings.loadsImagesAutomatically = true
            webviewLyric.settings.javaScriptEnabled = true
            // A plain WebViewClient makes links open inside this WebView instead of handing them
            // to another app.
            webviewLyric.webViewClient = WebViewClient()

            webviewLyric.webChromeClient = object : WebChromeClient() {
                // Each progress update shows the bar. It is hidden only at 100, so the bar stays
                // visible during a load that stalls.
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    loadingView.visibility = View.VISIBLE
                    loadingView.progress = newProgress
                    if (newProgress == 100) {
                        loadingView.visibility = View.GONE
                    }
                }
            }

            webviewLyric.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
            webviewLyric.loadUrl(url)
        }

        setLightStatusBar(btnBack, this)

        // Supplies musicPlayerService for the online save path. mBound records the binding, so
        // onDestroy unbinds it even before the connection callback runs.
        val intent = Intent(this, MusicPlayerService::class.java)
        mBound = bindService(intent, connection, Context.BIND_AUTO_CREATE)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Relies on clipboard having been set in onCreate.
        clipboard!!.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener)
        // Unbinding is attempted only after a binding was made. Any failure is ignored so
        // destruction always completes.
        if (mBound) {
            try {
                unbindService(connection)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Receives sticky LyricEvent posts on the main thread. The body does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onMessageEvent(event: LyricEvent) {
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}

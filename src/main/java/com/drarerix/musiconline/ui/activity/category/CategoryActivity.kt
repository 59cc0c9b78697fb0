/*
 * Lists audio search results for one category or one artist, loads further pages as the user
 * scrolls, and plays a tapped track. onCreate takes its Category from the "category_intent" extra,
 * or builds one from the "DATA_ARTIST" artist. It sets the title and starts a search for the
 * category keyword on an IO thread, and the results go to SearchUtils, which was built with this
 * activity as its listeners. The OnSearchResult callbacks below fill the list or show the error
 * view. onLoadMore asks for the next page with the nextPage token stored by the last success
 * callback. Tapping an item hands it to MusicPlayerService and opens PlayerActivity. The activity
 * binds to that service in onResume and unbinds in onStop, so the service can update the player
 * bar while the screen is visible.
 */
package com.drarerix.musiconline.ui.activity.category

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.drarerix.musiconline.R
import com.drarerix.musiconline.adapter.OnlineAudioAdapter
import com.drarerix.musiconline.base.BaseActivity
import com.drarerix.musiconline.listener.LoadMoreListener
import com.drarerix.musiconline.model.AudioExtract
import com.drarerix.musiconline.model.BillBoardArtist
import com.drarerix.musiconline.model.Category
import com.drarerix.musiconline.net.SearchUtils
import com.drarerix.musiconline.net.listener.OnSearchResult
import com.drarerix.musiconline.service.MusicPlayerService
import com.drarerix.musiconline.ui.activity.PlayerActivity
import com.drarerix.musiconline.ui.activity.search.SearchActivity
import com.drarerix.musiconline.utils.AppUtil
import com.drarerix.musiconline.utils.ExtractorHelper
import com.drarerix.musiconline.widget.PlayerView
import com.orhanobut.logger.Logger
import com.wang.avi.AVLoadingIndicatorView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.Arrays

import org.schabi.newpipe.extractor.Page

class CategoryActivity : BaseActivity(), OnSearchResult, OnlineAudioAdapter.OnItemSelected,
        OnlineAudioAdapter.OnLoadMoreListener, LoadMoreListener {

    @BindView(R.id.rvCategory)
    internal lateinit var rvCategory: RecyclerView
    @BindView(R.id.tvTitle)
    internal lateinit var tvTitle: TextView
    @BindView(R.id.loadingView)
    internal lateinit var loadingView: AVLoadingIndicatorView
    @BindView(R.id.errorView)
    internal lateinit var errorView: LinearLayout
    @BindView(R.id.playerView)
    internal lateinit var playerView: PlayerView
    @BindView(R.id.imgArtist)
    internal lateinit var imgArtist: ImageView
    @BindView(R.id.adView)
    internal lateinit var adView: FrameLayout

    /**
     * Holds the result of bindService in onResume and is set again by the connection callbacks;
     * onStop only unbinds when it is true.
     */
    private var mBound = false
    lateinit var searchUtils: SearchUtils
    private lateinit var mYoutubeVideoAdapter: OnlineAudioAdapter
    /**
     * Comes from the intent or is built from the artist; its keyword is the query for the first
     * search and for every further page.
     */
    private var mCategory: Category? = null
    private var keyword: String? = null
    /**
     * Paging token from the last successful search or load-more; it stays null until the first
     * result arrives, and onLoadMore sends it as is.
     */
    private var nextPage: Page? = null
    /**
     * Collects every search subscription so that a single dispose in onDestroy ends them all.
     */
    private val requests = CompositeDisposable()
    /**
     * Stays null when the screen is opened with a category, so the artist image stays hidden.
     */
    private var artist: BillBoardArtist? = null

    /**
     * On connect the player bar is handed to the service so it can show the current track. mBound
     * records the binding made in onResume, so onStop unbinds it even before a connection.
     */
    var connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // The cast expects the service's binder to be a MusicServiceBinder; any other binder
            // type throws ClassCastException here.
            val binder = service as MusicPlayerService.MusicServiceBinder
            // The view has to be handed over before setDataCategoryPlayerView is called, so the
            // service fills this activity's player bar.
            binder.service!!.categoryPlayerView = playerView
            binder.service!!.setDataCategoryPlayerView()
            mBound = true
        }

        override fun onServiceDisconnected(arg0: ComponentName) {
            mBound = false
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Time of the last tap that passed the debounce in onClickItem, measured on the
     * elapsedRealtime clock.
     */
    private var mLastClickTime: Long = 0

    @OnClick(R.id.btnSearch, R.id.btnBack)
    fun onClick(view: View) {
        when (view.id) {
            R.id.btnSearch -> {
                startActivity(Intent(this, SearchActivity::class.java))
            }
            R.id.btnBack -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep text at a fixed scale regardless of the system font setting
        val newFontScale = 1.15f
        val config = resources.configuration
        config.fontScale = newFontScale
        val metrics = resources.displayMetrics
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        metrics.scaledDensity = config.fontScale * metrics.density
        config.densityDpi = resources.displayMetrics.densityDpi
        baseContext.resources.updateConfiguration(config, metrics)
        setContentView(R.layout.activity_category)
        // Lets the layout draw behind the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        ButterKnife.bind(this)
        artist = intent.getParcelableExtra("DATA_ARTIST")
        mCategory = intent.getParcelableExtra("com.ionestarapp.musicplayer.category_intent")
        // With no category extra the artist is required, and the !! throws when both extras are
        // missing; the Category built from the artist name supplies the search keyword used below.
        if (mCategory == null) {
            tvTitle.text = artist!!.artistName
            val name: String = artist!!.artistName
            mCategory = Category(name, name, R.drawable.cate_1)
        } else {
            tvTitle.text = "${getString(R.string.txt_top_chart)} ${mCategory!!.title}"
        }
        // A thumbnail string that is not a valid URL throws MalformedURLException. It is caught
        // here, so the image view stays visible but empty.
        if (artist != null) {
            imgArtist.visibility = View.VISIBLE
            try {
                Glide.with(this).load(URL(artist!!.thumbNail)).into(imgArtist)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }
        }
        setLightStatusBar(tvTitle, this)
        playerView.setPlayerListener(this)
        keyword = mCategory!!.keyword
        // SearchUtils receives this activity both as its context and as its listeners, and mQuery
        // is set to the same keyword that is passed to searchFor.
        searchUtils = SearchUtils(this, this, this)
        searchUtils.mContext = this
        searchUtils.mQuery = keyword
        val typeSearch = searchUtils.getTypeSearch(this)
        // The value from getFilter is passed twice: wrapped by Arrays.asList as the content
        // filter, and unwrapped as the sort filter.
        val contentFilter = Arrays.asList(searchUtils.getFilter(searchUtils.mContext))
        val sortFilter = searchUtils.getFilter(searchUtils.mContext)
        // The work runs on the IO scheduler and the result is delivered on the main thread, so the
        // parsing callbacks can touch views.
        requests.add(ExtractorHelper.searchFor(typeSearch, keyword, contentFilter, sortFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent { _, _ -> }
                .subscribe({ searchUtils.pareSearchCategory(it) }, { searchUtils.onErrorSearch(it) }))
        mYoutubeVideoAdapter = OnlineAudioAdapter(this, this)
        mYoutubeVideoAdapter.onLoadMoreListener = this
        rvCategory.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvCategory.adapter = mYoutubeVideoAdapter
        rvCategory.setHasFixedSize(true)
        rvCategory.adapter = mYoutubeVideoAdapter
        // The check runs only on downward scrolls. With 20 items and last fully visible position
        // 18, 18 + 2 = 20 matches and the adapter shows its loading row. Because the test uses ==,
        // only that exact position triggers it.
        rvCategory.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                if (dy > 0) {
                    if (mYoutubeVideoAdapter.itemCount == linearLayoutManager.findLastCompletelyVisibleItemPosition() + 2) {
                        mYoutubeVideoAdapter.showLoading()
                    }
                }
            }
        })
        loadBanner(adView)
    }

    /**
     * Taps less than 1000 ms after the last recorded tap are ignored. With a last tap at 5000 and
     * a new one at 5600, the gap is 600 < 1000, so the method returns early without updating
     * mLastClickTime. An offline tap still records its time after showing the error.
     */
    override fun onClickItem(audioExtract: AudioExtract, position: Int) {
        if (AppUtil.isOnline(this)) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return
            }
            // The action string is also used as the extra key for the tapped item, so the service
            // looks up the track under that key.
            startService(Intent(this, MusicPlayerService::class.java).setAction("com.ionestarapp.musicplayer.ACTION.SETDATAONLINEPLAYER")
                    .putExtra("com.ionestarapp.musicplayer.ACTION.SETDATAONLINEPLAYER", audioExtract))
            startActivity(Intent(this, PlayerActivity::class.java))
        } else {
            AppUtil.error(this, getString(R.string.txt_check_connection))
        }
        mLastClickTime = SystemClock.elapsedRealtime()
    }

    override fun onResume() {
        super.onResume()
        // The binding is made again on every resume. mBound stores whether bindService accepted
        // the request, even before the connection is established.
        mBound = bindService(Intent(this, MusicPlayerService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Repeats the first search's type, keyword and filters, and adds nextPage so that the next
     * page is fetched instead of the first one.
     */
    override fun onLoadMore() {
        searchUtils.mContext = this
        requests.add(ExtractorHelper.getMoreSearchItems(searchUtils.getTypeSearch(this), keyword,
                Arrays.asList(searchUtils.getFilter(searchUtils.mContext)),
                searchUtils.getFilter(searchUtils.mContext), nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent { _, _ -> }
                .subscribe({ searchUtils.parserSearchMoreCategory(it) }, { searchUtils.onErrorSearchMore(it) }))
    }

    override fun onLoadMoreFailed() {
        loadingView.visibility = View.GONE
        // Removes the loading row, which sits at the last adapter position.
        mYoutubeVideoAdapter.dismissLoading(mYoutubeVideoAdapter.itemCount - 1)
        mYoutubeVideoAdapter.isMoreLoading = true
    }

    override fun onLoadMoreSuccess(items: ArrayList<AudioExtract>, nextPage: Page?) {
        // The stored token is replaced even when it is null, and the new items are appended after
        // the existing ones.
        this.nextPage = nextPage
        errorView.visibility = View.GONE
        mYoutubeVideoAdapter.addItemMore(items)
        mYoutubeVideoAdapter.isMoreLoading = true
    }

    /**
     * Logs the error, hides the list and spinner, and shows the error view in their place.
     */
    override fun onSearchFailed(error: String) {
        Logger.e(error)
        errorView.visibility = View.VISIBLE
        rvCategory.visibility = View.GONE
        loadingView.visibility = View.GONE
    }

    override fun onSearchSuccessful(items: ArrayList<AudioExtract>, nextPage: Page?) {
        // An empty result keeps the previous nextPage and list contents, but hides the list behind
        // the error view.
        if (items.size > 0) {
            this.nextPage = nextPage
            mYoutubeVideoAdapter.lstAudio.clear()
            mYoutubeVideoAdapter.lstAudio.addAll(items)
            mYoutubeVideoAdapter.notifyDataSetChanged()
            rvCategory.scrollToPosition(0)
            errorView.visibility = View.GONE
            rvCategory.visibility = View.VISIBLE
        } else {
            errorView.visibility = View.VISIBLE
            rvCategory.visibility = View.GONE
        }
        loadingView.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // A search or load-more still running no longer reaches this closed screen.
        requests.dispose()
    }

    override fun onStop() {
        super.onStop()
        // Any exception thrown by unbindService is caught and ignored, so stopping the screen goes
        // on.
        if (mBound) {
            try {
                unbindService(connection)
            } catch (e: Exception) {
            }
        }
    }
}

/*
 * Shows a vertical list of billboard artists passed in through the launching Intent, and opens the
 * category screen for the artist the user taps. In onCreate the code first forces a fixed font
 * scale, then binds the views. It then reads the "DATA_BILLBOARD" list and copies it into the
 * adapter's list before asking the adapter to redraw. The adapter's click callback passes the
 * chosen item on under "DATA_ARTIST", which is the key CategoryActivity reads its artist from.
 */
package com.drarerix.musiconline.ui.activity.artistbillboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.drarerix.musiconline.R
import com.drarerix.musiconline.adapter.BillBoardArtistAdapter
import com.drarerix.musiconline.base.BaseActivity
import com.drarerix.musiconline.model.BillBoardArtist
import com.drarerix.musiconline.ui.activity.category.CategoryActivity

class ArtistBillboardActivity : BaseActivity() {

    @BindView(R.id.rvArtist)
    internal lateinit var rvArtist: RecyclerView
    private lateinit var mAdapter: BillBoardArtistAdapter
    private var lstBillBoard = ArrayList<BillBoardArtist>()

    @OnClick(R.id.btnBack)
    fun onClick() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep text at a fixed scale regardless of the system font setting
        val newFontScale = 1.15f
        val config = resources.configuration
        config.fontScale = newFontScale
        val metrics = resources.displayMetrics
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.getDefaultDisplay().getMetrics(metrics)
        // scaledDensity is rebuilt from the forced scale, so sp sizes follow it: a density of 2.0
        // gives 1.15 × 2.0 = 2.3 pixels per sp.
        metrics.scaledDensity = config.fontScale * metrics.density
        config.densityDpi = resources.displayMetrics.densityDpi
        baseContext.resources.updateConfiguration(config, metrics)
        setContentView(R.layout.activity_artist_billboard)
        ButterKnife.bind(this)
        setLightStatusBar(rvArtist, this)
        // The !! makes a launch without the "DATA_BILLBOARD" extra throw here, before the adapter
        // is created.
        lstBillBoard = intent.getParcelableArrayListExtra<BillBoardArtist>("DATA_BILLBOARD")!!
        // Each tap starts CategoryActivity with the callback's argument as its "DATA_ARTIST"
        // extra.
        mAdapter = BillBoardArtistAdapter(this, {
            startActivity(Intent(this, CategoryActivity::class.java).putExtra("DATA_ARTIST", it))
        }, 1)
        rvArtist.setHasFixedSize(true)
        rvArtist.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvArtist.adapter = mAdapter
        // Clearing first makes the adapter hold exactly the passed list, with no entries left from
        // an earlier fill.
        mAdapter.lst.clear()
        mAdapter.lst.addAll(lstBillBoard)
        mAdapter.notifyDataSetChanged()
    }
}

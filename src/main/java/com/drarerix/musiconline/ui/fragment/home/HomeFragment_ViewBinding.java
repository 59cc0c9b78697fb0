/*
 * Fills each HomeFragment view field from the inflated layout by id, failing with a message that
 * names the field when a required view is missing. The see-more button is also given a click
 * listener that opens ArtistBillboardActivity with the fragment's current lstTop100 under
 * "DATA_BILLBOARD", so before the chart loads that list is empty. unbind does nothing.
 */
package com.drarerix.musiconline.ui.fragment.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.ui.activity.artistbillboard.ArtistBillboardActivity;
import com.drarerix.musiconline.widget.PresentationViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * The see-more button view that receives the click listener set below.
     */
    public View view2131361953;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        target.rv_video_search = Utils.findRequiredViewAsType(source, R.id.rv_video_search, "field 'rv_video_search'", RecyclerView.class);
        target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.imgError = Utils.findRequiredViewAsType(source, R.id.img_homefg_error, "field 'imgError'", ImageView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingSearch, "field 'mProgressBar'", AVLoadingIndicatorView.class);
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_trending, "field 'mSpinner'", Spinner.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", PresentationViewPager.class);
        target.indicatorImage = Utils.findRequiredViewAsType(source, R.id.indicator_image, "field 'indicatorImage'", DotsIndicator.class);
        target.rvArtistBillBoard = Utils.findRequiredViewAsType(source, R.id.rvArtistBillBoard, "field 'rvArtistBillBoard'", RecyclerView.class);
        target.tvEmptyArtist = Utils.findRequiredViewAsType(source, R.id.tvEmptyArtist, "field 'tvEmptyArtist'", TextView.class);
        View view;
        // Looked up as a plain View first because the same view serves both as the TextView field
        // and as the click target.
        view = Utils.findRequiredView(source, R.id.btnSeeMoreArtist, "field 'btnSeeMoreArtist' and method 'onClick'");
        target.btnSeeMoreArtist = Utils.castView(view, R.id.btnSeeMoreArtist, "field 'btnSeeMoreArtist'", TextView.class);
        view2131361953 = view;
        // Drops clicks that arrive in quick succession, so a double tap opens one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Reads lstTop100 at click time, so the list sent reflects the most recent
                // successful chart load.
                target.startActivity(new Intent(target.getContext(), ArtistBillboardActivity.class).putExtra("DATA_BILLBOARD", target.lstTop100));
            }
        });
        target.loadingArtist = Utils.findRequiredViewAsType(source, R.id.loadingArtist, "field 'loadingArtist'", AVLoadingIndicatorView.class);
    }

    /**
     * No-op: fields and the click listener set in the constructor are left in place.
     */
    @Override
    public void unbind() {

    }
}

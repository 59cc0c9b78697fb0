/*
 * Feeds a ViewPager with pages built from a list of drawable resource IDs, where page 0 can show a
 * native ad instead of its image. While isShowAdsFirst is true, instantiating page 0 inflates an
 * ad layout, starts an ad load and keeps the ad template hidden until the ad arrives. A load,
 * click or close of the ad clears the flag, and click and close also call notifyDataSetChanged.
 * Because getItemPosition always returns POSITION_NONE, that refresh makes the pager rebuild its
 * pages, so page 0 is recreated as the plain image IMAGES.get(0). Pages are not cached, and each
 * instantiation inflates a fresh view.
 */
package com.drarerix.musiconline.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.drarerix.musiconline.R;
import com.drarerix.musiconline.utils.AppConstants;
import com.drarerix.nativeadsbig.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import java.util.ArrayList;
import java.util.List;

public class SlidingImageAdapter extends PagerAdapter {


    /**
     * Drawable resource IDs, one per page. The list size is the page count, and entry 0 is shown
     * only once the ad flag is false.
     */
    public ArrayList<Integer> IMAGES;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Starts true so the first page shows an ad. The listener callbacks only ever set it to false,
     * so once cleared, page 0 stays an image for the life of this adapter.
     */
    public boolean isShowAdsFirst = true;


    public SlidingImageAdapter(Context context, ArrayList<Integer> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view itself, because instantiateItem returns the view it added.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        View imageLayout = null;
        if (position == 0) {
            if (isShowAdsFirst) {
                imageLayout = inflater.inflate(R.layout.item_ads_banner, view, false);
                TemplateView template = imageLayout.findViewById(R.id.my_template);
                // INVISIBLE keeps the template's layout space while hiding it, so nothing empty
                // shows until onAdLoaded makes it visible.
                template.setVisibility(View.INVISIBLE);

                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();

                AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.ads_native));


                builder.withNativeAdOptions(adOptions);
                // The loaded ad goes to the template inflated for this page instance, which the
                // lambda captures.
                builder.forUnifiedNativeAd(nativeAd -> {
                    template.setNativeAd(nativeAd);
                });

                AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Clearing the flag here without notifyDataSetChanged leaves the ad page
                        // in place. Only a later rebuild of page 0 shows the image.
                        isShowAdsFirst = false;
                        template.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClicked() {
                        // Code to be executed when the user clicks on an ad.
                        isShowAdsFirst = false;
                        // With POSITION_NONE from getItemPosition, this refresh destroys and
                        // re-instantiates the pages, and page 0 returns as its image because the
                        // flag is now false.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when the user is about to return
                        // to the app after tapping on an ad.
                        isShowAdsFirst = false;
                        notifyDataSetChanged();
                    }
                }).build();


                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();
                List<String> testDeviceIds = AppConstants.testDevices();
                RequestConfiguration configuration =
                        new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
                // The request configuration is global to MobileAds. It is set before loadAd so
                // that the test device IDs from AppConstants apply to this load.
                MobileAds.setRequestConfiguration(configuration);
                adLoader.loadAd(adRequest);
            } else {
                imageLayout = inflater.inflate(R.layout.item_image, view, false);
                ImageView imageView = imageLayout.findViewById(R.id.imgBanner);


                // Reached when page 0 is rebuilt after an ad callback has cleared the flag.
                imageView.setImageResource(IMAGES.get(position));
            }

        } else {
            imageLayout = inflater.inflate(R.layout.item_image, view, false);
            ImageView imageView = imageLayout.findViewById(R.id.imgBanner);
            imageView.setImageResource(IMAGES.get(position));
        }


        view.addView(imageLayout, 0);

        // The view is both added to the container and returned as the page's key object, and
        // isViewFromObject matches the two by equality.
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no page state, and restoreState ignores whatever it is given.
        return null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page is reported as changed, so each notifyDataSetChanged rebuilds all
        // instantiated pages instead of reusing them.
        return POSITION_NONE;
    }

}

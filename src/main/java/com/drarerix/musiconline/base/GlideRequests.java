/*
 * Replaces Glide's RequestManager with one whose requests are GlideRequest builders, so chained
 * option calls keep the app's builder type. as builds every GlideRequest. asBitmap, asDrawable and
 * the load overloads go through the base class, which builds through as, and the results are cast
 * back. setRequestOptions keeps the stored default options as a GlideOptions.
 */
package com.drarerix.musiconline.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.net.URL;

public class GlideRequests extends RequestManager{
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }
    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every builder that this manager makes starts here, which is what makes the casts in the
        // methods below hold.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @SuppressLint("CheckResult")
    @Override
    public void setRequestOptions(RequestOptions toSet) {
        // A plain RequestOptions is copied into a new GlideOptions by apply, so the stored
        // defaults always have the GlideOptions type.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load (@Nullable Integer resourceId) {
        // Builds a Drawable request for a resource id.
        return (GlideRequest<Drawable>) super.load(resourceId);
    }
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load (@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    @Deprecated
    public GlideRequest<Drawable> load (@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

}

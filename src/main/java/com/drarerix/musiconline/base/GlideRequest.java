/*
 * Wraps Glide's RequestBuilder so that each option call in a chain returns a GlideRequest and not
 * the base builder type. Every override calls the matching RequestBuilder method and casts the
 * result. The cast relies on that method returning this builder, or a copy of the same runtime
 * class. GlideRequests.as creates the instances, so a request started through GlideRequests keeps
 * this type from load through to the last option.
 */
package com.drarerix.musiconline.base;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.net.URL;

/**
 * TranscodeType is the resource class that the finished request delivers, such as Bitmap or
 * Drawable when it is created by GlideRequests.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{
    /**
     * Called from GlideRequests.as with that manager's Glide instance and context; the arguments
     * pass unchanged to RequestBuilder.
     */
    public GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Registers a listener that is told when the load succeeds or fails; keep the returned builder
     * so the listener stays attached.
     */
    @Override
    public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.addListener(listener);
    }
    @NonNull
    @Override
    public GlideRequest<TranscodeType> clone() {
        // Returns an independent copy, so one base request can be changed for a second load
        // without altering the first.
        return (GlideRequest<TranscodeType>) super.clone();
    }
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
        // Sets the decoded resource class that the load must produce before it is transcoded to
        // TranscodeType.
        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }
    @Nullable
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        // Chooses what is written to and read from Glide's disk cache for this load; for example,
        // DiskCacheStrategy.NONE always fetches again.
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }
    @Nullable
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        // Chooses how the source image is scaled down toward the target size while it is decoded.
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }
    @Nullable
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> error(int resourceId) {
        // Drawable resource id shown when the load fails.
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }
    @Nullable
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        // Drawable resource id shown while the load is still in progress.
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    @Nullable
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> dontTransform() {
        // Drops any transformation set earlier in the chain, so the image is shown as decoded.
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }


    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        // Accepts any model that Glide has a loader for, such as a String URL or a File.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @CheckResult
    @Override
    @Deprecated
    public GlideRequest<TranscodeType> load(@Nullable URL model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        // Loads from a content, file or resource Uri.
        return (GlideRequest<TranscodeType>) super.load(uri);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Integer resourceId) {
        // Loads a drawable resource by its id.
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    /**
     * Signatures ensure that you don't see stale data/UIs when the underlying resource that is
     * referenced by a constant model (like a Url or File path) is updated. The given signature
     * is mixed into the cache key. Dynamically generated signatures can be costly to compute, but
     * for most use cases in Glide, the file modified time is good enough.
     *
     * @param signature a non-null {@link Key},
     *                  built using {@link ObjectKey},
     *                  {@link MediaStoreSignature}
     *                  or {@link EmptySignature}.
     * @return this request
     */
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
        return (GlideRequest<TranscodeType>) super.signature(signature);
    }

    @Nullable
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        // Passing true bypasses the in-memory cache for this request only; the disk cache still
        // follows diskCacheStrategy.
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
    }

    @Nullable
    @CheckResult

    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Fixes the target size in pixels; for example, override(200, 200) decodes for a 200 by
        // 200 target whatever the size of the view.
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        // Sets the order of this load relative to other pending loads.
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        // Merges a whole options object into this request; options it sets overwrite the same
        // options set earlier in the chain.
        return (GlideRequest<TranscodeType>) super.apply(options);
    }
    @Nullable
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        // Centre-crops only for resource types that have a matching transformation; other types
        // load untransformed instead of failing.
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }
    @Nullable
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }
    @Nullable
    @CheckResult
    @Override
    public <T> GlideRequest<TranscodeType> set(@NonNull Option<T> option, @NonNull T value) {
        // Sets one typed Option; the value's type must match the Option's type parameter.
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }
    @Nullable
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
        // Fits the image inside the target, again only for resource types that support the
        // transformation.
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    @NonNull
    @CheckResult

    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        // Passing true decodes frames of animated resources on Glide's separate animation
        // executor.
        return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
    }
}

/*
 * Request options whose overrides only narrow return types, so chained calls keep returning
 * AppRequestOptions. Each method calls RequestOptions and casts the result. The parent returns
 * this object, or a modified clone when autoClone is on, and both keep the runtime class.
 * AppRequestManager.setRequestOptions converts other option objects into this type.
 */
package app.support;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.Priority;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class AppRequestOptions extends RequestOptions {
    @Override
    public AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public AppRequestOptions placeholder(int resourceId) {
        return (AppRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public <Y> AppRequestOptions set(com.bumptech.glide.load.Option<Y> option, Y arg) {
        return (AppRequestOptions) super.set(option, arg);
    }

    @Override
    public AppRequestOptions signature(Key signature) {
        return (AppRequestOptions) super.signature(signature);
    }

    @Override
    public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
        // Glide accepts only values from 0 to 1 and throws IllegalArgumentException otherwise.
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }
    @Override
    public AppRequestOptions skipMemoryCache(boolean skip) {
        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public AppRequestOptions theme(Resources.Theme theme) {
        return (AppRequestOptions) super.theme(theme);
    }

    @Override
    public AppRequestOptions transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    /**
     * Freezes these options. Later changes throw IllegalStateException unless autoClone is on; in
     * that case each change returns a modified copy and leaves this object unchanged.
     */
    @Override
    public AppRequestOptions lock() {
        return (AppRequestOptions) super.lock();
    }

    @Override
    public AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }
    @Override
    public AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    /**
     * Sizes are in pixels and replace the view's measured size as the target.
     */
    @Override
    public AppRequestOptions override(int targetWidth, int targetHeight) {
        return (AppRequestOptions) super.override(targetWidth, targetHeight);
    }

    /**
     * Merges another options object into this one; only the options the other object marked as set
     * overwrite values here, and unset ones keep their current value.
     */
    @Override
    public AppRequestOptions apply(BaseRequestOptions<?> other) {
        return (AppRequestOptions) super.apply(other);
    }

    /**
     * Locks the options and turns on copy-on-change, so shared defaults can be handed out and each
     * caller's changes land in its own copy.
     */
    @Override
    public AppRequestOptions autoClone() {
        return (AppRequestOptions) super.autoClone();
    }

    /**
     * The copy has its own option and transformation maps and is unlocked, so it can be changed
     * even when this object is locked.
     */
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions decode(Class<?> decodeClass) {
        return (AppRequestOptions) super.decode(decodeClass);
    }

    @Override
    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        // Decides which of source data and decoded resources are written to and read from disk.
        return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public AppRequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public AppRequestOptions useAnimationPool(boolean flag) {
        return (AppRequestOptions) super.useAnimationPool(flag);
    }

}

package app.support;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.Priority;

import g2.a_2;
import g2.g_2;

import p1.f_2;

import r1.j_2;

/**
 * Each override only delegates to the parent and narrows the return type, so chained calls keep
 * yielding AppRequestOptions without casts at the call site. Each cast succeeds only while the
 * parent returns an instance of this class. A ClassCastException here means it returned some other
 * class.
 */
public final class AppRequestOptions extends g_2 {
    @Override
    public AppRequestOptions W(Priority priory) {
        return (AppRequestOptions) super.W(priory);
    }

    @Override
    public AppRequestOptions V(int timeout) {
        return (AppRequestOptions) super.V(timeout);
    }

    @Override
    public <Y> AppRequestOptions c0(p1.g_2<Y> option, Y arg) {
        return (AppRequestOptions) super.c0(option, arg);
    }

    @Override
    public AppRequestOptions d0(f_2 weightedSize) {
        return (AppRequestOptions) super.d0(weightedSize);
    }

    @Override
    public AppRequestOptions e0(float sizeMultiplier) {
        return (AppRequestOptions) super.e0(sizeMultiplier);
    }
    @Override
    public AppRequestOptions f0(boolean onlyFromMemory) {
        return (AppRequestOptions) super.f0(onlyFromMemory);
    }

    @Override
    public AppRequestOptions g0(Resources.Theme theme) {
        return (AppRequestOptions) super.g0(theme);
    }

    @Override
    public AppRequestOptions i0(p1.l_2<Bitmap> transformation) {
        return (AppRequestOptions) super.i0(transformation);
    }

    @Override
    public AppRequestOptions O() {
        return (AppRequestOptions) super.O();
    }

    @Override
    public AppRequestOptions P() {
        return (AppRequestOptions) super.P();
    }
    @Override
    public AppRequestOptions Q() {
        return (AppRequestOptions) super.Q();
    }

    @Override
    public AppRequestOptions R() {
        return (AppRequestOptions) super.R();
    }

    @Override
    public AppRequestOptions U(int targetWidth, int targetHeight) {
        return (AppRequestOptions) super.U(targetWidth, targetHeight);
    }

    /**
     * Options of any other class can be merged in; the result is still cast back to this class.
     */
    @Override
    public AppRequestOptions a(a_2<?> other) {
        return (AppRequestOptions) super.a(other);
    }

    @Override
    public AppRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    /**
     * Copies must keep the subclass type so that a cloned template can still be chained as
     * AppRequestOptions.
     */
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions d(Class<?> decodeClass) {
        return (AppRequestOptions) super.d(decodeClass);
    }

    @Override
    public AppRequestOptions e(j_2 diskCacheStrategy) {
        return (AppRequestOptions) super.e(diskCacheStrategy);
    }

    @Override
    public AppRequestOptions f(y1.l_2 downsampleStrategy) {
        return (AppRequestOptions) super.f(downsampleStrategy);
    }

    @Override
    public AppRequestOptions l0(boolean useAlternateCacheKey) {
        return (AppRequestOptions) super.l0(useAlternateCacheKey);
    }

}

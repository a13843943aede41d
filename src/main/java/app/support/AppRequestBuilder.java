package app.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.Priority;

import g2.a_2;
import g2.f_2;

import p1.b_2;
import p1.g_2;

import r1.j_2;

/**
 * Follows the same pattern as AppRequestOptions. Each override delegates and casts, so a chain
 * started from AppRequestManager stays an AppRequestBuilder with the same TranscodeType all the
 * way to the end. Every cast holds only while the parent returns this same builder class.
 */
public class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> {
    /**
     * Package-private: instances come from AppRequestManager.i. That method passes the manager
     * itself along with its fields d and e.
     */
    AppRequestBuilder(
            com.bumptech.glide.Glide glide,
            com.bumptech.glide.RequestManager requestManager,
            Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }


    @Override
    public AppRequestBuilder<TranscodeType> m0(f_2<TranscodeType> requestListener) {
        return (AppRequestBuilder<TranscodeType>) super.m0(requestListener);
    }

    /**
     * Options of any type are accepted. AppRequestManager.y wraps non-AppRequestOptions values,
     * but this method does not.
     */
    @Override
    public AppRequestBuilder<TranscodeType> a(a_2<?> requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    /**
     * Clones keep the subclass, so copies taken from a template builder can still be chained
     * without casts.
     */
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> d(Class<?> clazz) {
        return (AppRequestBuilder<TranscodeType>) super.d(clazz);
    }

    @Override
    public AppRequestBuilder<TranscodeType> e(j_2 strategy) {
        return (AppRequestBuilder<TranscodeType>) super.e(strategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> f(y1.l_2 downsampleStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.f(downsampleStrategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> h(b_2 signature) {
        return (AppRequestBuilder<TranscodeType>) super.h(signature);
    }

    @Override
    public AppRequestBuilder<TranscodeType> A0(Integer resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.A0(resourceId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> B0(Object model) {
        return (AppRequestBuilder<TranscodeType>) super.B0(model);
    }

    @Override
    public AppRequestBuilder<TranscodeType> C0(String string) {
        return (AppRequestBuilder<TranscodeType>) super.C0(string);
    }

    @Override
    public AppRequestBuilder<TranscodeType> O() {
        return (AppRequestBuilder<TranscodeType>) super.O();
    }

    @Override
    public AppRequestBuilder<TranscodeType> P() {
        return (AppRequestBuilder<TranscodeType>) super.P();
    }

    @Override
    public AppRequestBuilder<TranscodeType> Q() {
        return (AppRequestBuilder<TranscodeType>) super.Q();
    }

    @Override
    public AppRequestBuilder<TranscodeType> R() {
        return (AppRequestBuilder<TranscodeType>) super.R();
    }

    @Override
    public AppRequestBuilder<TranscodeType> U(int width, int height) {
        return (AppRequestBuilder<TranscodeType>) super.U(width, height);
    }

    @Override
    public AppRequestBuilder<TranscodeType> V(int durationMillis) {
        return (AppRequestBuilder<TranscodeType>) super.V(durationMillis);
    }

    @Override
    public AppRequestBuilder<TranscodeType> W(Priority priority) {
        return (AppRequestBuilder<TranscodeType>) super.W(priority);
    }

    /**
     * The value type Y is tied to the option's type parameter, so a mismatched value fails at
     * compile time.
     */
    @Override
    public <Y> AppRequestBuilder<TranscodeType> c0(g_2<Y> option, Y value) {
        return (AppRequestBuilder<TranscodeType>) super.c0(option, value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> d0(p1.f_2 weightedSize) {
        return (AppRequestBuilder<TranscodeType>) super.d0(weightedSize);
    }

    @Override
    public AppRequestBuilder<TranscodeType> e0(float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>) super.e0(sizeMultiplier);
    }

    @Override
    public AppRequestBuilder<TranscodeType> f0(boolean onlyFromMemory) {
        return (AppRequestBuilder<TranscodeType>) super.f0(onlyFromMemory);
    }

    @Override
    public AppRequestBuilder<TranscodeType> g0(Resources.Theme theme) {
        return (AppRequestBuilder<TranscodeType>) super.g0(theme);
    }

    @Override
    public AppRequestBuilder<TranscodeType> i0(p1.l_2<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.i0(transformation);
    }

    @Override
    public AppRequestBuilder<TranscodeType> l0(boolean useAlternateCacheKey) {
        return (AppRequestBuilder<TranscodeType>) super.l0(useAlternateCacheKey);
    }

}

package app.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.Lifecycle;

import g2.g_2;

public class AppRequestManager extends com.bumptech.glide.RequestManager {
    public AppRequestManager(com.bumptech.glide.Glide glide, Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Builds the subclass directly instead of casting. The casts in j, k, r, s and load succeed
     * only if the parent creates its builders through this method.
     */
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> i(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<ResourceType>(d, this, resourceClass, e);
    }

    @Override
    public AppRequestBuilder<Bitmap> j() {
        return (AppRequestBuilder<Bitmap>) super.j();
    }

    @Override
    public AppRequestBuilder<Drawable> k() {
        return (AppRequestBuilder<Drawable>) super.k();
    }

    @Override
    public AppRequestBuilder<Drawable> r(Integer resourceId) {
        return (AppRequestBuilder<Drawable>) super.r(resourceId);
    }

    @Override
    public AppRequestBuilder<Drawable> s(Object object) {
        return (AppRequestBuilder<Drawable>) super.s(object);
    }

    /**
     * This is not an override. t itself keeps the parent's declared return type, and load offers
     * the same call typed as AppRequestBuilder.
     */
    public AppRequestBuilder<Drawable> load(String string) {
        return (AppRequestBuilder<Drawable>) super.t(string);
    }

    /**
     * Wraps options of any other class in a new AppRequestOptions, so the parent only ever
     * receives AppRequestOptions from here. Values already of that class pass through unchanged.
     */
    @Override
    protected void y(g_2 options) {
        options = options instanceof AppRequestOptions
                ? options
                : new AppRequestOptions().a(options);
        super.y(options);
    }
}

/*
 * A Glide request manager whose entry points return AppRequestBuilder, so callers get the narrowed
 * builder type. The as method constructs the builder, and the other overrides cast what the parent
 * returns. setRequestOptions makes sure the default options stored on the manager are
 * AppRequestOptions.
 */
package app.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.Lifecycle;

import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends com.bumptech.glide.RequestManager {
    public AppRequestManager(com.bumptech.glide.Glide glide, Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Builds the subclass directly instead of casting. The casts in asBitmap, asDrawable and load
     * succeed only if the parent creates its builders through this method.
     */
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<ResourceType>(glide, this, resourceClass, context);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public AppRequestBuilder<Drawable> load(Integer resourceId) {
        // Each load overload picks Drawable as the transcode type, the same as asDrawable().
        return (AppRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Object object) {
        return (AppRequestBuilder<Drawable>) super.load(object);
    }

    @Override
    public AppRequestBuilder<Drawable> load(String string) {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Options already of the app type are kept as given. Any other options are copied onto a
        // fresh AppRequestOptions by apply, which merges every option set in the argument, so the
        // stored defaults are an AppRequestOptions here.
        options = options instanceof AppRequestOptions
                ? options
                : new AppRequestOptions().apply(options);
        super.setRequestOptions(options);
    }
}

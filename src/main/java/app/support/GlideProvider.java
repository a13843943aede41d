/*
 * Returns Glide's request manager for a context as AppRequestManager, whose methods return
 * AppRequestBuilder.
 */
package app.support;

import android.content.Context;

public final class GlideProvider {

    public static AppRequestManager getRequestManager(Context context) {
        return (AppRequestManager) com.bumptech.glide.Glide.with(context);
    }

}

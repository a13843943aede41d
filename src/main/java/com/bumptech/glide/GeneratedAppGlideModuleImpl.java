/*
 * Relays Glide's option, component and manifest-parsing hooks to one GlideAppModule built with
 * this instance. It also gives Glide a factory for its request managers.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import app.support.AppRequestManager;
import jp.norriza.user.helper.GlideAppModule;

/**
 * Written by hand in place of Glide's annotation processor output; Glide loads it by name. It
 * applies the app's GlideAppModule and makes Glide build AppRequestManager instances, which
 * GlideProvider casts to.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final GlideAppModule appGlideModule;

  /**
   * The context is unused; the module is built without one.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new GlideAppModule();
  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // The constructor reference fits because AppRequestManager's constructor takes the factory's
    // build parameters in the same order.
    return AppRequestManager::new;
  }
}

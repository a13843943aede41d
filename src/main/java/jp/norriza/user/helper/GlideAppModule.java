package jp.norriza.user.helper;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide の GeneratedAppGlideModule を実装するためのクラス
 */
public final class GlideAppModule extends AppGlideModule {
}

package jp.norriza.user.helper;

import e2.a_2;

/**
 * Glide の GeneratedAppGlideModule を実装するためのクラス
 */
public final class GlideAppModule extends a_2 {
}

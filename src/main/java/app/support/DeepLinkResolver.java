package app.support;

import android.net.Uri;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import webview.WebNavigationViewModel;

public final class DeepLinkResolver {

    public static final DeepLinkResolver INSTANCE = new DeepLinkResolver();

    /**
     * Keys are exact deep-link paths, and each value is a relative path ending in "/". There is no
     * prefix matching, so "auth-reserve" and "auth" are separate entries.
     */
    private static HashMap<String, String> pathMap = new HashMap<>();

    private DeepLinkResolver() {
        // プライベートコンストラクタでインスタンス生成を防ぐ
    }

    static {
        // Login
        pathMap.put("login", "login/");

        // Social Login 連携
        pathMap.put("auth", "social-regist/auth/");
        pathMap.put("auth-reserve-confirm", "reserve/confirm/");
        pathMap.put("auth-reserve", "social-regist/auth/reservation/");

        pathMap.put("auth-order-confirm", "order/confirm/");
        pathMap.put("auth-order", "social-regist/auth/order/");

        pathMap.put("auth-quote-confirm", "quote/confirm/");
        pathMap.put("auth-quote", "social-regist/auth/quote/");

        pathMap.put("auth-message-confirm", "message/confirm/");
        pathMap.put("auth-message", "social-regist/auth/message/");

        pathMap.put("auth-mypage", "mypage/account/social-login/");
        pathMap.put("auth-mypage-account", "mypage/account/");
    }

    public final String buildRedirectUrl(Uri uriData, String schema) {
        Intrinsics.checkNotNullParameter(uriData, "uriData");
        Intrinsics.checkNotNullParameter(schema, "schema");

        String deepLink = uriData.toString();
        String query = uriData.getQuery();

        String pathSegment = StringsKt.split(
                StringsKt.replace(deepLink, schema + "://", "", false),
                new String[]{"?"}, false, 0).get(0);

        if (pathMap.containsKey(pathSegment)) {
            Uri baseUri = Uri.parse(WebNavigationViewModel.Companion.getBaseUrl());
            String targetPath = pathMap.get(pathSegment);
            // The query is joined as plain text after the mapped path, giving for example the base
            // URL followed by "social-regist/auth/order/?x=1".
            Uri redirectUri = Uri.withAppendedPath(baseUri, query == null ? targetPath : targetPath + "?" + query);
            return redirectUri.toString();
        }

        // An unmapped path returns null, and the caller decides what to load.
        return null;
    }

    /**
     * Substring test, so each prefix matches anywhere in the string, not only at its start.
     */
    public final boolean isOAuthUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return StringsKt.contains(url, "https://auth.login.yahoo.co.jp/", false)
                || StringsKt.contains(url, "https://access.line.me/", false);
    }
}

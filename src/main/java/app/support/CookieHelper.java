/*
 * Reads and writes WebView cookies through the process-wide CookieManager, and persists two
 * cookie-derived values, a session cookie string and a GTM uid, in the private "UserCookie"
 * SharedPreferences file. All cookie lookups use one pattern: the cookie header for a URL is
 * matched against a regex that captures the text after key= up to the next semicolon. The save
 * methods take effect only once the WebView holds the cookie; the get methods and clearGtmUid then
 * read what was stored. The remaining helpers compare or test URL paths, and the three path*
 * methods go through normalizePath, which makes every path end in a slash.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.norriza.user.R;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class CookieHelper {

    public static final CookieHelper INSTANCE = new CookieHelper();

    private CookieHelper() {
        // プライベートコンストラクタでシングルトン化
    }

    /**
     * Returns a Matcher that has not been run yet, so callers must call matches() before group(1).
     * A missing cookie header is replaced by an empty string, which cannot match because the
     * pattern requires key=.
     */
    private static final Matcher getCookieMatcher(String key, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(url);

        // Example: for key "sid" and cookie "a=1; sid=xyz; b=2", the whole string matches and
        // group(1) is "xyz". The \b stops "xsid=1" from matching key "sid".
        String regex = String.format(".*\\b%s=([^;]+).*", Arrays.copyOf(new Object[]{key}, 1));
        Intrinsics.checkNotNullExpressionValue(regex, "format(...)");

        Matcher matcher = Pattern.compile(regex).matcher(cookie != null ? cookie : "");
        Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");

        return matcher;
    }

    /**
     * Returns null at once when no cookie is set for the URL, and also returns null when the key
     * is absent from the cookie.
     */
    public static final String getCookieValue(String url, String key) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(key, "key");

        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(url);

        if (cookie == null) return null;

        String regex = String.format(".*\\b%s=([^;]+).*", Arrays.copyOf(new Object[]{key}, 1));
        Intrinsics.checkNotNullExpressionValue(regex, "format(...)");

        Matcher matcher = Pattern.compile(regex).matcher(cookie);

        return matcher.matches() ? matcher.group(1) : null;
    }

    public static final String getGtmUid(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // Holds the value saveGtmUid stored; it is null until a save has matched once, and again
        // after clearGtmUid.
        SharedPreferences prefs = context.getSharedPreferences("UserCookie", Context.MODE_PRIVATE);
        return prefs.getString("GtmUid", null);
    }

    public static final String getSessionCookie(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // Holds the string saveSessionCookie stored; it is null until that method has found the
        // session cookie.
        SharedPreferences prefs = context.getSharedPreferences("UserCookie", Context.MODE_PRIVATE);
        return prefs.getString("Cookie", null);
    }

    /**
     * Compares hosts only, so scheme, port and path are ignored. A host argument without a scheme
     * parses with a null host, so it equals only a URL whose host is also null.
     */
    public static final boolean isSameHost(String url, String host) {
        Intrinsics.checkNotNullParameter(host, "host");

        if (url == null) return false;

        Uri hostUri = Uri.parse(host);
        Uri targetUri = Uri.parse(url);

        return Intrinsics.areEqual(targetUri.getHost(), hostUri.getHost());
    }

    /**
     * Ignores host and query. Slashes are stripped from both ends before the comparison, so the
     * paths "/a/b/" and "/a/b" both become "a/b" and are equal.
     */
    public static final boolean isSamePath(String url1, String url2) {
        if (url1 == null || url2 == null) return false;

        Uri uri1 = Uri.parse(url1);
        Uri uri2 = Uri.parse(url2);

        if (uri1 == null || uri1.getPath() == null || uri2 == null || uri2.getPath() == null) {
            return false;
        }

        String path1 = uri1.getPath();

        Intrinsics.checkNotNull(path1);

        // Removes the run of slashes at each end, so "//shop/" becomes "shop".
        String normalizedPath1 = new Regex("^/+|/+$").replace(path1, "");
        String path2 = uri2.getPath();

        Intrinsics.checkNotNull(path2);

        String normalizedPath2 = new Regex("^/+|/+$").replace(path2, "");

        return Intrinsics.areEqual(normalizedPath1, normalizedPath2);
    }

    /**
     * Case-sensitive substring test on the slash-terminated path. A null url or a null path gives
     * false.
     */
    public static final boolean pathContains(String url, String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");

        String normalizedPath = normalizePath(url);
        return normalizedPath != null ? StringsKt.contains(normalizedPath, keyword, false) : false;
    }

    /**
     * The pattern is a regex searched anywhere in the normalized path, so it needs ^ or $ to match
     * the whole path. The path it sees always ends in "/".
     */
    public static final boolean pathMatches(String url, String pattern) {
        Intrinsics.checkNotNullParameter(pattern, "pattern");

        String normalizedPath = normalizePath(url);
        if (normalizedPath == null) return false;

        return new Regex(pattern).containsMatchIn(normalizedPath);
    }

    /**
     * Because the path always ends in "/", the keyword "/shop/" also matches the URL path "/shop".
     */
    public static final boolean pathStartsWith(String url, String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");

        String normalizedPath = normalizePath(url);
        return normalizedPath != null ? StringsKt.startsWith(normalizedPath, keyword, false) : false;
    }

    /**
     * Appends "/" only when it is missing, so "/shop" becomes "/shop/" and "/" stays "/".
     */
    public static final String normalizePath(String url) {
        if (url == null) return null;

        Uri uri = Uri.parse(url);
        String path = uri.getPath();

        if (path == null) return null;

        return !StringsKt.endsWith(path, '/', false)
                ? path + "/"
                : path;
    }

    /**
     * Returns false when nothing is stored. Otherwise it removes the value synchronously with
     * commit and returns whether the write succeeded.
     */
    public static final boolean clearGtmUid(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        String uid = getGtmUid(context);
        if (uid == null) return false;

        SharedPreferences prefs = context.getSharedPreferences("UserCookie", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("GtmUid");
        return editor.commit();
    }

    public static final void setCookie(String url, String key, String value) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");

        CookieManager cookieManager = CookieManager.getInstance();
        // Turns cookie acceptance on for the whole process before writing.
        cookieManager.setAcceptCookie(true);

        // Writes "key=value;" with no Domain, Path or Expires attribute.
        String cookieString = String.format("%s=%s;", Arrays.copyOf(new Object[]{key, value}, 2));
        Intrinsics.checkNotNullExpressionValue(cookieString, "format(...)");

        cookieManager.setCookie(url, cookieString);
        // flush writes the cookie store to persistent storage now instead of waiting for a later
        // save.
        CookieManager.getInstance().flush();
    }

    /**
     * The cookie name comes from the connect_session_id string resource. The stored text is built
     * from the cookie_format resource, that name and the captured value. It is written only when
     * the cookie is found, so an earlier stored value stays otherwise.
     */
    public static final void saveSessionCookie(Context context, String url) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");

        String sessionId = context.getString(R.string.connect_session_id);
        Intrinsics.checkNotNullExpressionValue(sessionId, "getString(...)");

        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(url);

        String regex = String.format(".*\\b%s=([^;]+).*", Arrays.copyOf(new Object[]{sessionId}, 1));
        Intrinsics.checkNotNullExpressionValue(regex, "format(...)");

        Matcher matcher = Pattern.compile(regex).matcher(cookie != null ? cookie : "");

        if (matcher.matches()) {
            SharedPreferences prefs = context.getSharedPreferences("UserCookie", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            String format = context.getString(R.string.cookie_format);
            Intrinsics.checkNotNullExpressionValue(format, "getString(...)");

            String cookieValue = String.format(format, Arrays.copyOf(new Object[]{sessionId, matcher.group(1)}, 2));
            Intrinsics.checkNotNullExpressionValue(cookieValue, "format(...)");

            editor.putString("Cookie", cookieValue);
            // apply writes asynchronously, unlike the commit in clearGtmUid.
            editor.apply();
        }
    }

    /**
     * Follows the same flow as saveSessionCookie but goes through getCookieMatcher and stores only
     * the raw captured value.
     */
    public static final void saveGtmUid(Context context, String url) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");

        String gtmKey = context.getString(R.string.cookie_gtm_uid);
        Intrinsics.checkNotNullExpressionValue(gtmKey, "getString(...)");

        Matcher matcher = getCookieMatcher(gtmKey, url);

        if (matcher.matches()) {
            String uid = matcher.group(1);
            SharedPreferences prefs = context.getSharedPreferences("UserCookie", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("GtmUid", uid);
            editor.apply();
        }
    }

    /**
     * Requires an https scheme and an exact string match of the host. A null host always gives
     * false.
     */
    public static final boolean isHttpsUrlWithHost(String url, String host) {
        Intrinsics.checkNotNullParameter(url, "url");

        if (host == null) return false;

        Uri uri = Uri.parse(url);

        return URLUtil.isHttpsUrl(url) && Intrinsics.areEqual(uri.getHost(), host);
    }
}

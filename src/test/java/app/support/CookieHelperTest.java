/*
 * Tests CookieHelper's URL rules and its copying of WebView cookies into app storage. The path
 * rules look at the path only: pathStartsWith is anchored at the path's start, while pathMatches
 * searches anywhere in it. Saving stores nothing while a cookie is absent, and clearing the uid
 * leaves the session cookie.
 */
package app.support;

import static jp.norriza.user.RobolectricHost.BASE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CookieHelperTest {
    @Test
    public void pathRulesCompareThePathOnly() {
        assertTrue(CookieHelper.pathStartsWith(BASE + "reserve/thanks/?id=1", "/reserve/thanks/"));
        // A path without its trailing slash still meets a prefix that ends in one.
        assertTrue(CookieHelper.pathStartsWith(BASE + "mypage", "/mypage/"));
        // The same segments deeper in the path do not count.
        assertFalse(CookieHelper.pathStartsWith(BASE + "shop/reserve/thanks/", "/reserve/thanks/"));
        // pathMatches finds the pattern anywhere in the path (the form patterns of WebNavigationViewModel)
        assertTrue(CookieHelper.pathMatches(BASE + "reserve/shop-1/form", "/reserve/(?!.*(confirm|thanks)).+/.+"));
        // The lookahead rejects a path that has confirm or thanks after /reserve/.
        assertFalse(CookieHelper.pathMatches(BASE + "reserve/confirm/shop-1/", "/reserve/(?!.*(confirm|thanks)).+/.+"));
        assertTrue(CookieHelper.pathMatches(BASE + "member/login/?next=/", "/login/"));
        assertTrue(CookieHelper.pathContains(BASE + "mypage/inbox/detail/1/", "inbox"));
        // The query and fragment are dropped, and a trailing slash is added.
        assertEquals("/mypage/", CookieHelper.normalizePath(BASE + "mypage?tab=1#top"));

        // isSamePath ignores hosts and trailing slashes, but different paths still differ.
        assertTrue(CookieHelper.isSamePath(BASE + "shop/list/", "https://other.example/shop/list"));
        assertFalse(CookieHelper.isSamePath(BASE + "shop/list/", BASE + "shop/"));
        // Scheme and port do not matter, a subdomain does, and null gives false.
        assertTrue(CookieHelper.isSameHost("http://service.example:8080/a", BASE));
        assertFalse(CookieHelper.isSameHost("https://www.service.example/", BASE));
        assertFalse(CookieHelper.isSameHost(null, BASE));
        // Requires https and exactly this host.
        assertTrue(CookieHelper.isHttpsUrlWithHost(BASE + "a/", "service.example"));
        assertFalse(CookieHelper.isHttpsUrlWithHost("http://service.example/a/", "service.example"));
        assertFalse(CookieHelper.isHttpsUrlWithHost("https://sub.service.example/", "service.example"));
    }

    @Test
    public void sessionCookieAndGtmUidAreSavedFromTheWebViewCookies() {
        Application app = RuntimeEnvironment.getApplication();
        // Nothing saved while the cookies are absent.
        CookieHelper.saveSessionCookie(app, BASE);
        CookieHelper.saveGtmUid(app, BASE);
        assertNull(CookieHelper.getSessionCookie(app));
        assertNull(CookieHelper.getGtmUid(app));
        assertFalse(CookieHelper.clearGtmUid(app));

        // xconnect.sid only ends with the name, so the lookup must match the whole cookie name.
        CookieHelper.setCookie(BASE, "xconnect.sid", "other");
        CookieHelper.setCookie(BASE, "connect.sid", "s%3Aabc");
        CookieManager.getInstance().setCookie(BASE, "gtm_uid=GTM-42");
        // The value comes back exactly as stored, still percent-encoded.
        assertEquals("s%3Aabc", CookieHelper.getCookieValue(BASE, "connect.sid"));
        CookieHelper.saveSessionCookie(app, BASE);
        CookieHelper.saveGtmUid(app, BASE);
        // The session cookie is saved as name=value, while the uid is saved as its bare value.
        assertEquals("connect.sid=s%3Aabc", CookieHelper.getSessionCookie(app));
        assertEquals("GTM-42", CookieHelper.getGtmUid(app));

        assertTrue(CookieHelper.clearGtmUid(app));
        assertNull(CookieHelper.getGtmUid(app));
        assertEquals("connect.sid=s%3Aabc", CookieHelper.getSessionCookie(app));
    }
}

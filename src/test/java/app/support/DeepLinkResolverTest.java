/*
 * Checks the singleton DeepLinkResolver against custom-scheme callback URIs and login URLs, under
 * Robolectric so that android.net.Uri parses for real. buildRedirectUrl turns a URI's host into a
 * page under the base URL and keeps the query string; isOAuthUrl tells the login pages it
 * recognizes apart from other sign-in URLs.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkResolverTest {
    private final DeepLinkResolver resolver = DeepLinkResolver.INSTANCE;

    @Test
    public void schemeReturnsMapToPagesOfTheBaseUrl() {
        // The host chooses the page path, and the query "code=1&state=x" is appended unchanged
        // after that path's trailing slash.
        assertEquals("https://service.example/social-regist/auth/order/?code=1&state=x",
                resolver.buildRedirectUrl(Uri.parse("norriza-yahoo://auth-order?code=1&state=x"), "norriza-yahoo"));
        assertEquals("https://service.example/reserve/confirm/?code=2",
                resolver.buildRedirectUrl(Uri.parse("norriza-line://auth-reserve-confirm?code=2"), "norriza-line"));
        assertEquals("https://service.example/mypage/account/?code=3",
                resolver.buildRedirectUrl(Uri.parse("norriza-line://auth-mypage-account?code=3"), "norriza-line"));
        // A host with no mapped page yields null, not a fallback URL.
        assertNull(resolver.buildRedirectUrl(Uri.parse("norriza-line://auth-unknown?code=4"), "norriza-line"));
    }

    @Test
    public void onlyYahooAndLineLoginsAreOAuthUrls() {
        assertTrue(resolver.isOAuthUrl("https://auth.login.yahoo.co.jp/yconnect/v2/authorization?x=1"));
        assertTrue(resolver.isOAuthUrl("https://access.line.me/oauth2/v2.1/authorize"));
        // An authorization URL from a different provider is rejected.
        assertFalse(resolver.isOAuthUrl("https://appleid.apple.com/auth/authorize"));
    }
}

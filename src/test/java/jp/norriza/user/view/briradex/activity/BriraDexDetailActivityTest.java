/*
 * Tests the campaign detail screen: it opens the URL passed as "load_url", and its back handling,
 * app-bar buttons and call bar all depend on the URL last reported to onPageStarted. setUp builds
 * the activity with that intent, takes the AppBarBaseBinding from the WebView's layout and keeps
 * the shadow's WebViewClient. pageStarted plays the page's part and then flushes the binding, so
 * visibility changes driven by data binding apply before the assertions read them. Back-navigation
 * counts come from the shadow WebView, which records goBack calls instead of performing them.
 */
package jp.norriza.user.view.briradex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import app.databinding2.AppBarBaseBinding;
import jp.norriza.phone.view.PhoneActivity;
import jp.norriza.user.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BriraDexDetailActivityTest {

    private static final String CAMPAIGN_URL = "https://service.example/campaign/summer/";
    private static final String SUB_PAGE_URL = "https://service.example/campaign/summer/detail/";

    private BriraDexDetailActivity activity;
    private AppBarBaseBinding binding;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void setUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BriraDexDetailActivity.class)
                .putExtra("load_url", CAMPAIGN_URL);
        activity = Robolectric.buildActivity(BriraDexDetailActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.webView);
        // findBinding works from any view inside the bound layout, so the WebView is enough to
        // reach the binding.
        binding = DataBindingUtil.findBinding(webView);
        client = shadowOf(webView).getWebViewClient();
    }

    // The page's part: the WebView starts loading url.
    private void pageStarted(String url) {
        client.onPageStarted(webView, url, null);
        // Bindings are normally applied on a later frame. Flushing them here makes closeButton and
        // the web-back button reflect this URL right away.
        binding.executePendingBindings();
    }

    @Test
    public void systemBackGoesBackInThePageAndClosesOnTheCampaignPage() {
        assertEquals(CAMPAIGN_URL, shadowOf(webView).getLastLoadedUrl());
        pageStarted(SUB_PAGE_URL);
        // With history available and a sub page showing, system back calls goBack on the WebView
        // instead of closing the screen.
        shadowOf(webView).setCanGoBack(true);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        pageStarted(CAMPAIGN_URL);
        // canGoBack is still true from before, so closing here follows from being on the campaign
        // URL, not from an empty history.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appBarShowsCloseOnTheCampaignPageAndWebBackOnOthers() {
        pageStarted(CAMPAIGN_URL);
        // Picked by position, as the second child of the close button's parent, so reordering that
        // parent's children would break this test.
        View webBack = ((ViewGroup) binding.closeButton.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, binding.closeButton.getVisibility());
        assertEquals(View.GONE, webBack.getVisibility());

        pageStarted(SUB_PAGE_URL);
        assertEquals(View.GONE, binding.closeButton.getVisibility());
        assertEquals(View.VISIBLE, webBack.getVisibility());
        shadowOf(webView).setCanGoBack(true);
        webBack.performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        pageStarted(CAMPAIGN_URL);
        binding.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callBarShowsDuringACallAndReturnsToTheCallScreen() {
        assertEquals(View.GONE, binding.headerLayout.getVisibility());
        activity.sendBroadcast(new Intent("USER_ACTION_CALL_CONNECTED"));
        // The broadcast is only delivered when the main looper runs, so the bar stays hidden until
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, binding.headerLayout.getVisibility());

        binding.headerLayout.performClick();

        // Read from the application's shadow, with the class and the resume action both checked,
        // so the tap must return to the existing call screen rather than start a new call.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhoneActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("USER_ACTION_RESUME_PHONE", started.getAction());
    }
}

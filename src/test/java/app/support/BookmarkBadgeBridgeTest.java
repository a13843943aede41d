package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;

import jp.norriza.user.view.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webservice.WebServiceStub;

/** The page's bookmark.toggleBookmarkBadge(count): the count in the header, which opens the bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkBadgeBridgeTest {

    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void badgeCountShowsInTheHeaderAndOpensTheBookmarks() throws Exception {
        WebServiceStub.shared();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        View decor = activity.getWindow().getDecorView();
        WebView webView = WebAppBridgeTest.find(decor, WebView.class);
        BookmarkBadgeBridge bookmark = (BookmarkBadgeBridge) shadowOf(webView).getJavascriptInterface("bookmark");

        bookmark.toggleBookmarkBadge("3");
        idle();
        TextView count = findText(decor, "3");
        assertTrue(count.isShown());
        count.performClick();
        idle();
        assertEquals("https://service.example/bookmarks/", shadowOf(webView).getLastLoadedUrl());

        bookmark.toggleBookmarkBadge("0");
        idle();
        assertFalse(count.isShown());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

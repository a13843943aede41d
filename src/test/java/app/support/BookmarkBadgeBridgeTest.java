/*
 * Drives the bookmark JavaScript bridge of MainActivity directly. A count shows in a header view,
 * tapping that view loads the bookmarks page into the main WebView, and a count of 0 hides it
 * again. findText searches the window's views depth first for the first TextView showing the given
 * text.
 */
package app.support;

import static jp.norriza.user.RobolectricHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.norriza.user.RobolectricHost;
import jp.norriza.user.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page's bookmark.toggleBookmarkBadge(count): the count in the header, which opens the bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkBadgeBridgeTest {

    @Test
    public void badgeCountShowsInTheHeaderAndOpensTheBookmarks() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = RobolectricHost.launchMainActivity();
        // Gets the object registered on the WebView under the name bookmark.
        BookmarkBadgeBridge bookmark = RobolectricHost.jsInterface(activity, "bookmark");

        bookmark.toggleBookmarkBadge("3");
        // Runs pending main-thread work so the header shows the count before the search.
        idle();
        TextView count = findText(activity.getWindow().getDecorView(), "3");
        // isShown also needs every ancestor of the view to be visible.
        assertTrue(count.isShown());
        count.performClick();
        idle();
        assertEquals("https://service.example/bookmarks/", shadowOf(RobolectricHost.webView(activity)).getLastLoadedUrl());

        bookmark.toggleBookmarkBadge("0");
        idle();
        assertFalse(count.isShown());
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text matches too; a null
        // result means no match in this subtree.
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
}

/*
 * Exposes one method to WebView JavaScript that passes a bookmark badge count, as the raw string
 * the page sends, to the listener given at construction. Parsing the count and choosing a thread
 * are left to the listener, because the call arrives on a WebView background thread.
 */
package app.support;

import android.webkit.JavascriptInterface;

import kotlin.jvm.internal.Intrinsics;

public final class BookmarkBadgeBridge {

    private final BookmarkBadgeListener bookmarkManager;

    public BookmarkBadgeBridge(BookmarkBadgeListener bookmarkManager) {
        Intrinsics.checkNotNullParameter(bookmarkManager, "bookmarkManager");
        this.bookmarkManager = bookmarkManager;
    }

    @JavascriptInterface
    public final void toggleBookmarkBadge(String badgeCount) {
        Intrinsics.checkNotNullParameter(badgeCount, "badgeCount");
        bookmarkManager.onBadgeCountChanged(badgeCount);
    }

    public interface BookmarkBadgeListener {
        void onBadgeCountChanged(String badgeCount);
    }
}

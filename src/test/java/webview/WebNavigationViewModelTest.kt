/*
 * Tests, under Robolectric, how WebNavigationViewModel forces an app update from version info,
 * turns unread counts into tab badges and handles the back button. Every test builds a fresh view
 * model through viewModel(), which wires an in-memory Room campaign database, Retrofit-backed
 * repositories and a SchedulerProvider, and lets a caller swap in its own MessageAPI. Asynchronous
 * results are awaited with waitUntil. Back cases hand in a WebView whose shadow history webView()
 * fills oldest first, then read the loaded URL, the cleared history or navigationUrl.
 */
package webview

import android.content.pm.PackageInfo
import android.webkit.WebView
import about.AboutAppRepository
import androidx.room.Room
import app.network.RetrofitProvider
import briradex.BriraDexRepository
import io.reactivex.rxjava3.core.Observable
import jp.norriza.user.RobolectricHost.waitUntil
import jp.norriza.user.db.CampaignDatabase
import jp.norriza.user.model.TabMenuType
import jp.norriza.user.model.UnreadMessageCount
import jp.norriza.user.network.api.AboutAppApi
import jp.norriza.user.network.api.MessageAPI
import jp.norriza.user.network.api.ServiceUsageAPI
import message.MessageRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scheduler.SchedulerProvider
import serviceusage.ServiceUsageRepository

@RunWith(RobolectricTestRunner::class)
class WebNavigationViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val base = WebNavigationViewModel.baseUrl

    @Test
    fun versionBelowTheServersMinimumForcesAnUpdate() {
        // The stand-in's minimum: 1.8.0, version code 1.
        assertForceUpdate(false, "1.8.0", 1)
        // 10 is above 8 when the parts compare as numbers, so 1.10.0 passes; compared as text it
        // would sort below 1.8.0.
        assertForceUpdate(false, "1.10.0", 1)
        // A lower name forces the update even though code 5 is above the minimum's 1.
        assertForceUpdate(true, "1.7.9", 5)
        // The same name with code 0, below 1, also forces it.
        assertForceUpdate(true, "1.8.0", 0)
        // An unreadable version never locks the user out.
        assertForceUpdate(false, "1.8", 1)
    }

    @Test
    fun eachTabBadgeFollowsItsOwnCount() {
        // Fixed counts that ignore the cookie and platform: messages 2, reservations 0, quotes 5.
        val counts = object : MessageAPI {
            override fun getUnreadMessagesCountObservable(cookie: String, platform: String) =
                Observable.just(UnreadMessageCount(2))
            override fun getUnreadReservationMessageCountObservable(cookie: String, platform: String) =
                Observable.just(UnreadMessageCount(0))
            override fun getUnreadQuoteMessageCount(cookie: String, platform: String) =
                Observable.just(UnreadMessageCount(5))
        }
        val viewModel = viewModel(counts)
        // Subscribed before the cookie is sent, so the first badge list is recorded.
        val badges = viewModel.output.itemsWithBadge.test()
        viewModel.navigationChannels.sessionCookieSubject.accept("connect.sid=member")
        waitUntil { badges.values().isNotEmpty() }
        // Nonzero counts give true: 2 and 5 mark their tabs, and 0 leaves reservations unmarked.
        assertEquals(listOf(TabMenuType.MESSAGES to true, TabMenuType.RESERVATIONS to false,
            TabMenuType.QUOTATIONS to true), badges.values()[0])
    }

    @Test
    fun backNavigationBranches() {
        val viewModel = viewModel()
        // No history: the home page.
        webView(base + "shop/1/").let {
            viewModel.handleBackNavigation(it)
            assertEquals(base, shadowOf(it).lastLoadedUrl)
        }
        // A thanks page: history cleared, the home page.
        webView(base + "shop/1/", base + "order/thanks/").let {
            viewModel.handleBackNavigation(it)
            assertTrue(shadowOf(it).wasClearHistoryCalled())
            assertEquals(base, shadowOf(it).lastLoadedUrl)
        }
        // Logged out: one step back, to the login page.
        webView(base, base + "login/", base + "mypage/").let {
            viewModel.handleBackNavigation(it)
            assertEquals(base + "login/", it.url)
        }
        // An emergency search result opened as the first page: the home page.
        viewModel.navigationUrl.set(base + "shop/1/")
        viewModel.emergencySearchFlag.set(true)
        webView(base + "emergency-search/result/").let {
            viewModel.handleBackNavigation(it)
            assertEquals(base, viewModel.navigationUrl.get())
        }
        // Logged in: the login page is skipped.
        viewModel.loggedIn.set(true)
        webView(base, base + "login/", base + "mypage/").let {
            viewModel.handleBackNavigation(it)
            assertEquals(base, it.url)
        }
    }

    /**
     * forceUpdate starts at the opposite value, so waitUntil passes only once checkAppVersion
     * writes the expected one, not merely because the default already matched.
     */
    private fun assertForceUpdate(expected: Boolean, versionName: String, versionCode: Long) {
        val viewModel = viewModel()
        viewModel.forceUpdate.set(!expected)
        viewModel.checkAppVersion(PackageInfo().apply {
            this.versionName = versionName
            longVersionCode = versionCode
        })
        waitUntil { viewModel.forceUpdate.get() == expected }
    }

    /**
     * Room rejects queries on the main thread unless allowMainThreadQueries is set; only
     * MessageAPI can be swapped, and the other clients always come from RetrofitProvider.
     */
    private fun viewModel(messageApi: MessageAPI = RetrofitProvider.Companion.getWeb().create(MessageAPI::class.java)) =
        WebNavigationViewModel(
            BriraDexRepository(Room.inMemoryDatabaseBuilder(app, CampaignDatabase::class.java)
                .allowMainThreadQueries().build().campaignDao()),
            MessageRepository(messageApi),
            AboutAppRepository(RetrofitProvider.Companion.getApi().create(AboutAppApi::class.java)),
            ServiceUsageRepository(RetrofitProvider.Companion.getWeb().create(ServiceUsageAPI::class.java)),
            SchedulerProvider()
        )

    /**
     * Entries go in oldest first, so the last argument is the newest history entry.
     */
    private fun webView(vararg history: String) = WebView(app).also { webView ->
        history.forEach { shadowOf(webView).pushEntryToHistory(it) }
    }
}

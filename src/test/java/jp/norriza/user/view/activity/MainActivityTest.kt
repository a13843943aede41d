/*
 * Drives MainActivity under Robolectric through its WebView client callbacks, intents and dialogs,
 * and checks the tabs, loaded URLs, cookies, preferences, notifications and SessionInfo that
 * result. Each test starts the activity through launch(), which keeps the controller in a field so
 * later intents can reach the same activity through controller.newIntent. setUp grants
 * notifications before any launch, and tearDown puts back the static base URL, host override and
 * SessionInfo, because these outlive one activity and would carry into the next test. The label
 * and badge helpers reach into each tab's custom view, where a bold typeface marks the selected
 * tab.
 */
package jp.norriza.user.view.activity

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.graphics.Typeface
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.network.HostOverrideInterceptor
import app.support.OrderUsageStore
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import data.SessionInfo
import java.time.Duration
import jp.norriza.user.R
import jp.norriza.user.RobolectricHost.BASE
import jp.norriza.user.RobolectricHost.find
import jp.norriza.user.RobolectricHost.idle
import jp.norriza.user.RobolectricHost.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import webview.WebNavigationViewModel

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the service is looked up on each use; the !! fails the test at once if the
     * system returns none.
     */
    private val notifications get() = app.getSystemService(NotificationManager::class.java)!!
    /**
     * Set only by launch(), so a test that calls controller.newIntent before launch() gets
     * UninitializedPropertyAccessException.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun setUp() {
        // Notifications allowed, so no permission dialog stands in front of the ones under test.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        // These are static values that tests change: the developer dialog changes baseUrl and the
        // login test fills SessionInfo. Resetting them here lets the next test start on BASE with
        // no session.
        WebNavigationViewModel.baseUrl = BASE
        HostOverrideInterceptor.setHostOverride(null)
        SessionInfo.token = null
        SessionInfo.from = null
    }

    @Test
    fun launchShowsHomePageWithFiveTabs() {
        // A signed install, as on a device.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("308201a2a003"))) }
        val activity = launch()
        val tabs = activity.view<TabLayout>()
        // Tab 0 is home. Its label is bold because it is the selected tab at start.
        assertEquals(5, tabs.tabCount)
        assertEquals("ホーム", label(tabs, 0).text)
        assertEquals(Typeface.DEFAULT_BOLD, label(tabs, 0).typeface)
        assertEquals(BASE, shadowOf(activity.view<WebView>()).lastLoadedUrl)
        val cookies = CookieManager.getInstance().getCookie(BASE)
        // The whole cookie string is passed as the failure message, so a failing run shows which
        // cookies were set.
        assertTrue(cookies, cookies.contains("uuid="))
        assertTrue(cookies, cookies.contains("appHash="))
        // Both notification channels must exist once launch() returns, with no notification posted
        // first.
        assertNotNull(notifications.getNotificationChannel(app.getString(R.string.general_notification_channel_id)))
        assertNotNull(notifications.getNotificationChannel(app.getString(R.string.norriza_phone_incoming_notification_channel_id)))
    }

    @Test
    fun tabTapAndInPageTabLinkSwitchTabs() {
        val activity = launch()
        val tabs = activity.view<TabLayout>()
        val webView = activity.view<WebView>()
        // Selecting tab 2 directly, as a tap would. idle() then runs the work the selection posted
        // before the URL is checked.
        tabs.getTabAt(2)!!.select()
        idle()
        assertEquals(BASE + "mypage/inbox/", shadowOf(webView).lastLoadedUrl)
        assertEquals(Typeface.DEFAULT_BOLD, label(tabs, 2).typeface)
        // Exactly one tab is bold: the newly selected tab 2 gains it and tab 0 loses it.
        assertEquals(Typeface.DEFAULT, label(tabs, 0).typeface)

        // True means the client handles this in-page link itself. The category/ path belongs to
        // tab 1, so the client switches to that tab and loads the page there.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, BASE + "category/"))
        idle()
        assertEquals(1, tabs.selectedTabPosition)
        assertEquals(BASE + "category/", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun subPageHidesTabsAndBackGoesToThePreviousPage() {
        val activity = launch()
        val webView = activity.view<WebView>()
        val client = shadowOf(webView).webViewClient
        // The shadow WebView only records calls, so the test builds a two-entry history and then
        // calls the client callbacks itself, as the page would. Without the first entry, back
        // would have nowhere to go.
        shadowOf(webView).pushEntryToHistory(BASE)
        shadowOf(webView).pushEntryToHistory(BASE + "shop/1/")
        client.onPageStarted(webView, BASE + "shop/1/", null)
        idle()
        // Tabs are hidden as soon as a page other than a tab page starts.
        assertEquals(View.GONE, activity.view<TabLayout>().visibility)

        activity.onBackPressedDispatcher.onBackPressed()
        // Back moves the shadow history to BASE. Reporting that URL as a new page start is what
        // brings the tabs back.
        client.onPageStarted(webView, webView.url!!, null)
        idle()
        assertEquals(BASE, webView.url)
        assertEquals(View.VISIBLE, activity.view<TabLayout>().visibility)
    }

    @Test
    fun loginIsCapturedAndLogoutClearsIt() {
        val activity = launch()
        val webView = activity.view<WebView>()
        val client = shadowOf(webView).webViewClient
        // Mode 0 is MODE_PRIVATE. These are the preferences that the activity's login capture
        // writes to.
        val prefs = app.getSharedPreferences("UserCookie", 0)
        // The cookies must be set before onPageFinished, because that callback reads them. With
        // logged_in=true, the value of connect.sid is kept whole under "Cookie", and the gtm_uid
        // value alone is kept under "GtmUid".
        CookieManager.getInstance().setCookie(BASE, "connect.sid=member-new")
        CookieManager.getInstance().setCookie(BASE, "gtm_uid=GTM-7")
        CookieManager.getInstance().setCookie(BASE, "logged_in=true")
        client.onPageFinished(webView, BASE + "mypage/")
        idle()
        assertEquals("connect.sid=member-new", prefs.getString("Cookie", null))
        assertEquals("GTM-7", prefs.getString("GtmUid", null))
        // The phone token arrives after onPageFinished returns, so the test waits on the condition
        // instead of checking it at once.
        waitUntil { SessionInfo.token != null }
        assertEquals("stand-in-voice-token-1002", SessionInfo.token)

        // A notification is posted first so the logout step can be seen to remove it.
        notifications.notify(1, androidx.core.app.NotificationCompat.Builder(app, "general")
            .setSmallIcon(R.drawable.icon_notice).build())
        // The logout step clears GtmUid, every posted notification and both SessionInfo fields.
        // The test does not check the "Cookie" key here.
        CookieManager.getInstance().setCookie(BASE, "logged_in=false")
        client.onPageFinished(webView, BASE)
        idle()
        assertNull(prefs.getString("GtmUid", null))
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
        assertNull(SessionInfo.token)
        assertNull(SessionInfo.from)
    }

    @Test
    fun unreadCountsShowTabBadges() {
        val activity = launch()
        val webView = activity.view<WebView>()
        val tabs = activity.view<TabLayout>()
        CookieManager.getInstance().setCookie(BASE, "connect.sid=member-with-order")
        CookieManager.getInstance().setCookie(BASE, "logged_in=true")
        shadowOf(webView).webViewClient.onPageFinished(webView, BASE)
        // The badges depend on unread counts fetched for the member-with-order session after the
        // page finishes, so the test waits for both badges, on tab 2 and tab 3.
        waitUntil { badge(tabs, 2).visibility == View.VISIBLE && badge(tabs, 3).visibility == View.VISIBLE }
    }

    @Test
    fun orderThanksPageAddsTheQuotationsTab() {
        val activity = launch()
        val webView = activity.view<WebView>()
        val tabs = activity.view<TabLayout>()
        // False means the WebView loads the thanks page itself. The activity still reacts by
        // inserting a sixth tab at index 4, selecting it and recording an order in
        // OrderUsageStore.
        assertFalse(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, BASE + "order/thanks/"))
        waitUntil { tabs.tabCount == 6 }
        assertEquals("見積履歴", label(tabs, 4).text)
        assertEquals(Typeface.DEFAULT_BOLD, label(tabs, 4).typeface)
        assertTrue(OrderUsageStore.hasOrder(app))
    }

    @Test
    fun notificationExtrasAndOAuthReturnsOpenTheirPage() {
        val reservation = BASE + "mypage/reservations/12/"
        // A "url" extra that is already absolute is loaded as given.
        val activity = launch(Intent(app, MainActivity::class.java)
            .putExtra("type", "reservation").putExtra("url", reservation))
        val webView = activity.view<WebView>()
        assertEquals(reservation, shadowOf(webView).lastLoadedUrl)

        // A second intent to the running activity. The relative "/mypage/inbox/7/" is joined to
        // BASE, which ends in "/", without doubling the slash: the result is BASE +
        // "mypage/inbox/7/".
        controller.newIntent(Intent(app, MainActivity::class.java)
            .putExtra("type", "message").putExtra("url", "/mypage/inbox/7/"))
        idle()
        assertEquals(BASE + "mypage/inbox/7/", shadowOf(webView).lastLoadedUrl)

        // An auth-reserve return on the custom scheme is rewritten to the site's social-regist
        // reservation page, and its query "code=abc" is carried over unchanged.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("norriza-yahoo://auth-reserve?code=abc")))
        idle()
        assertEquals(BASE + "social-regist/auth/reservation/?code=abc", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun dynamicLinkOpensItsPageAsAnEmergencySearch() {
        // An app link on the Dynamic Links domain, with the link data that Play services resolved for it
        // (the library reads it from the intent; Play services can't answer here).
        val link = BASE + "emergency-search/?utm_source=line&utm_campaign=spring"
        // The intent names MainActivity explicitly so buildActivity can start it, while keeping
        // the VIEW action and link data of an app link.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://app-links.example/abc"), app, MainActivity::class.java)
        // The link data goes under the extra key that the Dynamic Links library reads. The link's
        // own query, with its utm parameters, must reach the WebView intact.
        SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(null, link, 0, 0L, null, null), intent,
            "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        val activity = launch(intent)
        // A page opened through a dynamic link sets the emergency search flag in the view model.
        assertTrue(activity.viewModel.emergencySearchFlag.get())
        assertEquals(link, shadowOf(activity.view<WebView>()).lastLoadedUrl)
    }

    @Test
    fun externalUrlsLeaveTheAppOrAreRefused() {
        val activity = launch()
        val webView = activity.view<WebView>()
        val client = shadowOf(webView).webViewClient
        // A page on the app's own host is left to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, BASE + "shop/1/"))

        // tel: links are handed to another app: true is returned, and an activity is started with
        // the same URI as its data.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:0312345678"))
        assertEquals(Uri.parse("tel:0312345678"), shadowOf(activity).nextStartedActivity.data)
        // Cleared so that the null check below sees only what the refused URL started.
        shadowOf(activity).clearNextStartedActivities()

        // A foreign host is swallowed: true is returned, nothing is started, and the invalid_url
        // toast is shown.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/"))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(app.getString(R.string.invalid_url), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun outdatedVersionGetsTheForceUpdateDialog() {
        // The stand-in's minimum is 1.8.0.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.7.9"
        val activity = launch()
        // The version check finishes after launch() returns, so the test waits until a dialog is
        // showing.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // Not cancelable, so back or an outside tap cannot dismiss it, and the store button is the
        // only way out.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.findViewById<View>(R.id.force_update_store)!!.performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse(app.getString(R.string.store_page_url)), store.data)
    }

    @Test
    fun developerUrlDialogSwitchesTheHost() {
        val activity = launch()
        // The developer button opens an AlertDialog with a host input.
        activity.findViewById<View>(R.id.switch_tako_button)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.url_input)!!.setText("feature1")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("https://feature1.dev.service.example/", WebNavigationViewModel.baseUrl)
        // The new base URL is loaded at once, as well as being stored.
        assertEquals(WebNavigationViewModel.baseUrl, shadowOf(activity.view<WebView>()).lastLoadedUrl)
        assertEquals("feature1.dev.service.example",
            app.getSharedPreferences("development_environment", 0).getString("hostName", null))
    }

    @Test
    fun pageLoadShowsItsProgressAndAStalledOneTheTimeoutDialog() {
        val activity = launch()
        val webView = activity.view<WebView>()
        shadowOf(webView).webViewClient.onPageStarted(webView, BASE + "shop/1/", null)
        // The load's progress shows on the bar.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 40)
        assertEquals(40, activity.view<LinearProgressIndicator>().progress)
        // The timeout is measured from onPageStarted. At 29 s no dialog is showing, and at 29 + 1
        // = 30 s the timeout dialog fragment has been added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertNull(activity.supportFragmentManager.findFragmentByTag("TIMEOUT_DIALOG_TAG"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("TIMEOUT_DIALOG_TAG"))
    }

    /**
     * With no intent, the default launch intent is used. setup() runs the activity through create,
     * start, resume and visible, and idle() then runs what those steps posted. Tests expect the
     * first page to be loaded once this returns.
     */
    private fun launch(intent: Intent? = null): MainActivity {
        controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)
        val activity = controller.setup().get()
        idle()
        return activity
    }

    /**
     * Each tab uses a custom view holding tab_text. The !! calls fail the test at once if the tab,
     * the custom view or the text view is missing.
     */
    private fun label(tabs: TabLayout, position: Int): TextView =
        tabs.getTabAt(position)!!.customView!!.findViewById<TextView>(R.id.tab_text)!!

    private fun badge(tabs: TabLayout, position: Int): ImageView =
        tabs.getTabAt(position)!!.customView!!.findViewById<ImageView>(R.id.tab_badge)!!

    /**
     * Searches the window's whole view tree through find for a view of type T; the !! fails the
     * test if find returns null.
     */
    private inline fun <reified T : View> MainActivity.view(): T = find(window.decorView, T::class.java)!!
}

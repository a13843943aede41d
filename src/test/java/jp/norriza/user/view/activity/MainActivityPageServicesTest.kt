package jp.norriza.user.view.activity

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import jp.norriza.user.RobolectricHost.BASE
import jp.norriza.user.RobolectricHost.find
import jp.norriza.user.RobolectricHost.idle
import jp.norriza.user.RobolectricHost.launchMainActivity
import jp.norriza.user.RobolectricHost.waitUntil
import jp.norriza.user.model.briradex.Campaign
import jp.norriza.user.service.FcmListenerService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import webservice.WebServiceStub

/** Location to the page, the FCM token, the unread campaign count. */
@RunWith(RobolectricTestRunner::class)
class MainActivityPageServicesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() {
        clearFcmStore()
    }

    @Test
    fun locationUpdateIsSentToThePage() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = launchMainActivity()
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.5; longitude = 139.25 })
        // Runs the main looper so the location update reaches the WebView before the check.
        idle()
        // The fix is assigned to navigator.geoLocation as a JSON string, with both coordinates
        // quoted: 35.5 and 139.25 appear as "35.5" and "139.25".
        assertEquals("javascript:navigator.geoLocation = '{\"latitude\": \"35.5\", \"longitude\": \"139.25\"}'",
            shadowOf(activity.view<WebView>()).lastEvaluatedJavascript)
    }

    @Test
    fun newFcmTokenIsStoredAsCookieAndRegistered() {
        // The stub is shared across tests and keeps every registration, so a unique token stops an
        // earlier test's entry from satisfying the wait.
        val token = "fcm-" + System.nanoTime()
        // Where FirebaseMessaging keeps a token Play services issued (there are none here).
        File(app.noBackupFilesDir, "com.google.android.gms.appid-no-backup").createNewFile()
        val version = app.packageManager.getPackageInfo(app.packageName, 0).longVersionCode
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString(
            "|T|${FirebaseApp.getInstance().options.gcmSenderId}|*", JSONObject().put("token", token)
                .put("appVersion", "$version").put("timestamp", System.currentTimeMillis()).toString()).commit()
        // Drops a store bound to an earlier test's context so it is rebuilt from the preferences
        // just written.
        clearFcmStore()

        Robolectric.buildService(FcmListenerService::class.java).create().get().onNewToken(token)
        // Registration finishes asynchronously, so the test polls the stub rather than asserting
        // at once.
        waitUntil { WebServiceStub.shared().pushRegistrations().contains(token) }
        assertTrue(CookieManager.getInstance().getCookie(BASE).contains("deviceToken=$token"))
    }

    @Test
    fun unreadCampaignBadgesMyPageAndIsShownToThePage() {
        val activity = launchMainActivity()
        val webView = activity.view<WebView>()
        val tabs = activity.view<TabLayout>()
        // One stored campaign gives the unread count of 1 that the page is expected to receive.
        Robolectric.buildService(FcmListenerService::class.java).create().get().briraDexRepository.insert(
            Campaign.buildCampaign(mapOf("body" to "春の特集", "url" to "https://www.service.example/campaign/",
                "image_url" to "https://www.service.example/a.png"), false)!!)
        CookieManager.getInstance().setCookie(BASE, "logged_in=true")
        shadowOf(webView).pushEntryToHistory(BASE + "mypage/")
        // The shadow WebView loads nothing, so the finished my-page load is signalled by hand
        // after the login cookie and history entry are set.
        shadowOf(webView).webViewClient.onPageFinished(webView, BASE + "mypage/")
        // The badge on the last tab is set asynchronously; the JavaScript is checked only after it
        // appears.
        waitUntil { tabs.getTabAt(tabs.tabCount - 1)!!.badge != null }
        assertEquals("javascript:showUnreadNotificationCount(1)", shadowOf(webView).lastEvaluatedJavascript)
    }

    // FirebaseMessaging keeps its token store in a static field, bound to the first test's context.
    private fun clearFcmStore() =
        FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)

    /**
     * The !! makes a missing view fail the test at once.
     */
    private inline fun <reified T : View> MainActivity.view(): T = find(window.decorView, T::class.java)!!
}

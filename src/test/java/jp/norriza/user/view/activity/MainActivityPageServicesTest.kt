package jp.norriza.user.view.activity

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.io.File
import jp.norriza.user.model.briradex.Campaign
import jp.norriza.user.service.FcmListenerService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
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
        val activity = launch()
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.5; longitude = 139.25 })
        idle()
        assertEquals("javascript:navigator.geoLocation = '{\"latitude\": \"35.5\", \"longitude\": \"139.25\"}'",
            shadowOf(activity.view<WebView>()).lastEvaluatedJavascript)
    }

    @Test
    fun newFcmTokenIsStoredAsCookieAndRegistered() {
        val token = "fcm-" + System.nanoTime()
        // Where FirebaseMessaging keeps a token Play services issued (there are none here).
        File(app.noBackupFilesDir, "com.google.android.gms.appid-no-backup").createNewFile()
        val version = app.packageManager.getPackageInfo(app.packageName, 0).longVersionCode
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString(
            "|T|${FirebaseApp.getInstance().options.gcmSenderId}|*", JSONObject().put("token", token)
                .put("appVersion", "$version").put("timestamp", System.currentTimeMillis()).toString()).commit()
        clearFcmStore()

        Robolectric.buildService(FcmListenerService::class.java).create().get().onNewToken(token)
        waitUntil { WebServiceStub.shared().pushRegistrations().any { it.deviceToken == token } }
        assertTrue(CookieManager.getInstance().getCookie(BASE).contains("deviceToken=$token"))
    }

    @Test
    fun unreadCampaignBadgesMyPageAndIsShownToThePage() {
        val activity = launch()
        val webView = activity.view<WebView>()
        val tabs = activity.view<TabLayout>()
        Robolectric.buildService(FcmListenerService::class.java).create().get().briraDexRepository.insert(
            Campaign.buildCampaign(mapOf("body" to "春の特集", "url" to "https://www.service.example/campaign/",
                "image_url" to "https://www.service.example/a.png"), false)!!)
        CookieManager.getInstance().setCookie(BASE, "logged_in=true")
        shadowOf(webView).pushEntryToHistory(BASE + "mypage/")
        shadowOf(webView).webViewClient.onPageFinished(webView, BASE + "mypage/")
        waitUntil { tabs.getTabAt(tabs.tabCount - 1)!!.badge != null }
        assertEquals("javascript:showUnreadNotificationCount(1)", shadowOf(webView).lastEvaluatedJavascript)
    }

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    // FirebaseMessaging keeps its token store in a static field, bound to the first test's context.
    private fun clearFcmStore() =
        FirebaseMessaging::class.java.getDeclaredMethod("clearStoreForTest").apply { isAccessible = true }.invoke(null)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(condition: () -> Boolean) {
        repeat(300) {
            idle()
            if (condition()) return
            Thread.sleep(50)
        }
        fail("condition not met in 15 s")
    }

    private inline fun <reified T : View> MainActivity.view(): T = find(window.decorView, T::class.java)!!

    private fun <T : View> find(view: View, type: Class<T>): T? =
        if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it, type) }

    companion object {
        const val BASE = "https://service.example/"
    }
}

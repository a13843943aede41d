package jp.norriza.user.service

import android.Manifest
import android.app.NotificationManager
import android.graphics.Bitmap
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import jp.norriza.user.R
import jp.norriza.user.RobolectricHost.BASE
import jp.norriza.user.RobolectricHost.find
import jp.norriza.user.RobolectricHost.idle
import jp.norriza.user.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FcmListenerServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = app.getSystemService(NotificationManager::class.java)!!

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun messagePushBadgesTheTabReloadsTheInboxAndNotifies() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val webView = find(activity.window.decorView, WebView::class.java)!!
        val tabs = find(activity.window.decorView, TabLayout::class.java)!!
        // Logged in, reading the inbox.
        CookieManager.getInstance().setCookie(BASE, "logged_in=true")
        shadowOf(webView).pushEntryToHistory(BASE + "mypage/inbox/")
        shadowOf(webView).webViewClient.onPageFinished(webView, BASE + "mypage/inbox/")
        idle()
        val reloads = shadowOf(webView).reloadInvocations

        service().onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("type", "message").addData("url", "/mypage/inbox/")
            .addData("gcm.n.e", "1").addData("gcm.n.title", "新着メッセージ").addData("gcm.n.body", "お店から返信があります")
            .build())
        idle()

        val badge = tabs.getTabAt(2)!!.customView!!.findViewById<ImageView>(R.id.tab_badge)!!
        assertEquals(View.VISIBLE, badge.visibility)
        assertEquals(reloads + 1, shadowOf(webView).reloadInvocations)
        val posted = shadowOf(notifications).getNotification("FOREGROUND_NOTIFICATION_TAG", 1000)
        assertEquals("新着メッセージ", posted.extras.getString("android.title"))
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("message", tap.getStringExtra("type"))
        assertEquals("/mypage/inbox/", tap.getStringExtra("url"))
    }

    @Test
    fun imagePushSavesTheCampaignAndShowsItsPicture() {
        val image = File(app.cacheDir, "campaign.png")
        image.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val service = service()
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("type", "campaign").addData("url", "https://www.service.example/campaign/spring/")
            .addData("body", "春のキャンペーン").addData("image_url", image.toURI().toString())
            .addData("expand_type", "image")
            .build())

        val posted = shadowOf(notifications).getNotification("imageNotification", 0)
        assertNotNull(posted.extras.get("android.picture"))
        val campaignId = shadowOf(posted.contentIntent).savedIntent.getLongExtra("campaign_id", -1L)
        val campaign = service.briraDexRepository.findCampaign(campaignId)
        assertEquals("春のキャンペーン", campaign.body)
        assertEquals("https://www.service.example/campaign/spring/", campaign.url)
    }

    private fun service() = Robolectric.buildService(FcmListenerService::class.java).create().get()
}

package jp.norriza.user.view.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityDynamicLinkTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun dynamicLinkOpensItsPageAsAnEmergencySearch() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // An app link on the Dynamic Links domain, with the link data that Play services resolved for it
        // (the library reads it from the intent; Play services can't answer here).
        val link = "https://service.example/emergency-search/?utm_source=line&utm_campaign=spring"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://app-links.example/abc"), app, MainActivity::class.java)
        SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(null, link, 0, 0L, null, null), intent,
            "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.viewModel.emergencySearchFlag.get())
        assertEquals(link, shadowOf(find(activity.window.decorView, WebView::class.java)!!).lastLoadedUrl)
    }

    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        }
        return null
    }
}

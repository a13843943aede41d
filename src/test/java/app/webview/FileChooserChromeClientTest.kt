/*
 * Drives the WebChromeClient of MainActivity's WebView the way a page's file input would.
 * onShowFileChooser shows a photo-type dialog, and the item picked decides which activity is
 * started for a result. choose clicks an item, stores the started intent in lastIntent and answers
 * it, and the callback passed to show receives what reaches the page. Params describes a request
 * for multiple images with capture off.
 */
package app.webview

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.webkit.WebChromeClient
import androidx.appcompat.app.AlertDialog
import jp.norriza.user.RobolectricHost.webView
import jp.norriza.user.view.activity.MainActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FileChooserChromeClientTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by choose, so it holds the intent from the most recent chooser step and is read only
     * after a choose call.
     */
    private lateinit var lastIntent: Intent

    @Before
    fun setUp() {
        // Prevents a notification permission dialog at launch, which would otherwise be the latest
        // dialog that show finds.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun pickedOrTakenPhotosReachThePageAndCancelGivesNull() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val picked = listOf(Uri.parse("content://media/picker/1"), Uri.parse("content://media/picker/2"))
        // A multi-select result arrives as ClipData, with the two URIs added as items in order.
        val clip = ClipData.newRawUri(null, picked[0]).apply { addItem(ClipData.Item(picked[1])) }
        // photoTypes: 0 = pick photos (Photo Picker), 1 = take a photo.
        assertArrayEquals(picked.toTypedArray(), choose(activity, 0, Intent().apply { clipData = clip }))
        assertEquals(MediaStore.ACTION_PICK_IMAGES, lastIntent.action)

        // Capture is answered with null data, so the page must receive the EXTRA_OUTPUT URI that
        // the camera intent was given.
        val taken = choose(activity, 1, null)!!
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, lastIntent.action)
        assertEquals(lastIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java), taken.single())

        // Starts as an empty array, so a null afterwards proves the callback was called with null.
        var cancelled: Array<Uri>? = arrayOf()
        // Cancelling the dialog without a choice reports null to the page.
        show(activity) { cancelled = it }.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(cancelled)
    }

    // Chooses item [which] of the photoTypes dialog and answers the started activity with [data].
    private fun choose(activity: MainActivity, which: Int, data: Intent?): Array<Uri>? {
        var result: Array<Uri>? = null
        // Clicks the row at position which; the view can be null here and the id is 0.
        show(activity) { result = it }.listView.performItemClick(null, which, 0L)
        val started = shadowOf(activity).nextStartedActivityForResult
        lastIntent = started.intent
        // Answers with RESULT_OK, and the activity's result handling calls the page callback
        // before result is returned.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
        return result
    }

    private fun show(activity: MainActivity, callback: (Array<Uri>?) -> Unit): AlertDialog {
        val webView = webView(activity)
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, callback, Params())
        // Relies on the chooser dialog being the latest dialog shown.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private class Params : WebChromeClient.FileChooserParams() {
        override fun getMode() = MODE_OPEN_MULTIPLE
        override fun getAcceptTypes() = arrayOf("image/*")
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
        override fun createIntent() = Intent()
    }
}

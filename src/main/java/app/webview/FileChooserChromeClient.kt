/*
 * Acts as a WebView chrome client that sends new-window requests to Custom Tabs, shows JavaScript
 * alerts as native dialogs, forwards load progress and answers file inputs with photos. A file
 * request stores the page's callback, and a dialog then starts the photo picker or the camera. The
 * matching activity-result handler later delivers the URIs to that stored callback. Camera capture
 * first creates a MediaStore entry for the camera to write into.
 */
package app.webview

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Message
import android.os.StrictMode
import android.provider.MediaStore
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent

import java.net.URISyntaxException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import jp.norriza.user.R
import jp.norriza.user.model.MediaType

class FileChooserChromeClient(
    private val activity: AppCompatActivity,
    private val progressListener: (Int) -> Unit
) : WebChromeClient() {

    /**
     * Set by onShowFileChooser and answered by whichever result handler runs next.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * At most one popup exists; it is destroyed before a replacement is made and after its page is
     * handed off.
     */
    private var popupWebView: WebView? = null
    private var cameraImageUri: Uri? = null

    var progress: Int = 0
        private set

    private val requestLimit = 5

    /**
     * Registered during construction, so the client must be created before the activity is
     * STARTED, as registerForActivityResult requires.
     */
    private val permissionLauncher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { onCameraPermissionResult(it) }
    private val pickMultipleLauncher = activity.registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(requestLimit)) { onPickedFilesResult(it) }
    private val cameraLauncher = activity.registerForActivityResult(ActivityResultContracts.TakePicture()) { onCameraCaptureResult(it) }

    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        destroyPopupWebView()
        popupWebView = WebView(activity)

        // Pages opened in a new window are handed to a Custom Tab instead of the popup WebView.
        popupWebView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                var uri = Uri.parse(url)
                // intent: URLs cannot open in a Custom Tab, so only their browser_fallback_url is
                // used; without one, or if parsing fails, the popup is dropped.
                if (uri.scheme == "intent") {
                    try {
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl == null) {
                            destroyPopupWebView()
                            return
                        }
                        uri = Uri.parse(fallbackUrl)
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                        destroyPopupWebView()
                        return
                    }
                }
                // Any launch failure is swallowed so the cleanup below still runs.
                try {
                    val builder = CustomTabsIntent.Builder()
                    val intent = builder.build()
                    intent.launchUrl(activity, uri)
                } catch (ignored: Throwable) { }
                destroyPopupWebView()
            }
        }

        // Sending the message makes WebView load the new window into the popup; returning true
        // confirms that one was created.
        val transport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = popupWebView
        resultMsg.sendToTarget()
        return true
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        // Grants geolocation to every origin for this request only; the false flag stops WebView
        // from retaining the decision.
        callback?.invoke(origin, true, false)
    }

    override fun onJsAlert(webView: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        // The dialog is not cancelable, so the page's alert blocks until the button confirms it;
        // returning true suppresses WebView's own dialog.
        AlertDialog.Builder(activity).run {
            setMessage(message)
            setPositiveButton(activity.getString(R.string.dialog_positive_button)) { _, _ -> result?.confirm() }
            setCancelable(false)
            create().show()
        }

        return true
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progress = newProgress
        progressListener(newProgress)
    }

    override fun onShowFileChooser(
        view: WebView,
        filePathsCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // Returning true obliges this client to answer the callback, either with results or with
        // null.
        filePathCallback = filePathsCallback

        AlertDialog.Builder(activity).run {
            // Positions are matched against MediaType ordinals, so the photoTypes array must
            // follow that enum's order.
            setItems(R.array.photoTypes) { _, which ->
                if (which == MediaType.SELECT_PHOTO.ordinal) {
                    pickMultipleLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                } else if (which == MediaType.TAKE_PHOTO.ordinal) {
                    // From API 29 the MediaStore insert needs no storage permission; older
                    // releases request WRITE_EXTERNAL_STORAGE and continue in
                    // onCameraPermissionResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        launchCameraCapture(true)
                    } else {
                        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                }
            }
            // Reached only when the dialog is dismissed without a choice, answering the page with
            // null.
            setOnCancelListener {
                filePathsCallback.onReceiveValue(null)
            }
            create().show()
        }

        return true
    }

    private fun destroyPopupWebView() {
        popupWebView?.stopLoading()
        popupWebView?.destroy()
        popupWebView = null
    }

    private fun launchCameraCapture(granted: Boolean) {
        // Does nothing without a pending request; a denied permission answers that request with
        // null.
        filePathCallback?.let { callback ->
            if (granted) {
                // Names the image by a timestamp with one-second resolution.
                val format = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
                val fileName = "$format.jpg"

                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                val externalContentUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                } else {
                    @Suppress("DEPRECATION")
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                }

                cameraImageUri = activity.contentResolver.insert(externalContentUri, values)

                // Installs a VM policy with no checks enabled, replacing the process-wide one.
                val builder = StrictMode.VmPolicy.Builder()
                StrictMode.setVmPolicy(builder.build())

                cameraLauncher.launch(cameraImageUri!!)
            } else {
                callback.onReceiveValue(null)
            }
        }
    }

    private fun onCameraPermissionResult(isGranted: Boolean) {
        launchCameraCapture(isGranted)
    }

    /**
     * A picker the user backs out of yields an empty list, which reaches the page as an empty
     * array.
     */
    private fun onPickedFilesResult(uris: List<@JvmSuppressWildcards Uri>) {
        filePathCallback?.onReceiveValue(uris.toTypedArray())
    }

    private fun onCameraCaptureResult(success: Boolean) {
        if (success) {
            // Success returns a one-element array with the image's MediaStore URI; failure returns
            // null.
            filePathCallback?.onReceiveValue(cameraImageUri?.let { arrayOf(it) })
        } else {
            filePathCallback?.onReceiveValue(null)
        }
    }
}

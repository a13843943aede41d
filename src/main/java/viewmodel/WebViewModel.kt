package viewmodel

import android.app.Activity
import android.webkit.WebView
import androidx.databinding.ObservableBoolean
import javax.inject.Inject

/**
 * State of the campaign detail screen. canGoBack is true while the page shown is not the campaign
 * page the screen opened; then back goes back in the WebView and the app bar shows the web-back
 * button in place of the close button.
 */
class WebViewModel @Inject constructor() {

    val canGoBack = ObservableBoolean(false)

    val backButtonVisible: ObservableBoolean
        get() = canGoBack

    // With no page to go back to (e.g. the campaign page redirected), back closes the screen.
    fun goBack(webView: WebView) {
        if (webView.canGoBack()) webView.goBack() else (webView.context as? Activity)?.finish()
    }

    fun onBackClicked(webView: WebView) = goBack(webView)
}

/*
 * Keeps the detail screen's back state for data binding. backButtonVisible returns canGoBack
 * itself, so the two always hold the same value.
 */
package viewmodel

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

    /**
     * Does nothing when the WebView has no page to go back to.
     */
    fun goBack(webView: WebView) {
        if (webView.canGoBack()) webView.goBack()
    }

    fun onBackClicked(webView: WebView) = goBack(webView)
}

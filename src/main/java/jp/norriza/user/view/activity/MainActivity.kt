/*
 * Hosts the app's web content in one WebView under a bottom TabLayout and connects that page to
 * native features: location, push permission, calls, SMS and analytics. onCreate sets things up in
 * a fixed order: injection, data binding, WebView configuration, tabs, notification channels and
 * Remote Config, then loadInitialPage loads the base URL, sets cookies, handles the launch intent
 * and registers receivers. Tab taps, back presses, deep links and notification taps all end by
 * setting viewModel.navigationUrl or loading a URL directly. The WebViewClient callbacks feed page
 * state back into the view model, and broadcasts from FcmListenerService and the phone service
 * update badges, reload pages or show the call header.
 */
package jp.norriza.user.view.activity

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.preference.PreferenceManager
import androidx.viewpager.widget.PagerAdapter

import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

import dagger.android.AndroidInjection

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

import javax.inject.Inject

import jp.norriza.phone.service.PhoneForegroundService
import jp.norriza.phone.view.PhoneActivity
import jp.norriza.user.R
import jp.norriza.user.model.NotifyOrderExists
import jp.norriza.user.model.TabMenuType
import jp.norriza.user.service.FcmListenerService

import kb.DialogResultListener
import kb.PushPermissionDialog
import kb.TimeoutDialogFragment

import app.support.AppSignatureContext
import app.support.BookmarkBadgeBridge
import app.support.CookieHelper
import app.support.DeepLinkResolver
import app.support.GaAppBridge
import app.support.InstallIdProvider
import app.support.OrderUsageStore
import app.support.SmsRetrieverManager
import app.support.SmsWebBridge
import app.support.ThanksPage
import app.support.WebAppBridge
import app.support.PhoneCallBridge

import phone.PhoneManager
import app.databinding2.ActivityBaseBinding
import app.network.HostOverrideInterceptor
import gb.DynamicLinkLogger
import app.webview.FileChooserChromeClient
import webview.WebNavigationViewModel
import java.util.Comparator

/**
 * The activity is its own location listener, the retry listener for the timeout dialog and the
 * result listener for the push-permission dialog.
 */
class MainActivity : AppCompatActivity(), LocationListener, TimeoutDialogFragment.Listener, DialogResultListener {
    @Inject
    lateinit var viewModel: WebNavigationViewModel
    private lateinit var binding: ActivityBaseBinding
    private lateinit var webView: WebView
    @Inject
    lateinit var smsManager: SmsRetrieverManager
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    @Inject
    lateinit var webAppEventDispatcher: WebAppBridge
    @Inject
    lateinit var phoneManager: PhoneManager
    private lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * Both start at 0.0, and sendLocationToWeb treats 0.0 in either coordinate as having no fix.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    private var locationManager: LocationManager? = null
    private lateinit var uiHandler: Handler
    /**
     * Holds the one pending timeout check for the current page load. onPageStarted replaces it,
     * and onDestroy removes it from uiHandler.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Created lazily by showURLDialog and reused afterwards; onUrlDialogConfirm reads its input
     * field.
     */
    private var urlDialog: AlertDialog? = null
    /**
     * Captured just before the settings launcher runs. If it is still true when the result
     * arrives, openAppNotificationSettings does not open system settings.
     */
    private var showPushRationale = true

    private val disposables = CompositeDisposable()
    /**
     * Registered for seven call actions in registerCallReceiver. Only start, connected,
     * disconnected and connect-failure change the UI; the ringing and reconnect actions fall
     * through the when unchanged.
     */
    private val callReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "USER_ACTION_CALL_START" -> {
                    // 通話開始
                    startCallTimer()
                }

                "USER_ACTION_CALL_CONNECTED" -> {
                    // 通話接続
                    binding.headerLayout.visibility = View.VISIBLE
                }
                "USER_ACTION_CALL_DISCONNECTED", "USER_ACTION_CALL_CONNECT_FAILURE" -> {
                    // 通話切断または接続失敗
                    binding.headerLayout.visibility = View.GONE
                }
            }
        }
    }

    // プッシュ通知受信時のイベント受信
    private val webReceiver = object : BroadcastReceiver() {
        // Broadcasts without a type are ignored, and all broadcasts are ignored while logged out.
        // A missing url becomes "", so the equality branches below match only when the normalized
        // current path is also empty.
        override fun onReceive(context: Context, intent: Intent) {
            val type = intent.getStringExtra("type") ?: return
            if (!viewModel.loggedIn.get()) return

            val url = intent.getStringExtra("url") ?: ""
            val currentPath = CookieHelper.normalizePath(binding.webView.url) ?: ""

            when (type) {
                "message" -> {
                    // メッセージタブにバッジを表示
                    updateTabBadge(TabMenuType.MESSAGES to true)
                    // If neither condition holds, only the badge changes and the page is left
                    // alone. For example, being on "/mypage/inbox/12/" takes the first branch and
                    // reloads.
                    when {
                        currentPath.contains("/mypage/inbox/") -> {
                            // 子ページならリロード
                            binding.webView.reload()
                        }
                        currentPath == url -> {
                            // フォーカスを外してからリロード
                            binding.webView.evaluateJavascript("document.activeElement.blur()", null)
                            binding.webView.reload()
                        }
                    }
                }

                "chat" -> {
                    // A chat push also reports an order to the view model, which reaches the
                    // orderExists subscriber set up in setupTabs.
                    viewModel.navigationChannels.notifyOrderSubject.accept(NotifyOrderExists())
                    // 見積タブにバッジを表示
                    updateTabBadge(TabMenuType.QUOTATIONS to true)
                    when {
                        currentPath.contains("/mypage/quotes/") -> {
                            // 子ページならリロード
                            binding.webView.reload()
                        }
                        currentPath == url -> {
                            // フォーカスを外してからリロード
                            binding.webView.evaluateJavascript("document.activeElement.blur()", null)
                            binding.webView.reload()
                        }
                    }
                }

                "reservation" -> {
                    // Unlike message and chat, the reservation url is normalized before it is
                    // compared with the normalized current path.
                    val normalizedUrl = CookieHelper.normalizePath(url) ?: ""
                    // 予約タブにバッジを表示
                    updateTabBadge(TabMenuType.RESERVATIONS to true)
                    when {
                        // 子ページならリロード
                        currentPath.contains("/mypage/reservations/") -> {
                            binding.webView.reload()
                        }
                        // 現在地と一致したら必要な時だけリロード
                        currentPath == normalizedUrl -> {
                            val activity = this@MainActivity
                            // evaluateJavascript hands back the script result as a string, such as
                            // "0" or "2". Only "0" causes a reload, so a page that shows one or
                            // more forms is kept as it is.
                            binding.webView.evaluateJavascript("document.forms.length") { result ->
                                // フォームが0件だったらリロード
                                if (result.toInt() == 0) {
                                    activity.webView.reload()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * handleUriOverride hands URLs with these schemes to other apps through ACTION_VIEW.
     */
    private val externalSchemes = listOf(
        "tel", "sms", "mailto", "geo", "market"
    )

    /**
     * Starts disabled. The currentUrl callback in onCreate enables it only while the WebView can
     * go back; otherwise the system back behavior applies.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // WebViewのキーボードが開いている場合キーボードを閉じる
            if (imm != null && imm.hideSoftInputFromWindow(webView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)) {
                // Android 14以下ではキーボードを閉じるだけにする
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return
            }
            if (webView.canGoBack()) {
                // Webの履歴がある場合は戻る
                viewModel.handleBackNavigation(webView)
            } else {
                // Webの履歴がない場合UIをトップタブに戻す
                viewModel.navigationUrl.set(WebNavigationViewModel.baseUrl)
                binding.tabLayout.getTabAt(TabMenuType.HOME.index)?.select()
            }
        }
    }

    // 通常の権限リクエスト
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            logPushPermissionResult(granted)
        }

    // 許可されなかった場合は設定画面へ誘導する
    private val notificationSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            openAppNotificationSettings(granted)
        }

    /**
     * Picks the tab list that includes the order tabs when the layout's tab count equals
     * tabs(true).size, then draws every icon and label in the inactive style.
     */
    private fun resetTabIcons() {
        TabMenuType.Companion.tabs(binding.tabLayout.tabCount == TabMenuType.Companion.tabs(true).size)
            .forEachIndexed { idx, t ->
            val icon =
                binding.tabLayout.getTabAt(idx)?.customView?.findViewById<ImageView>(R.id.icon_image)
            icon?.setImageResource(t.inactiveIconResId)
            val label = binding.tabLayout.getTabAt(idx)?.customView?.findViewById<TextView>(R.id.tab_text)
            label?.apply {
                typeface = Typeface.DEFAULT
                setTextColor(Color.GRAY)
            }
        }
    }

    /**
     * The pager holds only blank pages that drive the TabLayout; all content lives in the single
     * WebView. The HOME entry is drawn active at start, and every other tab inactive.
     */
    private fun setupTabs() {
        val hasOrder = OrderUsageStore.hasOrder(this)
        val sorted = TabMenuType.Companion.tabs(hasOrder).sortedBy { it.index }
        binding.viewPager.adapter = WebViewPagerAdapter(sorted, this)
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views below must be
        // set after this call.
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        sorted.forEachIndexed { idx, tab ->
            binding.tabLayout.getTabAt(idx)?.let { pos ->
                pos.setCustomView(R.layout.tab_icon)
                pos.customView?.findViewById<ImageView>(R.id.icon_image)
                    ?.setImageResource(
                        if (tab == TabMenuType.HOME) tab.iconResId
                        else tab.inactiveIconResId
                    )
                pos.customView?.findViewById<TextView>(R.id.tab_text)?.apply {
                    setText(tab.title)
                    if (tab == TabMenuType.HOME) {
                        typeface = Typeface.DEFAULT_BOLD
                        setTextColor(Color.BLACK)
                    } else {
                        typeface = Typeface.DEFAULT
                        setTextColor(Color.GRAY)
                    }
                }
            }
        }

        // タブの選択時と解除時に同じ処理を行うためこのような処理にした
        val listener =
            object : TabLayout.OnTabSelectedListener {
                // Both selection and unselection call onTabSelected, which restyles every tab from
                // the position of the tab passed in.
                override fun onTabSelected(tab: TabLayout.Tab) = this@MainActivity.onTabSelected(tab)
                override fun onTabUnselected(tab: TabLayout.Tab) = this@MainActivity.onTabSelected(tab)
                override fun onTabReselected(tab: TabLayout.Tab) {}
            }
        binding.tabLayout.addOnTabSelectedListener(listener)

        // 注文が発生した際に見積タブを追加する処理
        val disposable = viewModel.output.orderExists
            .subscribe({
                val newTabCount = TabMenuType.Companion.tabs(false).size
                val tabsUpdated = binding.tabLayout.tabCount != newTabCount

                if (tabsUpdated) {
                    // すでにタブが新しい場合は何もしない
                    return@subscribe
                }

                val quotationTab = binding.tabLayout.newTab()
                quotationTab.setCustomView(R.layout.tab_icon)
                quotationTab.customView?.findViewById<ImageView>(R.id.icon_image)
                    ?.setImageResource(
                        TabMenuType.QUOTATIONS.inactiveIconResId
                    )
                quotationTab.customView?.findViewById<TextView>(R.id.tab_text)
                    ?.apply {
                        setText(TabMenuType.QUOTATIONS.title)
                        typeface = Typeface.DEFAULT
                        setTextColor(Color.GRAY)
                    }

                // Only events whose isSelected is true draw the new tab as active after resetting
                // all the others.
                if (it.isSelected) {
                    resetTabIcons()
                    quotationTab.customView?.let { view ->
                        view.findViewById<ImageView>(R.id.icon_image)
                            ?.setImageResource(TabMenuType.QUOTATIONS.iconResId)
                        view.findViewById<TextView>(R.id.tab_text)
                            ?.apply {
                                typeface = Typeface.DEFAULT_BOLD
                                setTextColor(Color.BLACK)
                            }
                    }
                }

                // Inserting at QUOTATIONS.index shifts every tab after it one position to the
                // right.
                binding.tabLayout.addTab(
                    quotationTab,
                    TabMenuType.QUOTATIONS.index,
                )
                // 注文するとローカルにフラグ保存
                OrderUsageStore.markOrderExists(applicationContext)

                // Once the new tab exists, the tab matching the current page is selected if there
                // is one. Clearing then removes every selection listener, including the one added
                // earlier, before one equivalent listener is added back.
                tryOpenTabUrl(Uri.parse(binding.webView.url))
                binding.tabLayout.clearOnTabSelectedListeners()
                binding.tabLayout.addOnTabSelectedListener(
                    object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab) = this@MainActivity.onTabSelected(tab)
                        override fun onTabUnselected(tab: TabLayout.Tab) = this@MainActivity.onTabSelected(tab)
                        override fun onTabReselected(tab: TabLayout.Tab) {}
                    },
                )
            }, {})
        // All subscriptions collected here are disposed in onDestroy.
        disposables.add(disposable)
    }

    /**
     * Called only on API 33 and above. It logs whether the permission is already granted, and
     * shows the in-app dialog unless the "show_push_permission_dialog" preference is false.
     */
    private fun requestPushPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // すでに権限が許可されているユーザ数
            firebaseAnalytics.logEvent("android_push_permission_granted_on", null)
            return
        }
        firebaseAnalytics.logEvent("android_push_permission_granted_off", null)
        val permissionDialog =
            PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("show_push_permission_dialog", true)
        if (permissionDialog) {
            PushPermissionDialog().show(supportFragmentManager, "PUSH_PERMISSION_TAG")
        }
    }

    /**
     * The positive choice opens the plain OS prompt. The negative choice logs an event and still
     * launches the OS prompt, but through the settings launcher. The rationale flag is read before
     * that launch: if it is true, a denial does not open system settings.
     */
    override fun onPushPermissionDialogResult(dialog: DialogFragment, positive: Boolean) {
        dialog.dismiss()
        if (positive) {
            // 「設定する」を押したので OS のプッシュ許可ダイアログを表示
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            firebaseAnalytics.logEvent("android_setting_push_on_via_popup", null)
            // 初め起動時のポップアップで「設定しない」を押したユーザー
            showPushRationale = shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
            notificationSettingsLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun onTabSelected(tab: TabLayout.Tab) {
        val position = tab.position
        val tabs = TabMenuType.Companion.tabs(binding.tabLayout.tabCount == TabMenuType.Companion.tabs(true).size)
        tabs.forEachIndexed { i, menu ->
                val icon = binding.tabLayout.getTabAt(i)?.customView
                    ?.findViewById<ImageView>(R.id.icon_image)
                icon?.setImageResource(
                    if (i == position) menu.iconResId else
                        menu.inactiveIconResId
                )

                val label = binding.tabLayout.getTabAt(i)?.customView
                    ?.findViewById<TextView>(R.id.tab_text)
                label?.apply {
                    if (i == position) {
                        typeface = Typeface.DEFAULT_BOLD
                        setTextColor(Color.BLACK)
                    } else {
                        typeface = Typeface.DEFAULT
                        setTextColor(Color.GRAY)
                    }
                }
            }
        val url = Uri.withAppendedPath(Uri.parse(WebNavigationViewModel.baseUrl),
            tabs[position].path
        )?.toString()
        url?.let { viewModel.navigationUrl.set(it) }
    }

    /**
     * Order and reserve thanks pages match by path prefix, and the sendmail reservation page by a
     * case-insensitive suffix. Every other ThanksPage value never logs a page view.
     */
    private fun handlePageEvents(title: String?, url: String?) {
        if (title == null || url == null) return
        ThanksPage.values().filter { page ->
            when (page) {
                ThanksPage.ORDER_THANKS, ThanksPage.RESERVE_THANKS -> CookieHelper.pathStartsWith(url, page.pagePath)
                ThanksPage.SENDMAIL_RESERVATION -> url.endsWith(page.pagePath, true)
                else -> false
            }
        }.forEach { it.logPageView(this, title, url) }
    }

    private fun updateProgress(progress: Int) = binding.progressIndicator.setProgressCompat(progress, true)

    /**
     * Uses each menu's index directly as the tab position, not the count-based list that the other
     * tab lookups use.
     */
    private fun clearTabBadges() {
        val hasOrder = OrderUsageStore.hasOrder(applicationContext)
        val visibleTabs = TabMenuType.Companion.badgeTabs(hasOrder)
        // バッジをクリアするタブを取得
        visibleTabs
            .forEach { menu ->
                binding.tabLayout.getTabAt(menu.index)?.customView?.findViewById<ImageView>(R.id.tab_badge)?.visibility =
                    View.GONE
            }
    }

    private fun logPushPermissionResult(isAccept: Boolean) {
        val event = if (isAccept) {
            "android_first_push_permission_modal_on"
        } else {
            "android_first_push_permission_modal_off"
        }
        firebaseAnalytics.logEvent(event, null)
    }

    /**
     * Runs only when fine or coarse location is granted. The network provider is preferred and GPS
     * is used only when network is disabled; with neither enabled, no updates are requested.
     * Updates come at most every 1000 ms with no distance threshold, and onStop removes them.
     */
    private fun startLocationUpdates() {
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {

            if (locationManager == null)
                locationManager = getSystemService(LOCATION_SERVICE) as LocationManager

            locationManager?.let {
                if (it.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                    locationManager?.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0f,this)
                else if(it.isProviderEnabled(LocationManager.GPS_PROVIDER))
                    locationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0f,this)
            }
        }
    }

    /**
     * Opens the app's system notification settings only when permission was denied and
     * showPushRationale is false. NEW_TASK makes the settings screen start in its own task.
     */
    private fun openAppNotificationSettings(granted: Boolean) {
        if (granted) return
        if (showPushRationale) return
        val intent = Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // ここでアプリのパッケージ名をセットする（自アプリ）
            putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        }
        startActivity(intent)
    }

    /**
     * Apple ID and af-event URLs never count as tabs. The selected tab is skipped. Selecting a
     * matching tab triggers onTabSelected, which navigates to that tab's URL, and returning true
     * makes handleUriOverride stop the WebView from loading the original request.
     */
    private fun tryOpenTabUrl(url: Uri): Boolean {
        val baseUrl = Uri.parse(WebNavigationViewModel.baseUrl)

        if (url.host == "appleid.apple.com" || url.scheme == "af-event") return false
        val tabs = TabMenuType.Companion.tabs(binding.tabLayout.tabCount == TabMenuType.Companion.tabs(true).size)
        tabs.forEachIndexed { idx, tab ->
            // 選択中のタブ以外でURLが一致するタブを選択する
            if (tab.index != tabs[binding.tabLayout.selectedTabPosition].index) {
                val tabUrlStr = Uri.withAppendedPath(baseUrl, tab.path)
                    .toString()
                if (CookieHelper.isSamePath(tabUrlStr, url.toString())) {
                    binding.tabLayout.getTabAt(idx)?.select()
                    return true
                }
            }
        }
        return false
    }

    /**
     * Assigns a JSON string, not an object, to navigator.geoLocation. For example, latitude 35.1
     * and longitude 139.2 give {"latitude": "35.1", "longitude": "139.2"}, with the values quoted
     * as strings.
     */
    private fun sendLocationToWeb() {
        if (latitude != 0.0 && longitude != 0.0) {
            val locationJSON = "{\"latitude\": \"$latitude\", \"longitude\": \"$longitude\"}"
            val code = "javascript:navigator.geoLocation = '${locationJSON}'"
            binding.webView.evaluateJavascript(code, null)
        }
    }

    /**
     * The first item of the pair picks the tab by its fixed index, and the second shows or hides
     * that tab's badge view.
     */
    private fun updateTabBadge(data: Pair<TabMenuType, Boolean>) {
        binding.tabLayout.getTabAt(data.first.index)
            ?.customView
            ?.findViewById<ImageView>(R.id.tab_badge)
            ?.visibility = if (data.second) View.VISIBLE else View.GONE
    }

    /**
     * Runs only on URLs that contain "/mypage/". It passes the unread count, or 0 when it is null,
     * to the page's showUnreadNotificationCount function.
     */
    private fun updateUnreadCount() {
        if ((binding.webView.url ?: "").contains("/mypage/")) {
            val unreadCount = viewModel.briraDexCount.value ?: 0
            binding.webView.evaluateJavascript(
                "javascript:showUnreadNotificationCount($unreadCount)",
                null
            )
        }
    }

    private fun setAnalyticsUserId() {
        CookieHelper.getGtmUid(this)?.let { uid ->
            firebaseAnalytics.setUserId(uid)
        }
    }

    /**
     * The receiver is not exported, so only this app's broadcasts reach it. The header starts
     * hidden; if the phone foreground service is already running when the activity is created, the
     * header is shown and the timer resumes from the saved start time.
     */
    private fun registerCallReceiver() {
        val intentFilter = IntentFilter().apply {
            addAction("USER_ACTION_CALL_CONNECT_FAILURE")
            addAction("USER_ACTION_CALL_CONNECTED")
            addAction("USER_ACTION_CALL_DISCONNECTED")
            addAction("USER_ACTION_CALL_RINGING")
            addAction("USER_ACTION_CALL_RECONNECTED")
            addAction("USER_ACTION_CALL_RECONNECTING")
            addAction("USER_ACTION_CALL_START")
        }
        ContextCompat.registerReceiver(
            this,
            callReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )

        binding.headerLayout.apply {
            visibility = View.GONE
            setOnClickListener(::openCallScreen)
        }

        if (PhoneForegroundService.isServiceRunning()) {
            binding.headerLayout.visibility = View.VISIBLE
            startCallTimer()
        }
    }

    /**
     * SINGLE_TOP reuses a PhoneActivity already at the top of the stack. NEW_TASK is needed
     * because the start goes through the application context.
     */
    private fun openCallScreen(view: View) {
        val intent = Intent(applicationContext, PhoneActivity::class.java).apply {
            action = "USER_ACTION_RESUME_PHONE"
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        applicationContext?.startActivity(intent)
    }

    /**
     * Errors on both streams are swallowed by empty consumers, and both subscriptions are disposed
     * in onDestroy.
     */
    private fun subscribeViewModelEvents() {
        // タブのバッジ表示を更新
        val badgeDisposable = viewModel.output.itemsWithBadge.subscribe({ badgeStatus ->
            badgeStatus.forEach { updateTabBadge(it) }
        }, {})
        disposables.add(badgeDisposable)
        // セッションCookieの送信要求
        val sessionDisposable = viewModel.output.shouldLoadTabBadge.subscribe({ requested ->
            if (requested) sendSessionCookie()
        }, {})
        disposables.add(sessionDisposable)
    }

    private fun loadInitialPage() {
        webView.loadUrl(WebNavigationViewModel.baseUrl)
        binding.setViewModel(viewModel)
        checkAppVersion()

        InstallIdProvider.instance.getInstallId(this)?.let { uuid ->
            CookieHelper.setCookie(WebNavigationViewModel.baseUrl, "uuid", uuid)
        }
        val keyHashes = AppSignatureContext(this).getSigningHashes()
        if (keyHashes != null) {
            // WebViewに公開鍵ハッシュCookieを設定する
            CookieHelper.setCookie(WebNavigationViewModel.baseUrl, "appHash", keyHashes)
        }

        handleDynamicLink(intent)

        // webReceiver is registered here and unregistered in onDestroy. It receives the
        // "INTENT_FILTER" broadcasts that FcmListenerService sends.
        val intentFilter = IntentFilter("INTENT_FILTER")

        ContextCompat.registerReceiver(
            this,
            webReceiver,
            intentFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
        if (OrderUsageStore.hasOrder(this)) {
            viewModel.navigationChannels.notifyOrderSubject.accept(NotifyOrderExists())
        }
        // Passing true makes notification extras navigate through navigationUrl instead of calling
        // webView.loadUrl directly.
        handleIntentExtras(intent, true)
        // On login, phoneManager is marked as logged in and the unread count is observed. On
        // logout, phone state is cleared, the observer removed, all notifications cancelled,
        // badges cleared, and the FCM token deleted; once the deletion succeeds, the new token is
        // stored and registered. Cookies are flushed in both cases.
        viewModel.loggedIn.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (sender is ObservableBoolean) {
                    if (sender.get()) {
                        phoneManager.setLoggedIn(true)
                        viewModel.briraDexCount.observe(this@MainActivity, TabBadgeUpdater(this@MainActivity))
                    } else {
                        phoneManager.clear()
                        viewModel.briraDexCount.removeObservers(this@MainActivity)
                        NotificationManagerCompat.from(this@MainActivity).cancelAll()
                        FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener { task ->
                            if (!task.isSuccessful) return@addOnCompleteListener
                            FcmListenerService.fetchTokenAndStore()
                            FcmListenerService.fetchTokenAndRegister()
                        }
                        clearTabBadges()
                    }
                    CookieManager.getInstance().flush()
                }
            }
        })

        subscribeViewModelEvents()
    }

    /**
     * The dialog is not cancelable and sets no buttons here, so back presses and outside taps
     * cannot dismiss it.
     */
    private fun showForceUpdateDialog(context: Context) {
        AlertDialog.Builder(context)
            .setView(R.layout.force_update_dialog)
            .setCancelable(false)
            .create()
            .show()
    }

    private fun ignoreDialogClick(di: DialogInterface, which: Int) {}

    /**
     * Concatenates the input with string resources to make hostName and the new base URL, sets the
     * host override for network calls, and replaces the static baseUrl. It then clears history,
     * puts the uuid cookie on the new base, stores the FCM token cookie, navigates there and saves
     * both values in "development_environment". After 800 ms it toasts the WebView's URL, which
     * may still be the previous page.
     */
    private fun onUrlDialogConfirm(activity: MainActivity, dialog: DialogInterface, which: Int) {
        // urlDialog is non-null here because this listener is attached only to that dialog.
        activity.urlDialog!!.findViewById<EditText>(R.id.url_input)?.let { editText ->
            val url = editText.text.toString()
            val hostName = url + activity.getString(R.string.kaizen_wkwk_io_without_slash)
            HostOverrideInterceptor.setHostOverride(hostName)
            // 現在の設定を保存
            val domain =
                activity.getString(R.string.https) + url + activity.getString(R.string.kaizen_wkwk_io)
            WebNavigationViewModel.baseUrl = domain
            // 履歴を削除
            activity.webView.clearHistory()
            activity.viewModel.loading.set(false)
            // クッキーに新しくUUIDを付与
            InstallIdProvider.instance.getInstallId(activity)?.let { uuid ->
                CookieHelper.setCookie(WebNavigationViewModel.baseUrl, "uuid", uuid)
            }
            // FCMトークンを再登録
            FcmListenerService.fetchTokenAndStore()
            // WebViewにロード
            activity.viewModel.navigationUrl.set(domain)

            // 環境設定
            val pref =
                activity.getSharedPreferences("development_environment", MODE_PRIVATE)
            val editor = pref.edit()
            editor.putString("hostName", hostName)
            editor.putString("domain", domain)
            editor.apply()
            activity.uiHandler.postDelayed({
                Toast.makeText(
                    activity,
                    activity.webView.url,
                    Toast.LENGTH_LONG
                ).show()
            }, 800)
        }
    }

    /**
     * The chronometer base uses the elapsedRealtime clock, so the saved "call_start_time" must
     * come from SystemClock.elapsedRealtime as well. A missing key starts the display at zero.
     */
    private fun startCallTimer() {
        val pref = getSharedPreferences("call_data", MODE_PRIVATE)
        // デフォルトは現在のSystemClock
        val startTime = pref.getLong("call_start_time", SystemClock.elapsedRealtime())
        binding.headerChronometer.apply {
            base = startTime
            start()
        }
    }

    /**
     * Pushes the stored session cookie only when logged in and when a cookie exists.
     */
    private fun sendSessionCookie() {
        // ログインしていなければ何もしない
        if (!viewModel.loggedIn.get()) return
        val tkn = CookieHelper.getSessionCookie(this) ?: return
        viewModel.navigationChannels.sessionCookieSubject.accept(tkn)
    }

    /**
     * Does nothing when the WebView has no URL. Otherwise it saves the session cookie for that URL
     * and sets loggedIn, which fires the login callback in loadInitialPage if the value changes.
     */
    fun markSessionActive() {
        binding.webView.url?.let { url ->
            CookieHelper.saveSessionCookie(this, url)
            viewModel.loggedIn.set(true)
        }
    }

    fun closeGoogleReview(view: View) {}

    override fun onRetryRequested(dialog: DialogFragment) = binding.webView.reload()

    fun launchGoogleReview(view: View) {
        val url = getString(R.string.google_review_url)
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * The static activity reference is set first. Injection comes before super.onCreate so
     * injected fields are ready, and webView must be assigned before configureWebView uses it.
     * uiHandler and remoteConfig are set later in this method, before any page-start or timeout
     * callback can read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        activity = this
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityBaseBinding>(
            this,
            R.layout.activity_main
        )
        webView = binding.webView
        configureWebView(viewModel)
        setupTabs()
        createNotificationChannels()
        uiHandler = Handler(Looper.getMainLooper())
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = remoteConfigSettings(RemoteConfigSettingsInitializer())
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetchAndActivate()
        loadInitialPage()

        onBackPressedDispatcher.addCallback(backCallback)
        // After each currentUrl change, made in onPageStarted, the back callback is enabled only
        // while the WebView has history.
        viewModel.currentUrl.addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    if (sender is ObservableField<*>) {
                        backCallback.isEnabled = webView.canGoBack()
                    }
                }
            }
        )
        viewModel.forceUpdate.addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    if (sender is ObservableBoolean) {
                        if (sender.get()) runOnUiThread { showForceUpdateDialog(this@MainActivity) }
                    }
                }
            }
        )
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPushPermission()
        }
        registerCallReceiver()
    }

    /**
     * Undoes what onCreate set up: both receivers, the pending timeout check, the view model and
     * finally the WebView.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        unregisterReceiver(webReceiver)
        pendingRunnable?.let {
            uiHandler.removeCallbacks(it)
        }
        unregisterReceiver(callReceiver)
        viewModel.dispose()
        webView.destroy()
    }

    /**
     * Every location fix is stored and pushed to the current page at once.
     */
    override fun onLocationChanged(location: Location) {
        latitude = location.latitude
        longitude = location.longitude
        sendLocationToWeb()
    }

    /**
     * Passing false makes notification extras load straight into the WebView.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDynamicLink(intent)
        handleIntentExtras(intent, false)
    }

    /**
     * pauseTimers pauses JavaScript timers for every WebView in the process; onResume resumes
     * them.
     */
    override fun onPause() {
        super.onPause()
        webView.onPause()
        webView.pauseTimers()
    }

    override fun onProviderDisabled(provider: String) {}

    override fun onProviderEnabled(provider: String) {}

    /**
     * Request code 0 is the location request made in onStart. The grant results are not read,
     * because startLocationUpdates checks the permissions itself.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) = if (requestCode == 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) startLocationUpdates() else super.onRequestPermissionsResult(requestCode, permissions, grantResults)

    /**
     * Each resume refreshes the token cookie and checks the app version again.
     */
    override fun onResume() {
        super.onResume()
        webView.onResume()
        webView.resumeTimers()
        FcmListenerService.fetchTokenAndStore()
        checkAppVersion()
    }

    /**
     * Requests both location permissions with code 0 whenever neither is granted, so the prompt
     * can come back on each start while they stay denied.
     */
    override fun onStart() {
        super.onStart()
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            startLocationUpdates()
        } else requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION), 0)
        sendSessionCookie()
    }

    override fun onStop() {
        super.onStop()
        locationManager?.removeUpdates(this)
    }

    /**
     * The message is refreshed with the current host each time the dialog is opened. Nothing
     * happens if the dialog is already showing.
     */
    fun showURLDialog(view: View) {
        val url = binding.webView.url
        val host = Uri.parse(url)
        val currentHost = getString(R.string.https) + host.host
        if (urlDialog == null) {
            urlDialog = AlertDialog.Builder(this)
                .setTitle("ドメインを入力してください")
                .setMessage("現在の環境: $currentHost")
                .setView(R.layout.url_dialog_input)
                .setNegativeButton("Cancel", DialogInterface.OnClickListener { dialog, which -> ignoreDialogClick(dialog, which) })
                .setPositiveButton("OK", DialogInterface.OnClickListener { dialog, which -> onUrlDialogConfirm(this@MainActivity, dialog, which) })
                .create()
        }
        val dialog = urlDialog!!
        if (!dialog.isShowing) {
            dialog.setMessage("現在の環境: $currentHost")
            dialog.show()
        }
    }

    fun storePageIntent(view: View) {
        val url = getString(R.string.store_page_url)
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun supportPageIntent(view: View) {
        val url = getString(R.string.support_page_url)
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    // WebViewイベントリスナーの設定
    private fun configureWebView(webViewModel: WebNavigationViewModel) {
        webView.settings.apply {
            allowFileAccess = false
            domStorageEnabled = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            // The server sees the default WebView user agent followed by the R.string.user_agent
            // value.
            userAgentString = "${WebSettings.getDefaultUserAgent(this@MainActivity)} ${getString(
                R.string.user_agent
            )}"
            setGeolocationEnabled(true)
            setSupportMultipleWindows(true)
        }
        val chromeClient = FileChooserChromeClient(this, ::updateProgress)
        webView.webChromeClient = chromeClient

        webView.webViewClient = object : WebViewClient() {
            // True from page start until the page finishes or a main-frame error occurs;
            // checkTimeout acts only while it is true.
            private var isLoading: Boolean = true

            // 一定時間内に読み込みが進まない場合はタイムアウトダイアログを表示
            private fun checkTimeout(activity: MainActivity,
                                     webChromeClient: FileChooserChromeClient,
                                     url: String) {
                if (!isLoading) return
                val fragmentManager = activity.supportFragmentManager
                val progress = webChromeClient.progress
                if (progress >= activity.remoteConfig.getLong("threshold_progress")) return
                if (!fragmentManager.isStateSaved &&
                    activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    activity.webView.stopLoading()
                    TimeoutDialogFragment()
                        .show(fragmentManager, "TIMEOUT_DIALOG_TAG")
                    val args = Bundle()
                    args.putString("loading_url", url)
                    args.putInt("progress", progress)
                    activity.firebaseAnalytics.logEvent("timeout_occurred", args)
                }
            }

            private fun showProgress(request: WebResourceRequest?,
                                     activity: MainActivity) {
                if (request?.isForMainFrame == true) {
                    activity.binding.progressIndicator.visibility = View.VISIBLE
                }
            }

            // Login means the cookie named by R.string.logged_in_key equals "true". When logged
            // in, the session cookie and GTM uid are saved and the analytics user id is set;
            // otherwise the uid and the user id are cleared. ObservableBoolean notifies only when
            // the value changes, so the login callback fires only on transitions.
            override fun onPageFinished(view: WebView,
                                        url: String) {
                super.onPageFinished(view, url)
                binding.progressIndicator.apply {
                    visibility = View.GONE
                    setProgressCompat(0, false)
                }
                isLoading = false
                view.settings.cacheMode = WebSettings.LOAD_DEFAULT

                val key = getString(R.string.logged_in_key)
                val login =
                    CookieHelper.getCookieValue(url, key) == "true"
                if (login) {
                    CookieHelper.saveSessionCookie(
                        this@MainActivity, url
                    )
                    CookieHelper.saveGtmUid(
                        this@MainActivity, url
                    )
                    setAnalyticsUserId()
                    CookieHelper.getSessionCookie(this@MainActivity)?.let { token ->
                        webViewModel.navigationChannels.sessionCookieSubject.accept(token)
                    }
                } else {
                    val context = binding.callingLayout.context
                    CookieHelper.clearGtmUid(
                        context
                    )
                    firebaseAnalytics.setUserId(null)
                }
                webViewModel.loggedIn.set(login)

                webViewModel.navigationChannels.pageUrlSubject.accept(url)
                updateUnreadCount()
                handlePageEvents(view.title, view.url)
            }

            override fun onPageStarted(view: WebView,
                                       url: String,
                                       favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The previous timeout is cancelled before the new one is scheduled, so only the
                // latest load can show the timeout dialog.
                pendingRunnable?.let { uiHandler.removeCallbacks(it) }
                isLoading = true
                val activity = this@MainActivity
                pendingRunnable = Runnable {
                    checkTimeout(activity, chromeClient, url)
                }
                pendingRunnable?.let { uiHandler.postDelayed(it, 30000) }
                sendLocationToWeb()
                val baseUrl = Uri.parse(WebNavigationViewModel.baseUrl)
                // Checks every TabMenuType, not only the tabs on screen, against the started URL.
                val isTabUrl = TabMenuType.values().any { type ->
                    val tabUrl = Uri.withAppendedPath(baseUrl, type.path)
                    CookieHelper.isSamePath(tabUrl.toString(), url)
                }

                val hasOrder = OrderUsageStore.hasOrder(this@MainActivity.applicationContext)
                val sorted = TabMenuType.Companion.tabs(hasOrder)
                // selectedTabPosition is -1 when no tab is selected, and that case maps to the
                // first tab.
                val pos = if (binding.tabLayout.selectedTabPosition == -1) {
                    0
                } else {
                    binding.tabLayout.selectedTabPosition
                }
                val needLogin =
                    CookieHelper.pathContains(url, "/login/") && sorted[pos].needLogin()

                // The loading flag is set only for pages that are neither a tab URL nor a login
                // page reached from a tab that needs login. A tab URL therefore always gives
                // false.
                webViewModel.loading.set(!isTabUrl && !needLogin)
                webViewModel.currentUrl.set(url)
            }

            override fun onReceivedError(view: WebView?,
                                         request: WebResourceRequest?,
                                         error: WebResourceError?) {
                // Only main-frame errors change UI state. A timeout error while the activity is
                // resumed shows the dialog and skips the default handling.
                val isMainFrame = request?.isForMainFrame == true
                if (isMainFrame) {
                    binding.progressIndicator.apply {
                        visibility = View.GONE
                        setProgressCompat(0, false)
                    }
                    isLoading = false

                    if (error?.errorCode == WebViewClient.ERROR_TIMEOUT) {
                        val fragmentManager = supportFragmentManager
                        if (!fragmentManager.isStateSaved &&
                            lifecycle.currentState == Lifecycle.State.RESUMED) {
                            binding.webView.stopLoading()
                            TimeoutDialogFragment()
                                .show(supportFragmentManager, "TIMEOUT_DIALOG_TAG")
                            return
                        }
                    }
                }
                super.onReceivedError(view, request, error)
            }

            // This runs on a WebView background thread, so showing the progress bar is posted to
            // the UI thread. Returning super lets the request load normally.
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                binding.webView.post {
                    showProgress(request, this@MainActivity)
                }
                return super.shouldInterceptRequest(view, request)
            }

            // A request without a URL goes to the default handling.
            override fun shouldOverrideUrlLoading(view: WebView?,
                                                  request: WebResourceRequest?): Boolean =
                request?.url?.let { url -> handleUriOverride(url) }
                    ?: super.shouldOverrideUrlLoading(view,
                        request)

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                // URLs containing "userapp/" reload the current page instead of loading.
                return if (url?.contains("userapp/") == true) {
                    view?.reload()
                    true
                } else if (url != null) {
                    handleUriOverride(Uri.parse(url))
                } else {
                    super.shouldOverrideUrlLoading(view, url as String?)
                }
            }
        }

        // Each name becomes a global object for page scripts. Interfaces added here take effect
        // from the next page load, which is the first load made by loadInitialPage.
        val phoneBridge = PhoneCallBridge(phoneManager, binding.webView)
        binding.webView.addJavascriptInterface(phoneBridge, "phoneCall")
        binding.webView.addJavascriptInterface(BookmarkBadgeBridge(viewModel), "bookmark")
        binding.webView.addJavascriptInterface(webAppEventDispatcher, "androidWebViewContext")
        binding.webView.addJavascriptInterface(SmsWebBridge(smsManager, binding.webView), "smsHelper")
        binding.webView.addJavascriptInterface(GaAppBridge(this), "gaApp")
    }

    private fun checkAppVersion() {
        val info = packageManager.getPackageInfo(packageName, 0)
        viewModel.checkAppVersion(info)
    }

    /**
     * The incoming-call channel plays the default ringtone with ringtone usage. The general
     * channel is used by FcmListenerService's plain notifications. A channel's sound and
     * importance cannot be changed once it exists on a device, so edits here do not reach existing
     * installs.
     */
    private fun createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channels = mutableListOf<NotificationChannel>()
            channels += NotificationChannel(
                getString(R.string.norriza_phone_incoming_notification_channel_id),
                getString(R.string.norriza_phone_incoming_notification_channel_name),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
                setSound(Settings.System.DEFAULT_RINGTONE_URI, audioAttributes)
            }
            channels += NotificationChannel(
                getString(R.string.general_notification_channel_id),
                getString(R.string.general_notification_channel_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            getSystemService(NotificationManager::class.java)
                ?.createNotificationChannels(channels)
        }
    }

    private fun handleDynamicLink(intent: Intent) {
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                pendingDynamicLinkData?.let { data ->
                    val dl = data.link
                    DynamicLinkLogger.logOpen(firebaseAnalytics, dl)
                    viewModel.emergencySearchFlag.set(true)
                    viewModel.navigationUrl.set(dl.toString())
                }
            }
            .addOnFailureListener(this) { e ->
                Log.w("MainActivity", "getDynamicLink:onFailure", e)
            }

        if ((intent.data
                ?.host ?: "") == "app-links.example"
        ) return
        val data = intent.data ?: return
        val baseHost = Uri.parse(WebNavigationViewModel.baseUrl).host
        data.path
            ?.takeIf { it.startsWith("/") }
            ?.substring(1)
            ?.let { path ->
                if (Patterns.WEB_URL.matcher(path)
                        .matches()
                ) {
                    if (CookieHelper.isHttpsUrlWithHost(path, baseHost)) {
                        viewModel.navigationUrl.set(path)
                    }
                } else if (Patterns.WEB_URL.matcher(data.toString())
                        .matches()
                ) {
                    if (CookieHelper.isHttpsUrlWithHost(data.toString(), baseHost)) {
                        viewModel.navigationUrl.set(data.toString())
                    }
                }
            }
    }

    /**
     * Campaign, reservation and review extras are followed only when isHttpsUrlWithHost accepts
     * the URL against the base host, and a failing or missing URL returns from the whole method. A
     * missing url in the chat branch exits only the let, so deep-link data is still handled. A
     * campaign_id of -1 means the extra is absent.
     */
    private fun handleIntentExtras(intent: Intent,
                                   shouldLogin: Boolean) {
            val extras = intent.extras
            val data = intent.data
            val host = Uri.parse(WebNavigationViewModel.baseUrl).host
            extras?.getString("type")?.let { value ->
                when (value) {
                    "campaign" -> {
                        val url = extras.getString("url") ?: return
                        if (!CookieHelper.isHttpsUrlWithHost(
                                url,
                                host
                            )
                        )
                            return
                        if (shouldLogin) {
                            viewModel.navigationUrl.set(url)
                        } else {
                            webView.loadUrl(url)
                        }
                        val id = extras.getLong("campaign_id", -1L)
                        if (id != -1L) {
                            viewModel.markCampaignRead(id)
                        }
                    }

                    "reservation",
                    "review" -> {
                        val url = extras.getString("url") ?: return
                        if (!CookieHelper.isHttpsUrlWithHost(
                                url,
                                host
                            )
                        )
                            return
                        if (!shouldLogin) {
                            webView.loadUrl(url)
                        } else viewModel.navigationUrl.set(url)
                    }

                    "chat",
                    "message",
                    "phone_message" -> {
                        val redirectUrl = extras.getString("url") ?: return@let
                        val path = redirectUrl.removePrefix("/")
                        val baseUrl = Uri.parse(WebNavigationViewModel.baseUrl)
                        // A url "/mypage/inbox/3" becomes the base URL with "mypage/inbox/3"
                        // appended.
                        val notificationUrl = Uri.withAppendedPath(baseUrl, path).toString()
                        if (shouldLogin) {
                            viewModel.navigationUrl.set(notificationUrl)
                        } else {
                            webView.loadUrl(notificationUrl)
                        }
                    }
                }
            }

            if (data == null) return
            // Only URIs containing the yahoo or line scheme name are handled. A null redirect from
            // DeepLinkResolver stops here without navigating.
            val value = if (data.toString().contains(getString(R.string.yahoo_scheme_name))) {
                DeepLinkResolver.INSTANCE.buildRedirectUrl(
                    data,
                    getString(R.string.yahoo_scheme_name)
            ) ?: return
            } else if (data.toString().contains(getString(R.string.line_scheme_name))) {
                DeepLinkResolver.INSTANCE.buildRedirectUrl(data,
                    getString(R.string.line_scheme_name)
            ) ?: return
            } else return

            viewModel.navigationUrl.set(value)
        }

    /**
     * Returning false lets the WebView load the URL itself; that happens for the same host, Apple
     * ID and af-event. External schemes and OAuth URLs are opened in other apps, and anything else
     * is blocked with a toast. An order thanks URL first reports an order to the view model.
     */
    private fun handleUriOverride(url: Uri): Boolean {
        // タブのURLならタブを切り替える
        if (tryOpenTabUrl(url)) return true
        val baseUrl = Uri.parse(WebNavigationViewModel.baseUrl)
        val urlString = url.toString()
        when {
            // 注文送信
            urlString.contains("/order/thanks/") -> {
                viewModel.navigationChannels.notifyOrderSubject.accept(NotifyOrderExists(true))
            }
        }
        // ドメイン内の場合はアプリ内で開く（戻り値をfalseでreturn）
        return if (url.host == baseUrl.host || url.host == "appleid.apple.com" || url.scheme == "af-event") {
            false
        } else if (externalSchemes.any { it == url.scheme }
            || DeepLinkResolver.INSTANCE.isOAuthUrl(url.toString())) {
            // 外部アプリ呼び出しの場合はintent（戻り値をtrueでreturn）
            startActivity(Intent(Intent.ACTION_VIEW, url))
            true
        } else {
            Toast.makeText(this, getString(R.string.invalid_url), Toast.LENGTH_SHORT).show()
            true
        }
    }

    // タブ数分の空ページを持つアダプター
    private class WebViewPagerAdapter(
        private val tabs: List<TabMenuType>,
        private val activity: MainActivity,
    ) : PagerAdapter() {
        override fun getCount(): Int = tabs.size

        /**
         * Each page view is its own key object, so identity comparison is enough.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            View(activity).also { container.addView(it) }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }

    private class TabSelectionListener(private val activity: MainActivity) :
        TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {
            activity.onTabSelected(tab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabSelected(tab: TabLayout.Tab) {
            activity.onTabSelected(tab)
        }
    }

    private class TabMenuComparator<T> : Comparator<TabMenuType> {
        override fun compare(type1: TabMenuType, type2: TabMenuType): Int {
            return compareValues(type1.index, type2.index)
        }
    }

    /**
     * Observes briraDexCount while logged in. It pushes the count to the page, then adds or
     * removes a badge on the MY_PAGE tab. If MY_PAGE is not in the list, indexOf gives -1 and
     * getTabAt returns null, so the badge is left unchanged.
     */
    private class TabBadgeUpdater(private val activity: MainActivity) : (Int?) -> Unit {
        override fun invoke(count: Int?) {
            activity.updateUnreadCount()
            // A null count throws here, after updateUnreadCount has already run.
            val hasUnreadMessage = count!! > 0

            // Show or remove the badge on the my page tab
            val tabs = TabMenuType.Companion.tabs(activity.binding.tabLayout.tabCount == TabMenuType.Companion.tabs(true).size)
            activity.binding.tabLayout.getTabAt(tabs.indexOf(TabMenuType.MY_PAGE)).apply {
                if (hasUnreadMessage) {
                    this?.getOrCreateBadge()
                } else {
                    this?.removeBadge()
                }
            }
        }
    }

    private class RemoteConfigSettingsInitializer : (FirebaseRemoteConfigSettings.Builder) -> Unit {

        override fun invoke(settings: FirebaseRemoteConfigSettings.Builder) {
            // Values fetched within the last 7200 s (2 hours) are reused by fetchAndActivate in
            // onCreate instead of being fetched again.
            settings.setMinimumFetchIntervalInSeconds(7200)
        }
    }

    private class NoOpErrorConsumer<T> : Consumer<Throwable> {
        override fun accept(it: Throwable) {}
    }

    private class IgnoringErrorConsumer<T> : Consumer<Throwable> {
        override fun accept(it: Throwable) {}
    }

    private class DiscardingErrorConsumer<T> : Consumer<Throwable> {
        override fun accept(it: Throwable) {}
    }

    private class ProgressListenerReference(private val activity: MainActivity) : (Int) -> Unit {
        override fun invoke(progress: Int) {
            activity.updateProgress(progress)
        }
    }

    companion object {
        /**
         * Set to the most recently created instance at the very start of onCreate.
         */
        private var activity: MainActivity? = null

        fun getActivity() = activity
    }
}

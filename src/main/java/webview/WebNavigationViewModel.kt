package webview

import android.content.pm.PackageInfo
import android.net.Uri
import android.webkit.WebStorage
import android.webkit.WebView
import androidx.core.content.pm.PackageInfoCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import app.support.BookmarkBadgeBridge
import app.support.CookieHelper
import com.google.android.material.tabs.TabLayout
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import jp.norriza.user.model.BadgeCounts
import jp.norriza.user.model.NotifyOrderExists
import jp.norriza.user.model.OrderExists
import jp.norriza.user.model.TabMenuType
import jp.norriza.user.model.UnreadMessageCount
import jp.norriza.user.model.about.AboutApp
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import about.AboutAppRepository
import message.MessageRepository
import briradex.BriraDexRepository
import serviceusage.ServiceUsageRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import scheduler.SchedulerProvider
import extensions.DisposableExtensions
import com.jakewharton.rxrelay3.BehaviorRelay
import javax.inject.Inject

class WebNavigationViewModel @Inject constructor(
    private val briraDexRepository: BriraDexRepository,
    private val messageRepository: MessageRepository,
    private val aboutAppRepository: AboutAppRepository,
    private val serviceUsageRepository: ServiceUsageRepository,
    private val schedulerProvider: SchedulerProvider
) : BookmarkBadgeBridge.BookmarkBadgeListener {

    companion object {
        var baseUrl = "https://service.example/"
    }

    val loading = ObservableBoolean(false)
    val navigationUrl = ObservableField(baseUrl)
    val currentUrl = ObservableField(baseUrl)
    val loggedIn = ObservableBoolean()
    val badgeCount = ObservableField("")
    val tabBadgeVisible = ObservableBoolean(false)

    val emergencySearchFlag = ObservableBoolean(false)

    val navigationChannels = NavigationChannels()
    val output: Output = buildOutput(navigationChannels)
    val forceUpdate = ObservableBoolean(false)

    private val mypagePaths = listOf(
        "mypage/",
    )

    val briraDexCount: LiveData<Int> = briraDexRepository.campaignCount()

    private val disposables = CompositeDisposable()


    init {
        subscribeOrderChanges()
    }

    private fun subscribeOrderChanges() {
        loggedIn.addOnPropertyChangedCallback(object : androidx.databinding.Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: androidx.databinding.Observable, propertyId: Int) {
                if (sender !is ObservableBoolean) return
                if (!sender.get()) return
                navigationChannels.sessionCookieSubject.value?.let { sessionCookie ->
                    DisposableExtensions.addTo(
                        fetchServiceUsage(sessionCookie)
                            .onErrorReturn { false }
                            .filter { it }
                            .doOnNext {
                                navigationChannels.notifyOrderSubject.accept(
                                    NotifyOrderExists()
                                )
                            }
                            .subscribe(), disposables
                    )
                }
            }
        })
    }

    private fun isFormUrl(url: String?): Boolean {
        val startsWithPatterns = listOf(
            "/regist/",
            "/reserve/confirm/",
            "/reserve/error/",
            "/order/confirm/",
            "/order/error/",
        )
        val containsPatterns = listOf(
            "/reserve/(?!.*(confirm|thanks)).+/.+",
            "/order/(?!.*(confirm|thanks)).+/.+",
            "/multi-reserve/.+/calendar/",
            "/multi-reserve/.+/form/",
            "/.*/reserve/",
        )
        return startsWithPatterns.any { CookieHelper.pathStartsWith(url, it) } ||
                containsPatterns.any { CookieHelper.pathMatches(url, it) }
    }

    private fun buildOutput(channels: NavigationChannels): Output {
        val itemsWithBadge = buildTabBadges(channels)
        val shouldLoadTabBadge = buildShouldLoadTabBadge(channels)
        val orderExists = buildOrderExists(channels)
        return Output(itemsWithBadge, shouldLoadTabBadge, orderExists)
    }

    private fun isVersionAtLeast(minRequiredVersion: String, currentVersion: String): Boolean {
        return try {
            val minVersionParts = minRequiredVersion.split(".").map { it.toInt() }
            val currentVersionParts = currentVersion.split(".").map { it.toInt() }

            if (minVersionParts.size != 3 || currentVersionParts.size != 3) {
                throw Exception("Invalid version format.")
            }

            for (i in 0..2) {
                if (currentVersionParts[i] > minVersionParts[i]) return true
                if (currentVersionParts[i] < minVersionParts[i]) return false
            }
            true
        } catch (e: Exception) {
            true
        }
    }

    private fun buildOrderExists(channels: NavigationChannels): Observable<OrderExists> {
        return channels.notifyOrderSubject
            .flatMap { orderExists ->
                Observable.just(OrderExists(orderExists.isSelected))
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    private fun buildShouldLoadTabBadge(channels: NavigationChannels): Observable<Boolean> {
        return channels.pageUrlSubject
            .flatMap { pageUrl ->
                val targetPath = mypagePaths.find { pattern -> pageUrl.contains(pattern) }
                Observable.just(
                    pageUrl == baseUrl || targetPath != null
                )
            }
            .observeOn(schedulerProvider.ui())
    }

    private fun buildTabBadges(channels: NavigationChannels): Observable<List<Pair<TabMenuType, Boolean>>> {
        return channels.sessionCookieSubject
            .debounce(500, TimeUnit.MILLISECONDS)
            .flatMap { sessionCookie ->
                Observable.zip(
                    fetchMessage(sessionCookie),
                    fetchReservationMessage(sessionCookie),
                    fetchQuotationMessage(sessionCookie)
                ) { message, reservationMessage, quoteMessage ->
                    BadgeCounts(
                        message,
                        reservationMessage,
                        quoteMessage
                    ).buildBadgeStatus()
                }
                    .onErrorReturn { BadgeCounts.buildDefaultStatus() }
                    .doOnNext { itemsWithBadge ->
                        if (itemsWithBadge.first { it.first == TabMenuType.QUOTATIONS }
                                .second) {
                            channels.notifyOrderSubject.accept(NotifyOrderExists())
                        }
                    }
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
            }
    }

    private fun fetchServiceUsage(sessionCookie: String): Observable<Boolean> {
        return serviceUsageRepository.fetchServiceUsage(sessionCookie)
            .flatMap { serviceUsage ->
                Observable.just(serviceUsage.hasOrder)
            }
    }

    private fun fetchQuotationMessage(sessionCookie: String): Observable<UnreadMessageCount> =
        messageRepository.quotationUnreadCount(sessionCookie)

    private fun fetchReservationMessage(sessionCookie: String): Observable<UnreadMessageCount> =
        messageRepository.reservationUnreadCount(sessionCookie)

    private fun fetchMessage(sessionCookie: String): Observable<UnreadMessageCount> =
        messageRepository.messageUnreadCount(sessionCookie)


    // pushCampaignを既読にする
    fun markCampaignRead(campaignId: Long) {
        val existing = briraDexRepository.findCampaign(campaignId)
        val updated = existing.copy(isRead = true)
        briraDexRepository.updateCampaign(updated)
    }

    fun handleBackNavigation(webView: WebView) {
        webView.stopLoading()

        val currentUrl = webView.url ?: return
        val webBackForwardList = webView.copyBackForwardList()

        if (CookieHelper.pathStartsWith(currentUrl, "/emergency-search/result/")
            && emergencySearchFlag.get()
        ) {
            val size = webBackForwardList.size
            var baseUrlFoundCount = 0

            (0 until size).forEach { i ->
                val checkUrl = webBackForwardList.getItemAtIndex(i).url
                if (checkUrl == baseUrl) baseUrlFoundCount++
            }
            // 前の画面がある かつ 履歴にベースURLがないか、履歴が3件を超える場合は戻る
            if (webView.canGoBack() && size >= 3 && baseUrlFoundCount == 0 || webView.canGoBack() && size > 3) {
                webView.goBack()
            } else {
                // The first entry has no previous one: the home page is opened instead.
                val currentIndex = webBackForwardList.currentIndex
                val prevItem = if (currentIndex > 0) webBackForwardList.getItemAtIndex(currentIndex - 1) else null
                navigationUrl.set(prevItem?.url ?: baseUrl)
                webView.clearHistory()
                emergencySearchFlag.set(false)
            }

            return
        } else {
            emergencySearchFlag.set(false)
        }

        val canWebViewGoBack = webView.canGoBack() // WebViewの履歴を戻れるかどうか

        if (!canWebViewGoBack) {
            webView.clearHistory()
            webView.loadUrl(baseUrl)
            return
        }

        val isMyPageMessageDetail =
            CookieHelper.pathStartsWith(currentUrl, "/mypage/inbox/detail/")
        val isMyPageStoreChat =
            CookieHelper.pathStartsWith(currentUrl, "/mypage/message/stores/")

        if (isMyPageMessageDetail || isMyPageStoreChat) {
            // マイルームのお店とのやり取り画面(チャット画面)ではフォーカスを外す
            webView.evaluateJavascript("document.activeElement.blur()", null)
        }

        val isReserveThanks = CookieHelper.pathMatches(currentUrl, "/reserve/thanks/")
        val isOrderThanks = CookieHelper.pathMatches(currentUrl, "/order/thanks/")

        if (isReserveThanks || isOrderThanks) {
            webView.clearHistory() // thanksページの場合は、履歴を削除
            webView.loadUrl(baseUrl)
            return
        }

        val history = (0..webBackForwardList.currentIndex).map { webBackForwardList.getItemAtIndex(it) }
        val currentUrlIndex = history.indexOfLast { it.url == currentUrl }
        val filteredHistory = history.subList(0, currentUrlIndex + 1)
        val backForwardSteps = (0..filteredHistory.size - 1).toList()

        for (backForward in filteredHistory.reversed()) {
            if (!CookieHelper.isSameHost(backForward.url, baseUrl)) continue
            if (backForward.url == currentUrl) continue

            val isNowDoubleRegist = (loggedIn.get() && (CookieHelper.pathMatches(
                backForward.url,
                "/login/"
            ) || CookieHelper.pathStartsWith(backForward.url, "/regist/")))

            // loggedInが立っている間はログイン・新規登録画面には戻らない
            if (!isNowDoubleRegist) {
                val steps =
                    backForwardSteps[filteredHistory.size - filteredHistory.indexOf(backForward) - 1]
                val negativeSteps = -steps

                val isInboxDetail =
                    CookieHelper.pathStartsWith(backForward.url, "/mypage/inbox/detail/")
                val isStoreChat =
                    CookieHelper.pathStartsWith(backForward.url, "/mypage/message/stores/")

                // マイルームのお店とのやり取り画面(チャット画面)のキャッシュをクリアする
                if (isInboxDetail || isStoreChat) {
                    webView.clearCache(true)
                    WebStorage.getInstance().deleteAllData()
                    webView.goBackOrForward(negativeSteps)
                    break
                }

                webView.goBackOrForward(negativeSteps)
                break
            }
        }
    }

    fun openBookmarks(webView: WebView) {
        webView.stopLoading()

        val bookmarkUri = Uri.parse(baseUrl)
        if (bookmarkUri != null) {
            val bookmarkUrl = Uri.withAppendedPath(bookmarkUri, "bookmarks/")

            val newBookmarkUrl = bookmarkUrl.toString()
            if (newBookmarkUrl != webView.url) {
                webView.loadUrl(newBookmarkUrl)
            }
        }
    }

    fun handleTabReselect(webView: WebView, tabLayout: TabLayout) {
        if (isFormUrl(webView.url)) {
            return
        }

        if (tabLayout.selectedTabPosition >= 0) {
            val tab = tabLayout.getTabAt(0)
            if (tab != null) tab.select()
        } else {
            navigationUrl.notifyChange()
        }
    }

    fun checkAppVersion(packageInfo: PackageInfo) {
        aboutAppRepository.fetchAboutApp().enqueue(object : Callback<AboutApp> {
            override fun onResponse(
                call: Call<AboutApp>,
                response: Response<AboutApp>
            ) {
                val aboutApp = response.body()
                val minRequiredVersion = aboutApp?.info?.minVersionName ?: "1.0.0"
                val minRequiredVersionCode = aboutApp?.info?.minVersionCode ?: 0

                val versionName = packageInfo.versionName
                val versionCode = PackageInfoCompat.getLongVersionCode(packageInfo)

                val isUpToDate = isVersionAtLeast(minRequiredVersion, versionName!!) &&
                        versionCode >= minRequiredVersionCode

                forceUpdate.set(!isUpToDate)
            }

            override fun onFailure(call: Call<AboutApp>, t: Throwable) {
                forceUpdate.set(false)
            }
        })

    }

    data class Output(
        val itemsWithBadge: Observable<List<Pair<TabMenuType, Boolean>>>,
        val shouldLoadTabBadge: Observable<Boolean>,
        val orderExists: Observable<OrderExists>
    )

    class NavigationChannels {
        val sessionCookieSubject = BehaviorRelay.create<String>()
        val pageUrlSubject = BehaviorRelay.create<String>()
        val notifyOrderSubject = BehaviorRelay.create<NotifyOrderExists>()
    }

    override fun onBadgeCountChanged(badgeCount: String) {
        this.badgeCount.set(badgeCount)
        val hasBadge = this.badgeCount.get() != "" && this.badgeCount.get() != "0"
        val notFormUrl = !isFormUrl(currentUrl.get())
        tabBadgeVisible.set(hasBadge && notFormUrl)
    }

    fun dispose() {
        disposables.dispose()
    }


}

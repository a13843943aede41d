package jp.norriza.user.view.activity

import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import jp.norriza.user.model.TabMenuType
import pager.TabPagerAdapter
import z8.f_2
import java.util.Comparator

class MainActivity {
    private class TabSelectionListener(private val activity: MainActivity) :
        TabLayout.OnTabSelectedListener {
        /**
         * Reselecting a tab runs the same handler as selecting it.
         */
        override fun onTabReselected(tab: TabLayout.Tab) {
            activity.onTabSelectedFor(tab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabSelected(tab: TabLayout.Tab) {
            activity.onTabSelectedFor(tab)
        }
    }

    private class WebViewPagerAdapter(
        menuList: List<TabMenuType>,
        private val activity: MainActivity
    ) : TabPagerAdapter(menuList) {
        // Every tab shows the same WebView
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            return activity.binding.webView
        }

        /**
         * Nothing is removed here, so the shared WebView stays in place when a page leaves.
         */
        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {}
    }

    private class TabMenuComparator<T> : Comparator<TabMenuType> {
        override fun compare(type1: TabMenuType, type2: TabMenuType): Int {
            // Tabs sort by ascending index.
            return compareValues(type1.index, type2.index)
        }
    }

    private class TabBadgeUpdater(private val activity: MainActivity) : (Int?) -> Unit {
        override fun invoke(count: Int?) {
            activity.updateUnreadCountFor()
            // A null count throws here, after updateUnreadCountFor has already run.
            val hasUnreadMessage = count!! > 0

            // Show or remove the badge on the my page tab
            activity.binding.tabLayout.getTabAt(TabMenuType.MY_PAGE.index).apply {
                if (hasUnreadMessage) {
                    this?.g()
                } else {
                    this?.l()
                }
            }
        }
    }

    private class RemoteConfigSettingsInitializer : (FirebaseRemoteConfigSettings.Builder) -> Unit {

        override fun invoke(settings: FirebaseRemoteConfigSettings.Builder) {
            // 7200 seconds means remote config is fetched at most once every two hours.
            settings.setMinimumFetchIntervalInSeconds(7200)
        }
    }

    private class NoOpErrorConsumer<T> : f_2<Throwable> {
        /**
         * The throwable is dropped.
         */
        override fun accept(it: Throwable) {}
    }

    private class IgnoringErrorConsumer<T> : f_2<Throwable> {
        override fun accept(it: Throwable) {}
    }

    private class DiscardingErrorConsumer<T> : f_2<Throwable> {
        override fun accept(it: Throwable) {}
    }

    private class ProgressListenerReference(private val activity: MainActivity) : (Int) -> Unit {
        override fun invoke(progress: Int) {
            activity.progressListener(progress)
        }
    }
}

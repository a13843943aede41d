package di

import android.content.Context
import app.support.AppReviewManager
import app.support.BriraDexLauncher
import app.support.LocationPermissionHelper
import app.support.PushPermissionPrompt
import app.support.ShareHelper
import app.support.SmsRetrieverManager
import app.support.SmsRetrieverManagerFactory
import app.support.WebAppBridge
import app.support.WebAppBridgeFactory
import app.support.WebAppBridgeInjector
import dagger.Module
import dagger.Provides
import jp.norriza.user.view.activity.MainActivity

/**
 * What MainActivity's injected fields need that is bound to the activity itself.
 */
@Module
class MainActivityModule {

    /**
     * The JS bridge "androidWebViewContext" with every helper set, each working on this activity.
     */
    @Provides
    fun provideWebAppBridge(activity: MainActivity): WebAppBridge {
        val bridge = WebAppBridgeFactory.newInstance()
        WebAppBridgeInjector.injectSharePage(bridge, ShareHelper(activity))
        WebAppBridgeInjector.injectCampaignPageHelper(bridge, BriraDexLauncher(activity))
        WebAppBridgeInjector.injectAppLocation(bridge, LocationPermissionHelper(activity))
        WebAppBridgeInjector.injectPushPermissionHelper(bridge, PushPermissionPrompt(activity))
        WebAppBridgeInjector.injectAppRater(bridge, AppReviewManager(activity))
        return bridge
    }

    @Provides
    fun provideSmsRetrieverManager(context: Context): SmsRetrieverManager =
        SmsRetrieverManagerFactory.newInstance(context)
}

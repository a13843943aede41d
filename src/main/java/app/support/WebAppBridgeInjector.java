/*
 * Static setters, each assigning one WebAppBridge helper field directly. All five must run before
 * the bridge's getters are used, because a getter for a field that was never set throws.
 */
package app.support;

public final class WebAppBridgeInjector {

    /**
     * Passing null here succeeds, and the error appears later when getAppLocation throws.
     */
    public static void injectAppLocation(WebAppBridge bridge, LocationPermissionHelper appLocation) {
        bridge.appLocation = appLocation;
    }

    public static void injectAppRater(WebAppBridge bridge, AppReviewManager appRater) {
        bridge.appRater = appRater;
    }

    public static void injectCampaignPageHelper(WebAppBridge bridge, BriraDexLauncher campaignPageHelper) {
        bridge.campaignPageHelper = campaignPageHelper;
    }

    public static void injectPushPermissionHelper(WebAppBridge bridge, PushPermissionPrompt pushPermissionHelper) {
        bridge.pushPermissionHelper = pushPermissionHelper;
    }

    public static void injectSharePage(WebAppBridge bridge, ShareHelper sharePage) {
        bridge.sharePage = sharePage;
    }
}

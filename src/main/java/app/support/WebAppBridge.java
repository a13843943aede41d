/*
 * Receives calls from WebView JavaScript and passes them to helpers that are injected into its
 * public fields after construction. JSON arguments are parsed with Gson, and a null parse result
 * is ignored. processWebAppEvent chooses by event name: a review event goes to AppReviewManager
 * with its body, a location error goes to LocationPermissionHelper, and any other name is dropped.
 * Each getter throws UninitializedPropertyAccessException when its field was never set, so
 * WebAppBridgeInjector must fill all five fields before the page calls in.
 */
package app.support;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import jp.norriza.user.model.SharePayload;
import jp.norriza.user.model.WebAppEvent;

public final class WebAppBridge {

    /**
     * Set by WebAppBridgeInjector and read only through the getters below.
     */
    public ShareHelper sharePage;
    public BriraDexLauncher campaignPageHelper;
    public LocationPermissionHelper appLocation;
    public PushPermissionPrompt pushPermissionHelper;
    public AppReviewManager appRater;

    @JavascriptInterface
    public final void sharePage(String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        // A JSON literal null gives a null payload, and the method returns quietly; malformed JSON
        // makes Gson throw.
        SharePayload payload = new Gson().fromJson(json, SharePayload.class);
        if (payload == null) return;
        getSharePage().share(payload);
    }

    @JavascriptInterface
    public final void goCampaignPage() {
        getCampaignPageHelper().openPushCampaigns();
    }

    @JavascriptInterface
    public final void processWebAppEvent(String json) {
        Intrinsics.checkNotNullParameter(json, "json");
        WebAppEvent event = new Gson().fromJson(json, WebAppEvent.class);
        if (event == null) return;

        String name = event.getName();
        // Names are compared exactly, including case.
        if (Intrinsics.areEqual(name, "ReviewPostedWithUserApp")) {
            getAppRater().handleReview(event.getBody());
            return;
        }

        if (Intrinsics.areEqual(name, "ErrorLocationWithUserApp")) {
            getAppLocation().checkLocationPermission();
        }
    }

    @JavascriptInterface
    public final void sendUserMessage() {
        getPushPermissionHelper().showPushPromptIfDue();
    }

    public final ShareHelper getSharePage() {
        ShareHelper helper = this.sharePage;
        if (helper != null) {
            return helper;
        }
        // This call throws, so the return null below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("sharePage");
        return null;
    }

    public final BriraDexLauncher getCampaignPageHelper() {
        BriraDexLauncher helper = this.campaignPageHelper;
        if (helper != null) {
            return helper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("campaignPageHelper");
        return null;
    }

    public final LocationPermissionHelper getAppLocation() {
        LocationPermissionHelper helper = this.appLocation;
        if (helper != null) {
            return helper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("appLocation");
        return null;
    }

    public final PushPermissionPrompt getPushPermissionHelper() {
        PushPermissionPrompt helper = this.pushPermissionHelper;
        if (helper != null) {
            return helper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pushPermissionHelper");
        return null;
    }

    public final AppReviewManager getAppRater() {
        AppReviewManager helper = this.appRater;
        if (helper != null) {
            return helper;
        }
        Intrinsics.throwUninitializedPropertyAccessException("appRater");
        return null;
    }
}

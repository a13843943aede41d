/*
 * Shows a single URL in a WebView, with a progress bar, a close button and back navigation through
 * web history. It also shows an in-call bar with a running timer while a phone call is active. The
 * URL arrives as the load_url extra set by Companion.start. The injected WebViewModel holds a
 * canGoBack flag that the WebViewClient sets on each page start and the back callback reads.
 * Call-state broadcasts and the PhoneForegroundService state decide when the call bar is visible,
 * and tapping it reopens PhoneActivity.
 */
package jp.norriza.user.view.briradex.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.databinding2.AppBarBaseBinding;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.support.CookieHelper;

import jp.norriza.phone.service.PhoneForegroundService;
import jp.norriza.phone.view.PhoneActivity;
import jp.norriza.user.R;

import viewmodel.WebViewModel;

import app.webview.FileChooserChromeClient;

public final class BriraDexDetailActivity extends AppCompatActivity {

    /**
     * Launch helper; use start so the load_url extra is always set.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Filled by AndroidInjection.inject in onCreate; getViewModel throws if it is read before
     * that.
     */
    @Inject
    public WebViewModel viewModel;

    private AppBarBaseBinding binding;
    private WebView webView;
    /**
     * The first URL opened; each page start is compared with it to decide whether back goes
     * through web history. It stays null when no extra was given.
     */
    private String loadUrl;
    private FileChooserChromeClient webChromeClient;

    /**
     * 通話状態の変化に応じて通話中バーの表示やタイマーを切り替えます
     */
    private final BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null action is ignored; RINGING, RECONNECTED and RECONNECTING are registered but
            // match no case, so they change nothing.
            Intrinsics.checkNotNullParameter(intent, "intent");
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case "USER_ACTION_CALL_CONNECTED":
                    // Connecting only shows the bar; the timer starts on USER_ACTION_CALL_START.
                    binding.headerLayout.setVisibility(View.VISIBLE);
                    break;
                case "USER_ACTION_CALL_START":
                    startCallTimer();
                    break;
                case "USER_ACTION_CALL_DISCONNECTED":
                case "USER_ACTION_CALL_CONNECT_FAILURE":
                    // Hides the bar only; the chronometer is not stopped here.
                    binding.headerLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    // =========================
    // Lifecycle
    // =========================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setupWebView and setViewModel, both of which call getViewModel.
        AndroidInjection.inject(this);

        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_push_campaign_detail);

        // Web初期化
        this.webView = this.binding.webView;
        // Settings and clients are installed before loadUrl so they apply to the first page.
        setupWebView(getViewModel());

        String url = getIntent().getStringExtra("load_url");
        loadUrl = url;
        // With no load_url extra, nothing is loaded and the WebView stays blank.
        if (url != null) {
            this.webView.loadUrl(url);
        }

        this.binding.setViewModel(getViewModel());

        this.binding.closeButton.setOnClickListener(v -> onCloseClick(this, v));

        // OnBackPressedCallback を設定
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        Intrinsics.checkNotNullExpressionValue(dispatcher, "getOnBackPressedDispatcher(...)");
        // canGoBack is refreshed by onPageStarted; when it is false, or on the first page, back
        // closes the activity.
        dispatcher.addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (getViewModel().getCanGoBack().get()) {
                    getViewModel().goBack(webView);
                } else {
                    finish();
                }
            }
        });

        // Runs last because it uses binding.headerLayout, which exists only after setContentView.
        registerCallReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.webView.destroy();
        // Pairs with the registration made in onCreate through registerCallReceiver.
        unregisterReceiver(callReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.webView.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not just this one.
        this.webView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.webView.onPause();
        this.webView.pauseTimers();
    }

    // =========================
    // Menu
    // =========================

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The toolbar home button goes through onBackPressed, so it takes the same
        // history-or-finish path as the back callback.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // =========================
    // WebView
    // =========================

    private final void setupWebView(WebViewModel model) {
        // ProgressListener forwards each progress value from the chrome client to progressListener
        // on this activity.
        webChromeClient = new FileChooserChromeClient(this, new ProgressListener(this));

        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Appends the app's own user-agent token to the platform default, separated by a space.
        String userAgentString = WebSettings.getDefaultUserAgent(this) + " " + getString(
                R.string.user_agent);
        settings.setUserAgentString(userAgentString);
        settings.setGeolocationEnabled(true);
        settings.setSupportMultipleWindows(true);

        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // canGoBack is true unless CookieHelper.isSamePath reports that the new URL
                // matches loadUrl, so returning to the first page makes back close the activity.
                boolean canGoBack = !CookieHelper.INSTANCE.isSamePath(loadUrl, url);
                model.getCanGoBack().set(canGoBack);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the bar and resets it to zero, so the next load starts from an empty bar.
                binding.progressIndicator.setVisibility(View.GONE);
                binding.progressIndicator.setProgressCompat(0, false);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                binding.progressIndicator.setVisibility(View.GONE);
                binding.progressIndicator.setProgressCompat(0, false);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // shouldInterceptRequest runs off the UI thread, so the visibility change is
                // posted to the WebView's thread; subresource requests leave the bar as it is.
                webView.post(() -> {
                    boolean isMainFrame = request != null && request.isForMainFrame();
                    if (isMainFrame) {
                        binding.progressIndicator.setVisibility(View.VISIBLE);
                    }
                });
                // Returning the default response lets the WebView load the request normally.
                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    private final void registerCallReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("USER_ACTION_CALL_CONNECT_FAILURE");
        filter.addAction("USER_ACTION_CALL_CONNECTED");
        filter.addAction("USER_ACTION_CALL_DISCONNECTED");
        filter.addAction("USER_ACTION_CALL_RINGING");
        filter.addAction("USER_ACTION_CALL_RECONNECTED");
        filter.addAction("USER_ACTION_CALL_RECONNECTING");
        filter.addAction("USER_ACTION_CALL_START");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, callReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Hidden by default, and shown below only when a call service is already running at
        // creation.
        this.binding.headerLayout.setVisibility(View.GONE);
        this.binding.headerLayout.setOnClickListener(v -> openPhoneActivity(this, v));

        // Covers a call that began before this screen opened, since its earlier broadcasts were
        // never received here.
        if (PhoneForegroundService.Companion.isServiceRunning()) {
            this.binding.headerLayout.setVisibility(View.VISIBLE);
            startCallTimer();
        }
    }

    private final void startCallTimer() {
        SharedPreferences sharedPreferences = getSharedPreferences("call_data", Context.MODE_PRIVATE);
        // Without a stored start time the base is now, so the timer shows zero; a stored value
        // 60000 ms before now would show one minute elapsed.
        long startTime = sharedPreferences.getLong("call_start_time", SystemClock.elapsedRealtime());

        this.binding.headerChronometer.setBase(startTime);
        this.binding.headerChronometer.start();
    }

    // =========================
    // Listener
    // =========================

    final void progressListener(int progress) {
        // The animated update moves the bar smoothly; visibility is handled by the WebViewClient
        // callbacks.
        this.binding.progressIndicator.setProgressCompat(progress, true);
    }

    /**
     * Static targets for the click lambdas, taking the activity explicitly.
     */
    private static final void onCloseClick(BriraDexDetailActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    private static final void openPhoneActivity(BriraDexDetailActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intent intent = new Intent(this$0.getApplicationContext(), PhoneActivity.class);
        intent.setAction("USER_ACTION_RESUME_PHONE");
        // NEW_TASK is needed to start from the application context, and SINGLE_TOP reuses a
        // PhoneActivity already at the top instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Context applicationContext = this$0.getApplicationContext();
        if (applicationContext != null) {
            applicationContext.startActivity(intent);
        }
    }

    // =========================
    // Getter
    // =========================

    public final WebViewModel getViewModel() {
        // Throws an uninitialized-property exception if injection has not run; the null assignment
        // after it is never reached.
        WebViewModel webViewModel = viewModel;
        if (webViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            webViewModel = null;
        }
        return webViewModel;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Both arguments must be non-null; the URL is passed as the load_url extra that onCreate
         * reads.
         */
        public final void start(Activity from, String url) {
            Intrinsics.checkNotNullParameter(from, "from");
            Intrinsics.checkNotNullParameter(url, "url");

            Intent intent = new Intent(from, BriraDexDetailActivity.class);
            intent.putExtra("load_url", url);
            from.startActivity(intent);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

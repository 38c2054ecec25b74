/*
 * Hosts a web view that runs an OAuth authorization flow and reports the outcome to the caller as
 * a result Intent. onCreate sets the layout, builds the web view through setupWebView, then reads
 * the launching Intent's extras and starts one of three flows: an SSO task, a direct load of an H5
 * page, or a DirectAuthTask. setupWebView wires the page and error handlers, the JS bridge
 * handlers keyed by action name, a thin progress bar, and two overlay views that start hidden.
 * When the layout cannot be set, the activity finishes with RESULT_CANCELED and a code from
 * ResultFactory; back presses finish the same way. Pause and resume are forwarded to the web view,
 * and it is destroyed with the activity.
 */
package com.baidu.oauth.sdk.view;

import request.OauthRequest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.oauth.sdk.R;

import account.LoginStateUtil;

import util.Logger;
import util.UrlUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import auth.ResourceResolver;
import auth.AuthConfig;
import auth.AuthConfigHolder;
import auth.AuthWebView;
import auth.DirectAuthTask;
import auth.ErrorHandler;
import auth.JsBridgeHandler;
import auth.PageLoadHandler;
import auth.SsoAuthTask;
import auth.WebChromeClientImpl;
import auth.WebViewClientImpl;

import callback.CallbackDispatcher;

import handler.RequestHandler;

import listener.ClickListener;
import listener.PageEventListener;
import listener.ProgressClickListener;

import result.ResultFactory;

import task.TaskExecutor;

public class WebViewActivity extends Activity {

    /**
     * Every setResult call in this class passes RESULT_CANCELED, so the caller tells outcomes
     * apart by the Intent extras, not by this code.
     */
    public static final int DEFAULT_RESULT = Activity.RESULT_CANCELED;
    /**
     * Set by setupWebView, which creates a new instance on each call; it stays null if onCreate
     * fails to set the layout.
     */
    public AuthWebView webView;
    /**
     * Read from AuthConfigHolder in setupWebView; when it and its resolver are present, layouts
     * and view IDs come from name lookups instead of the R constants.
     */
    public AuthConfig authConfig;
    public View titleBackView;
    public TextView titleView;
    /**
     * True when LoginStateUtil returns no login info at onCreate; createResultIntent reports it as
     * "1" or "0".
     */
    public boolean showLogin = false;

    /**
     * 创建带code的Intent
     */
    public static Intent createResultIntent(WebViewActivity activity, int resultCode) {
        // Packs the code and the login flag into one JSON string under "extra_oauth_result_json";
        // for example code 0 with showLogin true gives a JSON object with code 0 and showLogin
        // "1". A put failure is only logged, so the Intent still carries the JSON built so far.
        Intent resultIntent = new Intent();
        JSONObject json = new JSONObject();
        try {
            json.put("code", resultCode);
            json.put("showLogin", activity.showLogin ? "1" : "0");
        } catch (JSONException e) {
            Logger.e(e);
        }
        resultIntent.putExtra("extra_oauth_result_json", json.toString());
        return resultIntent;
    }

    /**
     * Needs webView already created, so it runs from setupWebView after the web view exists; its
     * settings button gets a ClickListener with selector 1.
     */
    public final void addNetworkUnavailableView() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        int resID = R.layout.layout_bd_oauth_sdk_network_unavailable;
        int btnID = R.id.btn_network_settings;

        // With a resolver configured, both IDs are looked up by resource name instead of using the
        // compiled R constants.
        if (authConfig != null && authConfig.resourceResolver != null) {
            resID = authConfig.resourceResolver.oauthResID("layout_bd_oauth_sdk_network_unavailable");
            btnID = authConfig.resourceResolver.oauthResID("btn_network_settings");
        }

        View netUnavailableView = layoutInflater.inflate(resID, null);
        netUnavailableView.findViewById(btnID).setOnClickListener(new ClickListener(this, 1));
        // Inflation and listener binding happen before this check, so on a later call a new view
        // is inflated but only the first one is attached, full-size and hidden.
        if (webView.netUnavailableView == null) {
            webView.netUnavailableView = netUnavailableView;
            netUnavailableView.setVisibility(View.INVISIBLE);
            webView.addView(webView.netUnavailableView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Same pattern as the network overlay, but the retry button's ProgressClickListener is handed
     * the overlay view itself.
     */
    public final void addLoadingTimeoutView() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        int resID = R.layout.layout_bd_oauth_sdk_loading_timeout;
        int btnID = R.id.btn_retry;

        if (authConfig != null && authConfig.resourceResolver != null) {
            resID = authConfig.resourceResolver.oauthResID("layout_bd_oauth_sdk_loading_timeout");
            btnID = authConfig.resourceResolver.oauthResID("btn_retry");
        }

        View loadingTimeoutView = layoutInflater.inflate(resID, null);
        loadingTimeoutView.findViewById(btnID).setOnClickListener(new ProgressClickListener(this, loadingTimeoutView));
        if (webView.loadingTimeoutView == null) {
            webView.loadingTimeoutView = loadingTimeoutView;
            loadingTimeoutView.setVisibility(View.INVISIBLE);
            webView.addView(webView.loadingTimeoutView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Runs the full setup again, which creates a new AuthWebView and adds it to the container.
     */
    public void resetWebView() {
        setupWebView();
    }

    /**
     * Must run after setContentView, because it looks up the title and container views in the
     * current layout; it also refreshes authConfig.
     */
    public final void setupWebView() {
        webView = new AuthWebView(this);
        webView.jsHandlers = new HashMap<>();
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(2);
        callbackDispatcher.delegate = null;
        webView.callbackDispatcher = callbackDispatcher;
        webView.pageLoadHandler = new PageLoadHandler(webView);
        webView.errorHandler = new ErrorHandler(webView);
        // Page load timeout of 90000 ms, i.e. 90 seconds.
        webView.loadTimeout = 90000L;
        // A NullPointerException here is logged and setup continues.
        try {
            webView.getSettings().setJavaScriptEnabled(true);
        } catch (NullPointerException e) {
            Logger.e(e);
        }

        // User agent suffix: sdk version, app label, app version, device model and OS release
        WebSettings settings = webView.getSettings();
        String userAgent = webView.getSettings().getUserAgentString();
        // An empty or null model becomes "", and an empty release stays "", so neither adds the
        // word "null" to the suffix.
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            model = "";
        }
        String release = "";
        String osRelease = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(osRelease)) {
            release = osRelease;
        }
        StringBuilder builder = new StringBuilder("bdoa_2.0.6.5_Android_");
        Context context = webView.getContext();
        // If the label lookup throws, appName stays null and StringBuilder.append writes the text
        // "null" in its place.
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            appName = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo
                    .loadLabel(packageManager).toString();
        } catch (Throwable ignored) {
        }
        builder.append(appName);
        builder.append("_");
        String versionName;
        // Version name falls back to "0" when the package lookup fails.
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            Logger.e(e);
            versionName = "0";
        }
        builder.append(versionName).append("_").append(model).append("_");
        // Example: label Demo, version 1.2, model Pixel, release 13 give the fixed prefix followed
        // by Demo_1.2_Pixel_13; that string is URL-encoded and joined to the default agent with a
        // space.
        settings.setUserAgentString(userAgent + " " + URLEncoder.encode(builder.append(release).toString()));

        // DOM storage is on; saving form data and passwords is off, as is file and content access,
        // including access from file URLs.
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Same empty-login test as the activity's own showLogin, stored on the web view.
        webView.showLogin = TextUtils.isEmpty(LoginStateUtil.getLoginInfo(webView.getContext()));

        webView.setWebViewClient(new WebViewClientImpl(webView, 0));
        webView.setWebChromeClient(new WebChromeClientImpl(webView, 0));
        // Each JS bridge action name maps to its own JsBridgeHandler; the eight entries use the
        // selectors 0 to 7, each once.
        webView.jsHandlers.put("sapi_action_check_method_support", new JsBridgeHandler(webView, 5));
        webView.jsHandlers.put("finish", new JsBridgeHandler(webView, 6));
        webView.jsHandlers.put("back", new JsBridgeHandler(webView, 7));
        webView.jsHandlers.put("action_set_title", new JsBridgeHandler(webView, 0));
        webView.jsHandlers.put("sapi_goBack", new JsBridgeHandler(webView, 1));
        webView.jsHandlers.put("oauth_sso_hash", new JsBridgeHandler(webView, 2));
        webView.jsHandlers.put("authorized_response", new JsBridgeHandler(webView, 3));
        webView.jsHandlers.put("oauth_call_baidu", new JsBridgeHandler(webView, 4));

        LinearLayout.LayoutParams webViewParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        webView.setLayoutParams(webViewParam);

        // R defaults, replaced below by name lookups when a resolver is configured.
        int oauthTitleBackID = R.id.oauth_title_back;
        int oauthTitleID = R.id.oauth_title;
        int oauthWebViewContainerID = R.id.oauth_webview_container;

        // Assigned before the overlay methods run below, so they see the same config.
        this.authConfig = AuthConfigHolder.get();
        if (authConfig != null && authConfig.resourceResolver != null) {
            oauthTitleBackID = authConfig.resourceResolver.oauthResID("oauth_title_back");
            oauthTitleID = authConfig.resourceResolver.oauthResID("oauth_title");
            oauthWebViewContainerID = authConfig.resourceResolver.oauthResID("oauth_webview_container");
        }

        // Both title views come from the layout set in onCreate; the container is null-checked
        // before the web view is added.
        titleBackView = findViewById(oauthTitleBackID);
        titleView = findViewById(oauthTitleID);
        /* 添加一个webView到content*/
        ViewGroup container = findViewById(oauthWebViewContainerID);
        if (container != null) {
            container.addView(webView);
        }

        // The title back view uses ClickListener selector 0.
        titleBackView.setOnClickListener(new ClickListener(this, 0));

        // Overlays are attached after the web view joins the container; both start invisible.
        addNetworkUnavailableView();
        addLoadingTimeoutView();

        try {
            // Horizontal bar, full width and 2 dp high at position 0,0; any failure is logged and
            // setup goes on without it.
            ProgressBar progressBar = new ProgressBar(this, null,
                    android.R.attr.progressBarStyleHorizontal);
            AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                            getResources().getDisplayMetrics()), 0, 0);
            progressBar.setLayoutParams(params);
            // Only attached if this web view has none yet.
            if (webView.progressBar == null) {
                webView.progressBar = progressBar;
                webView.addView(progressBar);
            }
        } catch (Throwable e) {
            Logger.e(e);
        }
        // Two separate PageEventListener instances, one for page events and one for load progress.
        webView.webViewEventListener = new PageEventListener(this);
        webView.pageLoadProgressEventListener = new PageEventListener(this);
    }

    @Override
    public final void onBackPressed() {

        // Finishes with code -205 and an empty message from ResultFactory; it does not step back
        // through the web view's history.
        Intent resultIntent = ResultFactory.create(-205, "");
        setResult(WebViewActivity.DEFAULT_RESULT, resultIntent);
        this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Layout ID comes from the resolver when one is configured, otherwise from R.
            AuthConfig config = AuthConfigHolder.get();
            if (config != null && config.resourceResolver != null) {
                int layoutResID = config.resourceResolver.oauthResID("layout_bd_oauth_sdk_webview_with_title");
                setContentView(layoutResID);
            } else {
                setContentView(R.layout.layout_bd_oauth_sdk_webview_with_title);
            }

        } catch (Throwable exception) {
            // Any failure setting the layout reports code -201 and finishes before the web view
            // exists.
            Intent resultIntent = ResultFactory.create(-201, "");
            setResult(WebViewActivity.DEFAULT_RESULT, resultIntent);
            this.finish();
            return;
        }

        // Computed before setupWebView, so it reflects the login state at creation time.
        showLogin = TextUtils.isEmpty(LoginStateUtil.getLoginInfo(this));
        setupWebView();
        titleView.setText("");
        Intent intent = getIntent();
        // Missing string extras arrive as null and are passed on unchanged.
        String redirectUrl = intent.getStringExtra("extra_redirect_url");
        String qrCodeUrl = intent.getStringExtra("extra_qr_code_url");

        String scope = intent.getStringExtra("extra_scope");
        boolean degradeH5Auth = intent.getBooleanExtra("extra_degrade_h5_auth", false);
        webView.statEventListener = new PageEventListener(this);
        // The request handler wraps an OauthRequest built from this activity and the redirect, QR
        // code and scope extras.
        RequestHandler requestHandler = new RequestHandler(16, false);
        requestHandler.request = new OauthRequest(this, redirectUrl, qrCodeUrl, scope);
        webView.requestHandler = requestHandler;
        String oauthState = intent.getStringExtra("extra_oauth_state");
        // Guid type 1 starts the SSO task; any other value, including the default 0, goes on to
        // the degrade flag check.
        int guidType = intent.getIntExtra("extra_guid_type", 0);
        if (guidType == 1) {
            // Fixed SSO parameters plus the redirect URL from the extras; the task also receives
            // the QR code URL.
            HashMap<String, String> authParams = new HashMap<String, String>();
            authParams.put("client", "android");
            authParams.put("clientfrom", "native");
            authParams.put("suppcheck", "1");
            authParams.put("oauth_redirect_uri", redirectUrl);
            authParams.put("getauthorizationcode", "1");
            TaskExecutor.execute(new SsoAuthTask(webView, authParams, qrCodeUrl));
        } else {
            if (degradeH5Auth) {
                // The state extra is stored on the web view and sent below as the state query
                // parameter.
                webView.oauthState = oauthState;
                HashMap<String, String> h5Params = new HashMap<String, String>();
                h5Params.put("response_type", "code");
                h5Params.put("display", "mobile");
                AuthConfig config = AuthConfigHolder.get();
                if (config != null) {
                    try {
                        // The redirect URI is encoded as UTF-8; if encoding throws, the raw value
                        // is used instead.
                        h5Params.put("redirect_uri", URLEncoder.encode(config.redirectUri, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        Logger.i("", "Failed to encode redirect_uri", e);
                        h5Params.put("redirect_uri", config.redirectUri);
                    }
                    h5Params.put("scope", config.scope);
                    h5Params.put("", config.extraParam);
                    h5Params.put("", config.extendParam);
                    h5Params.put("", !config.extraFlag ? "0" : "1");
                }
                // login_type is always sms in this branch; client_id is added only when a config
                // exists.
                h5Params.put("login_type", "sms");
                if (config != null) {
                    h5Params.put("client_id", config.clientId);
                }
                h5Params.put("state", webView.oauthState);
                // The page URL is the UrlUtil base, then "?" and the query that UrlUtil.buildQuery
                // builds from h5Params.
                webView.loadUrl(UrlUtil.getUrl("").concat(UrlUtil.getUrl("")) + "?"
                        + UrlUtil.buildQuery(h5Params));
            } else {
                // The default path stores the state and leaves the flow to DirectAuthTask on
                // TaskExecutor.
                webView.oauthState = oauthState;
                TaskExecutor.execute(new DirectAuthTask(webView, 2));
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onCreate returns before the web view is made when the layout can't be set.
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pause is forwarded to the web view as lifecycle code 2.
        webView.dispatchLifecycle(2);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resume is forwarded to the web view as lifecycle code 1.
        webView.dispatchLifecycle(1);
    }
}

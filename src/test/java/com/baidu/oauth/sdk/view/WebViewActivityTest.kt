/*
 * Exercises a sign-in web page activity under Robolectric. The extras decide which page loads. The
 * title's back button, the back key and a missing layout all finish the activity cancelled, with a
 * numeric code in a JSON result. Its WebView swaps in offline and load-timeout views. open builds
 * the activity from a fixed redirect URL and state plus per-test extras. resultCode checks that
 * the activity is finishing and reads the code. The shared config is reset after each test.
 */
package com.baidu.oauth.sdk.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.test.ext.junit.runners.AndroidJUnit4
import auth.AuthConfig
import auth.AuthConfigHolder
import auth.ResourceResolver
import com.baidu.oauth.sdk.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import util.UrlUtil
import java.time.Duration

@RunWith(AndroidJUnit4::class)
class WebViewActivityTest {
    @After
    fun clearConfig() = AuthConfigHolder.set(null)

    private fun open(vararg extras: Pair<String, Any>): WebViewActivity {
        val intent = Intent().putExtra("extra_redirect_url", "app://back").putExtra("extra_oauth_state", "s1")
        // Int extras stay Int and everything else is cast to Boolean, the only two types these
        // tests pass.
        extras.forEach { (key, value) -> if (value is Int) intent.putExtra(key, value) else intent.putExtra(key, value as Boolean) }
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    private fun loadedUrl(activity: WebViewActivity) = shadowOf(activity.webView).lastLoadedUrl

    private fun resultCode(activity: WebViewActivity): Int {
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        return JSONObject(shadowOf(activity).resultIntent.getStringExtra("extra_oauth_result_json")!!).getInt("code")
    }

    @Test
    fun signInPageLoadsAndTitleBackCancels() {
        val activity = open("extra_guid_type" to 1)
        val url = loadedUrl(activity)
        // Passing the URL as the message shows its actual value when the check fails.
        assertTrue(url, url.startsWith(UrlUtil.getUrl("/authorize") + "?"))
        assertTrue(url, url.contains("oauth_redirect_uri=app://back") && url.contains("suppcheck=1"))
        // These are the handler names the page's JavaScript can call; adding or removing any
        // handler breaks this check.
        assertEquals(setOf("sapi_action_check_method_support", "finish", "back", "action_set_title", "sapi_goBack",
            "oauth_sso_hash", "authorized_response", "oauth_call_baidu"), activity.webView.jsHandlers.keys)
        activity.findViewById<View>(R.id.oauth_title_back)!!.performClick()
        assertEquals(-205, resultCode(activity))
    }

    @Test
    fun directAndH5ModesLoadTheirPagesAndBackKeyCancels() {
        val direct = open()
        // Without a config, the direct page takes its redirect and state from the extras, and
        // scope appears as the text null.
        assertEquals(UrlUtil.getUrl("/authorize") + "?response_type=code&redirect_uri=app://back&scope=null&state=s1", loadedUrl(direct))
        direct.onBackPressed()
        assertEquals(-205, resultCode(direct))

        // Once a config is set, its client id, redirect and scope are URL-encoded into the H5 page
        // address.
        AuthConfigHolder.set(AuthConfig().apply { clientId = "c9"; redirectUri = "app://done"; scope = "basic" })
        val h5 = loadedUrl(open("extra_degrade_h5_auth" to true))
        assertTrue(h5, h5.startsWith(UrlUtil.getUrl("")))
        listOf("redirect_uri=app%3A%2F%2Fdone", "scope=basic", "client_id=c9", "state=s1", "login_type=sms", "response_type=code")
            .forEach { assertTrue(h5, h5.contains(it)) }
    }

    @Test
    fun offlineAndTimeoutViewsAct() {
        val activity = open()
        val webView = activity.webView
        // The offline view is attached to the WebView from the start but stays hidden.
        assertEquals(View.INVISIBLE, webView.netUnavailableView.visibility)
        assertEquals(webView, webView.netUnavailableView.parent)
        webView.netUnavailableView.findViewById<View>(R.id.btn_network_settings)!!.performClick()
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        // Starts a page load by hand, then advances the main looper by the WebView's own
        // loadTimeout so the timeout view appears.
        shadowOf(webView).webViewClient.onPageStarted(webView, loadedUrl(activity), null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(webView.loadTimeout))
        assertEquals(webView, webView.loadingTimeoutView.parent)
        assertEquals(View.VISIBLE, webView.loadingTimeoutView.visibility)
        webView.loadingTimeoutView.findViewById<View>(R.id.btn_retry)!!.performClick()
        assertEquals(View.INVISIBLE, webView.loadingTimeoutView.visibility)
        // Retry hides the timeout view and reloads exactly once.
        assertEquals(1, shadowOf(webView).reloadInvocations)
    }

    @Test
    fun missingLayoutReturns201() {
        // A resolver that returns 0 for every resource makes the layout lookup fail, so creating
        // the activity alone finishes it with -201.
        AuthConfigHolder.set(AuthConfig().apply { resourceResolver = ResourceResolver { 0 } })
        val controller = Robolectric.buildActivity(WebViewActivity::class.java).create()
        assertEquals(-201, resultCode(controller.get()))
        controller.destroy()
    }
}

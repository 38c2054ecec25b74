/*
 * Drives the settings screen and the about dialog under Robolectric and checks their effects. Each
 * choice lands in the preferences under the key the recorders read, the theme chooser stores the
 * mode's name, and footer links and cards start the expected activities and intents.
 */
package app.ui.screens

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.thsseek.shared.ui.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import preferences.PrefsHolder

@RunWith(AndroidJUnit4::class)
class SettingsScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Before
    fun show() {
        // Hosts the screen alone in a NavHost, because SettingsScreen takes a nav controller.
        compose.setContent {
            val controller = rememberNavController()
            NavHost(controller, startDestination = Screen.SettingsScreen.route) {
                composable(Screen.SettingsScreen.route) { SettingsScreen(controller) }
            }
        }
    }

    private val prefs get() = PrefsHolder.prefs

    @Test
    fun settingsAreSavedUnderTheRecordersKeys() {
        // Clicking the shown value opens the choices; picking Opus stores 1 under audioFormat.
        compose.onNodeWithText("AAC (m4a)").performClick()
        compose.onNodeWithText("Opus (ogg)").performClick()
        assertEquals(1, prefs.getInt("audioFormat", 0))
        compose.onNodeWithText("Mono").performClick()
        compose.onNodeWithText("Stereo").performClick()
        assertEquals(2, prefs.getInt("audioChannels", 0))
        compose.onNodeWithText("Internal audio").performScrollTo().performClick()
        compose.onNodeWithText("Microphone").performClick()
        // 1 matches the value of AudioSource.MICROPHONE.
        assertEquals(1, prefs.getInt("audioSource", 0))
        compose.onNodeWithText("Recordings").performScrollTo().performClick()
        compose.onNodeWithText("Music").performClick()
        // The folder is stored by its label text.
        assertEquals("Music", prefs.getString("folder", null))
        compose.onNodeWithText("44100").performTextReplacement("48000")
        assertEquals(48000, prefs.getInt("audioSampleRate", 0))
        // Clearing the field doesn't overwrite the saved rate, so the last valid 48000 stays.
        compose.onNodeWithText("48000").performTextReplacement("")
        assertEquals(48000, prefs.getInt("audioSampleRate", 0))
        assertEquals(folder, AudioFolderList.MUSIC)
    }

    @Test
    fun themeChooserSavesTheMode() {
        // The chooser stores the enum's name, not its list index.
        compose.onNodeWithContentDescription("Choose theme").performClick()
        compose.onNodeWithText("Dark").performClick()
        assertEquals("DARK", prefs.getString("themeMode", null))
    }

    @Test
    fun footerLinkOpensTheWebPage() {
        compose.onNodeWithText("Privacy policy").performScrollTo().performClick()
        // Robolectric records started activities instead of launching them, so the next one is
        // taken from the shadow.
        val started = shadowOf(compose.activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        // Builds the web page from the captured intent to check that it loads the link's url
        // extra.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, started).setup().get()
        // The WebView is the first child of the content frame, because WebViewActivity sets it as
        // its whole content view.
        val webView = page.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0)
        assertEquals(started.getStringExtra("url"), shadowOf(webView as android.webkit.WebView).lastLoadedUrl)
        compose.onNodeWithText("\uD83D\uDCE7 support@app.example").performScrollTo().performClick()
        // The mail entry opens a SENDTO intent.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(compose.activity).nextStartedActivity.action)
    }
}

/**
 * Checks the about dialog on its own, with an empty dismiss handler.
 */
@RunWith(AndroidJUnit4::class)
class AboutDialogTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun aboutDialogShowsItsCardsAndOpensThem() {
        compose.setContent { AboutDialog {} }
        compose.onNodeWithText("About").assertExists()
        compose.onNodeWithText("Mail").assertExists()
        // Clicking the source code card starts a VIEW intent for its page.
        compose.onNodeWithText("Source code").performClick()
        val started = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://code.example/recorder", started.dataString)
    }
}

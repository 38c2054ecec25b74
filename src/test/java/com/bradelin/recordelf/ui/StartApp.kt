/*
 * Launches MainActivity under Robolectric, prints every semantics node's text, content description
 * and state description to stdout, and saves a PNG of the decor view. Both recorder services are
 * built and their binders registered before the launch, so the activity's bindService calls
 * receive them. The compose rule waits for idle before the nodes are read. The screenshot is drawn
 * inside onActivity, on the activity's thread, after the UI has settled.
 */
package com.bradelin.recordelf.ui

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.SemanticsMatcher
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import com.bradelin.recordelf.services.AudioRecorderService
import com.bradelin.recordelf.services.ScreenRecorderService
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): launches MainActivity as a user would, optionally with the "action"
 * extra (-Daction=AUDIO|VIDEO), prints the texts on screen and writes target/screen.png.
 * Not part of the test run (its name matches no test pattern).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    /**
     * createEmptyComposeRule sets no content of its own; it finds the compose hierarchy that the
     * launched MainActivity sets, which is why ActivityScenario does the launching.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The host binds the recorder services, as Android does for bindService.
        listOf(AudioRecorderService::class.java, ScreenRecorderService::class.java).forEach {
            // Each service is built and created by Robolectric, and the binder its onBind(null)
            // returns is the one handed to later bindService calls for that class.
            val binder = Robolectric.buildService(it).create().get().onBind(null)
            // The registration is keyed by an intent naming the service class and answers with the
            // ComponentName of that same class.
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, it), ComponentName(app, it), binder)
        }
        val intent = Intent(app, MainActivity::class.java)
        // An unset or empty action property adds no extra, so MainActivity starts as it would from
        // the launcher.
        System.getProperty("action")?.takeIf { it.isNotEmpty() }?.let { intent.putExtra("action", it) }
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            compose.waitForIdle()
            // The match-everything matcher over the unmerged tree lists child nodes too, whose
            // text a merged tree would fold into their parent.
            compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes().forEach { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("text: $it") }
                node.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { println("description: $it") }
                // StateDescription holds one string, while Text and ContentDescription are lists
                // printed one entry per line.
                node.config.getOrNull(SemanticsProperties.StateDescription)?.let { println("state: $it") }
            }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // The bitmap takes the decor view's laid-out size; at xhdpi's density of 2, a
                // full-screen 360dp by 640dp window comes to 720 by 1280 pixels.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                // NATIVE graphics mode makes this draw real pixels rather than leave the canvas
                // blank.
                view.draw(Canvas(bitmap))
                // The path is relative to the working directory, and outputStream throws if target
                // does not exist; PNG is lossless, so the quality of 100 has no effect.
                File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screenshot: target/screen.png")
            }
        }
    }
}

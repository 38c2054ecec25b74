/*
 * Runs MainActivity end to end under Robolectric, with the recorder services hosted in-process.
 * Each test builds and starts a service and registers its binder for that component, so
 * RecorderModel's bindService connects to it. The tests then press the home screen's controls, or
 * launch with an "action" extra. They check RecorderModel's state, the permission request, the
 * screen-capture consent flow, the task being sent back and the saved file. Permissions are
 * granted per test through the application shadow, so a test that skips grant sees them missing.
 */
package com.bradelin.recordelf.ui

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.bradelin.recordelf.App
import com.bradelin.recordelf.R
import com.bradelin.recordelf.services.AudioRecorderService
import com.bradelin.recordelf.services.ScreenRecorderService
import com.bradelin.recordelf.ui.models.RecorderModel
import com.bradelin.recordelf.ui.models.projection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import preferences.PrefsHolder
import recording.RecordingState

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<App>()

    private fun hostAudioService() {
        // startCommand puts the service into its started state, as startForegroundService would on
        // a device.
        val service = Robolectric.buildService(AudioRecorderService::class.java).create().startCommand(0, 1).get()
        // Without this, Robolectric has no service to connect to; this binder is handed to every
        // bindService call for the component.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, AudioRecorderService::class.java), service.onBind(null))
    }

    /**
     * Matches a node by its state description, so the one record button can be found whether it
     * reads start or stop.
     */
    private fun stateIs(text: String) = SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, text)

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)

    @Test
    fun homeScreenRecordsAudioAndPauses() {
        grant()
        hostAudioService()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithContentDescription("Record audio").assertExists()
            compose.onNodeWithContentDescription("Record screen").assertExists()
            // The same button toggles: once recording starts, its description becomes "Stop
            // recording".
            compose.onNode(stateIs("Start recording")).performClick()
            compose.onNodeWithContentDescription("Stop recording").assertExists()
            compose.onNodeWithContentDescription("Pause").performClick()
            // ViewModelProvider on the activity returns the activity's own RecorderModel instance.
            scenario.onActivity { assertEquals(RecordingState.PAUSED, ViewModelProvider(it)[RecorderModel::class.java].state) }
            compose.onNodeWithContentDescription("Resume").performClick()
            compose.onNode(stateIs("Stop recording")).performClick()
            // Stopping reports IDLE, which in RecorderModel also unbinds and stops the service.
            scenario.onActivity { assertEquals(RecordingState.IDLE, ViewModelProvider(it)[RecorderModel::class.java].state) }
            compose.onNodeWithContentDescription("Settings").performClick()
            compose.onNodeWithText("Audio format").assertExists()
        }
    }

    @Test
    fun recordWithoutPermissionsAsksForThem() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNode(stateIs("Start recording")).performClick()
            // Lets the click's work settle before checking that no recording started.
            compose.waitForIdle()
            scenario.onActivity { assertEquals(RecordingState.IDLE, ViewModelProvider(it)[RecorderModel::class.java].state) }
            scenario.onActivity { assert(shadowOf(it).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.RECORD_AUDIO)) }
        }
    }

    @Test
    fun audioActionStartsRecording() {
        grant()
        hostAudioService()
        // The action extra is the name of a RecordAction.
        val intent = Intent(app, MainActivity::class.java).putExtra("action", "AUDIO")
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { assertEquals(RecordingState.RECORDING, ViewModelProvider(it)[RecorderModel::class.java].state) }
        }
    }

    @Test
    fun videoActionWithoutMicrophonePermissionOnlyToasts() {
        // 1 is AudioSource.MICROPHONE, so screen recording needs the microphone permission, which
        // this test never grants.
        PrefsHolder.prefs.edit().putInt("audioSource", 1).apply()
        val intent = Intent(app, MainActivity::class.java).putExtra("action", "VIDEO")
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            assertEquals(app.getString(R.string.allow_permissions_toast), ShadowToast.getTextOfLatestToast())
            scenario.onActivity {
                // Only the permission request is launched, no capture intent.
                assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(it).nextStartedActivityForResult.intent.action)
                // After the permission request was taken, nothing else was started for a result.
                assertNull(shadowOf(it).nextStartedActivityForResult)
            }
        }
    }

    @Test
    fun videoActionRecordsWhenTheCaptureIsAllowedAndThenSendsTheTaskBack() {
        grant()
        val service = Robolectric.buildService(ScreenRecorderService::class.java).create().startCommand(0, 1).get()
        // Because the service already holds a projection, RecorderModel.startScreenRecording skips
        // creating one from the consent result.
        service.mediaProjection = projection(app)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ScreenRecorderService::class.java), service.onBind(null))
        // The same hosted service handles a refusal first, then a grant.
        for (allowed in listOf(false, true)) {
            val intent = Intent(app, MainActivity::class.java).putExtra("action", "VIDEO")
            ActivityScenario.launch<MainActivity>(intent).use { scenario ->
                lateinit var started: Intent
                scenario.onActivity {
                    started = shadowOf(it).nextStartedActivityForResult.intent
                    // The first activity started for a result is the system's screen-capture
                    // consent screen.
                    assertEquals(it.getSystemService(MediaProjectionManager::class.java)!!.createScreenCaptureIntent().component, started.component)
                }
                // The consent screen pauses the activity; its answer comes back before the resume.
                scenario.moveToState(Lifecycle.State.STARTED)
                // A refusal comes back with no data.
                scenario.onActivity {
                    shadowOf(it).receiveResult(started, if (allowed) Activity.RESULT_OK else Activity.RESULT_CANCELED, if (allowed) Intent() else null)
                }
                scenario.moveToState(Lifecycle.State.RESUMED)
                // Lets pending main-thread work, such as the service connection, run before the
                // checks.
                shadowOf(Looper.getMainLooper()).idle()
                scenario.onActivity {
                    // Either answer sends the task to the back.
                    assert(shadowOf(it).isTaskMovedToBack)
                    assertEquals(if (allowed) RecordingState.RECORDING else RecordingState.IDLE, ViewModelProvider(it)[RecorderModel::class.java].state)
                }
                // Only a granted capture leaves an .mp4 file in the output folder.
                assertEquals(allowed, app.getOutputFolder().listFiles().any { it.name!!.endsWith(".mp4") })
            }
        }
    }
}

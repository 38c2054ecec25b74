/*
 * Drives RecorderModel against Robolectric-hosted AudioRecorderService and ScreenRecorderService,
 * then checks the shadowed MediaRecorder's settings, the output file and the model state. Each
 * test saves its preferences first and calls host, so that the model's bind reaches the created
 * service. It then starts a recording and idles the main looper so that queued work runs before
 * the asserts. projection builds a MediaProjection for the screen path, and
 * ReleaseCountingMediaRecorder counts releases in a static counter shared by all tests.
 */
package com.bradelin.recordelf.ui.models

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.media.MediaRecorder
import android.media.projection.IMediaProjection
import android.media.projection.MediaProjection
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Display
import androidx.activity.result.ActivityResult
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.bradelin.recordelf.App
import com.bradelin.recordelf.R
import com.bradelin.recordelf.services.AudioRecorderService
import com.bradelin.recordelf.services.RecorderService
import com.bradelin.recordelf.services.ScreenRecorderService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.ShadowToast
import preferences.PrefsHolder
import recording.RecordingState
import java.io.File
import java.lang.reflect.Proxy

/** A MediaProjection over a stand-in IMediaProjection, as the host would hand in after consent. */
fun projection(context: Context): MediaProjection {
    // Each IMediaProjection call is answered by its return type: true for boolean, 0 for int, a
    // new Binder for IBinder, and null otherwise, so no primitive-returning method gets a null it
    // cannot unbox.
    val impl = Proxy.newProxyInstance(RecorderModelTest::class.java.classLoader, arrayOf(IMediaProjection::class.java)) { _, method, _ ->
        when (method.returnType) {
            java.lang.Boolean.TYPE -> true
            Integer.TYPE -> 0
            IBinder::class.java -> Binder()
            else -> null
        }
    }
    // The constructor taking Context and IMediaProjection is not public, so it is made accessible
    // before newInstance.
    return MediaProjection::class.java.getDeclaredConstructor(Context::class.java, IMediaProjection::class.java)
        .apply { isAccessible = true }.newInstance(context, impl)
}

/** Counts the recorders that are released. */
@Implements(MediaRecorder::class)
class ReleaseCountingMediaRecorder : ShadowMediaRecorder() {
    @Implementation
    override fun release() {
        released++
        super.release()
    }

    companion object {
        /**
         * It is static and never reset, so it keeps counting across tests in the same process;
         * callers read a baseline first.
         */
        var released = 0
    }
}

@RunWith(AndroidJUnit4::class)
class RecorderModelTest {
    private val app = ApplicationProvider.getApplicationContext<App>()
    private val model = RecorderModel()

    private fun <T : RecorderService> host(type: Class<T>): T {
        // startCommand(0, 1) passes flags 0 and start id 1, so the service is started as well as
        // later bound.
        val service = Robolectric.buildService(type).create().startCommand(0, 1).get()
        // The binder is registered by ComponentName, so any bindService intent resolving to this
        // class gets this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, type), service.onBind(null))
        return service
    }

    /**
     * Runs the tasks queued on the main looper, such as connection callbacks, which would
     * otherwise stay pending during the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * listFiles() returns null if the folder is missing or is a file, and map would then throw.
     */
    private fun recordings() = app.getOutputFolder().listFiles().map { it.name }

    @Test
    fun audioRecordingUsesTheSavedSettingsAndPausesResumesStops() {
        // With audioFormat 1, the asserts below expect an .ogg file and OutputFormat.OGG.
        PrefsHolder.prefs.edit().putInt("audioFormat", 1).putInt("audioDeviceSource", MediaRecorder.AudioSource.MIC)
            .putInt("audioSampleRate", 48000).putInt("audioBitrate", 96000).putInt("audioChannels", 2).apply()
        val service = host(AudioRecorderService::class.java)
        model.start(app)
        idle()
        assertEquals(RecordingState.RECORDING, model.state)
        assertEquals(1, recordings().size)
        assert(recordings()[0]!!.endsWith(".ogg"))
        val recorder = shadowOf(service.mediaRecorder)
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.audioSource)
        assertEquals(48000, recorder.audioSamplingRate)
        assertEquals(96000, recorder.audioEncodingBitRate)
        assertEquals(2, recorder.audioChannels)
        assertEquals(MediaRecorder.OutputFormat.OGG, recorder.outputFormat)

        model.pause()
        assertEquals(RecordingState.PAUSED, model.state)
        model.resume()
        assertEquals(RecordingState.RECORDING, model.state)
        model.stop()
        assertEquals(RecordingState.IDLE, model.state)
        // After stop, the service has let go of its recorder, so mediaRecorder reads null.
        assertNull(service.mediaRecorder)
    }

    private fun recordScreen(): ScreenRecorderService {
        val service = host(ScreenRecorderService::class.java)
        // The projection is set on the service directly, before the start that would otherwise
        // obtain it from the consent result.
        service.mediaProjection = projection(app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // RESULT_OK with an empty Intent is the consent answer the model receives.
        model.startScreenRecording(activity, ActivityResult(Activity.RESULT_OK, Intent()))
        idle()
        return service
    }

    @Test
    fun screenRecordingTakesTheDisplaysSizeAndRate() {
        val display = (app.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).getDisplay(Display.DEFAULT_DISPLAY)
        val metrics = DisplayMetrics().also { display.getRealMetrics(it) }
        // refreshRate is a float; toInt truncates it, for example 59.94 to 59.
        val fps = display.refreshRate.toInt()

        val service = recordScreen()
        assertEquals(RecordingState.RECORDING, model.state)
        val recorder = shadowOf(service.mediaRecorder)
        assertEquals(metrics.widthPixels, recorder.videoWidth)
        assertEquals(metrics.heightPixels, recorder.videoHeight)
        assertEquals(fps, recorder.videoFrameRate)
        // The expected bitrate is 0.25 bits per pixel per frame: at 60 fps and 1080 by 1920 pixels
        // that is 0.25 * 60 * 2073600 = 31104000.
        assertEquals((0.25f * fps * metrics.widthPixels * metrics.heightPixels).toInt(), recorder.videoEncodingBitRate)
        // With no audioSource preference saved, no audio channels are set.
        assertEquals(0, recorder.audioChannels)
        assert(recordings()[0]!!.endsWith(".mp4"))
        model.stop()
        assertEquals(RecordingState.IDLE, model.state)
    }

    @Test
    fun screenRecordingWithMicrophoneAndBitrateSetting() {
        // With audioSource 1 the recorder takes audioDeviceSource as its source, and videoBitrate
        // replaces the display-derived rate checked in the previous test.
        PrefsHolder.prefs.edit().putInt("audioSource", 1).putInt("videoBitrate", 4000000)
            .putInt("audioDeviceSource", MediaRecorder.AudioSource.MIC).apply()
        val recorder = shadowOf(recordScreen().mediaRecorder)
        assertEquals(4000000, recorder.videoEncodingBitRate)
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.audioSource)
    }

    @Test
    @Config(shadows = [ReleaseCountingMediaRecorder::class])
    fun folderWithoutRoomShowsTheErrorAndRecordsNothing() {
        // A plain file at the Recordings path keeps a folder from being made there, so creating
        // the output file fails.
        File(app.getExternalFilesDir(null), "Recordings").writeText("not a folder")
        // This baseline is needed because the counter keeps the releases of earlier tests.
        val released = ReleaseCountingMediaRecorder.released
        val service = host(AudioRecorderService::class.java)
        model.start(app)
        idle()
        assertEquals(app.getString(R.string.output_file_create_error), ShadowToast.getTextOfLatestToast())
        assertEquals(RecordingState.IDLE, model.state)
        assertNull(service.mediaRecorder)
        // Screen recording meets the same failure, and its service stays IDLE.
        assertEquals(RecordingState.IDLE, recordScreen().state)
        // Two more releases are counted, one for each recorder created by the failed audio start
        // and the failed screen start.
        assertEquals(released + 2, ReleaseCountingMediaRecorder.released)
    }
}

/*
 * Records the default display into a video file by mirroring it through a MediaProjection virtual
 * display into a MediaRecorder input surface, with microphone audio when that source is chosen.
 * startRecording reads preferences and the real display metrics and configures the recorder in the
 * order MediaRecorder requires. It then prepares the recorder, attaches its surface to the virtual
 * display and starts it, and calls the base startRecording only if all of that succeeds. Any
 * failure logs, goes through onDestroy and returns, and onDestroy releases the virtual display
 * after the base cleanup.
 */
package com.bradelin.recordelf.services

import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import androidx.activity.result.ActivityResult
import com.bradelin.recordelf.R
import preferences.PrefsHolder
import recording.AudioSource
import settings.currentVideoFormat

class ScreenRecorderService: RecorderService() {
    private var virtualDisplay: VirtualDisplay? = null
    /**
     * Must be assigned before startRecording, which dereferences it with !! when it creates the
     * virtual display.
     */
    var mediaProjection: MediaProjection? = null
    var activityResult: ActivityResult? = null

    override val channelName: String
        get() = getString(R.string.screen_recorder)
    override val maxAmplitude: Int?
        get() = mediaRecorder?.maxAmplitude
    override val bitsPerSample: Int?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 32 else null

    override fun startRecording() {
        val audioSource = AudioSource.fromValue(PrefsHolder.prefs.getInt("audioSource", 0))

        val dm = getSystemService(DISPLAY_SERVICE) as DisplayManager
        val display = dm.getDisplay(Display.DEFAULT_DISPLAY)

        val metrics = DisplayMetrics()
        display.getRealMetrics(metrics)
        val screenWidth = metrics.widthPixels
        val screenHeight = metrics.heightPixels
        val densityDpi = metrics.densityDpi
        // The refresh rate is truncated, so 59.94 Hz gives 59 fps, which is used both as the
        // recorder frame rate and in the default bitrate below.
        val frameRate = display.refreshRate.toInt()

        val videoSettings = currentVideoFormat()

        val mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(this)
        } else {
            @Suppress("DEPRECATION")
            MediaRecorder()
        }

        // MediaRecorder needs its sources set before setOutputFormat, and its encoders, bitrates
        // and size after it; the steps below keep that order.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)

        if (audioSource == AudioSource.MICROPHONE) {
            mediaRecorder.setAudioSource(PrefsHolder.prefs.getInt("audioDeviceSource", 0))

            // A positive sample rate also sets a bitrate of 64 bits per sample, so 48000 Hz gives
            // 3,072,000 bps. An explicit positive audioBitrate set afterwards overrides it, and
            // missing or non-positive values leave the recorder defaults.
            val sampleRate = PrefsHolder.prefs.getInt("audioSampleRate", -1)
            if (sampleRate > 0) {
                mediaRecorder.setAudioSamplingRate(sampleRate)
                mediaRecorder.setAudioEncodingBitRate(sampleRate * 64)
            }

            val audioBitrate = PrefsHolder.prefs.getInt("audioBitrate", -1)
            if (audioBitrate > 0) {
                mediaRecorder.setAudioEncodingBitRate(audioBitrate)
            }

            // Defaults to 1, which is mono.
            mediaRecorder.setAudioChannels(PrefsHolder.prefs.getInt("audioChannels", 1))
        }

        mediaRecorder.setOutputFormat(videoSettings.format)
        mediaRecorder.setVideoFrameRate(frameRate)
        mediaRecorder.setVideoEncoder(videoSettings.videoEncoder)

        // if not set, use a default of 0.25 bits per pixel per frame
        val videoBitrate = PrefsHolder.prefs.getInt("videoBitrate", -1)
        // At 60 fps on a 1080x2400 screen the default is 0.25 * 60 * 1080 * 2400 = 38,880,000 bps.
        mediaRecorder.setVideoEncodingBitRate(
            if (videoBitrate > 0) videoBitrate else (0.25f * frameRate * screenWidth * screenHeight).toInt()
        )

        // The AAC encoder is set only when an audio source was set above, so other sources record
        // video without an audio track.
        if (audioSource == AudioSource.MICROPHONE) {
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        }

        mediaRecorder.setVideoSize(screenWidth, screenHeight)

        val virtualDisplayName = getString(R.string.app_name)

        // The display is created without a surface and mirrors the default display at its real
        // size and density; it gets a surface only after prepare.
        virtualDisplay = mediaProjection!!.createVirtualDisplay(
            virtualDisplayName,
            screenWidth,
            screenHeight,
            densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
            null,
            null,
            null
        )

        // The recorder is stored first, so that every failure path's onDestroy releases it and
        // returns before super.startRecording runs.
        this.mediaRecorder = mediaRecorder
        if (!setOutput(mediaRecorder, videoSettings.extension)) return

        try {
            mediaRecorder.prepare()
        } catch (e: Throwable) {
            Log.e("MediaRecorder Error", "Failed to prepare MediaRecorder", e)
            onDestroy()
            return
        }

        // With the SURFACE video source, the recorder's surface is only available after prepare,
        // so it is attached here and frames reach the encoder from this point on.
        virtualDisplay?.setSurface(mediaRecorder.surface)

        try {
            mediaRecorder.start()
        } catch (e: Throwable) {
            Log.e("MediaRecorder Error", "Failed to start MediaRecorder", e)
            onDestroy()
            return
        }

        // The base class is notified only once the recorder has actually started.
        super.startRecording()
    }

    /**
     * This also runs from the failure returns in startRecording, so the virtual display is
     * released on both normal and failed paths.
     */
    override fun onDestroy() {
        super.onDestroy()

        virtualDisplay?.release()
    }
}

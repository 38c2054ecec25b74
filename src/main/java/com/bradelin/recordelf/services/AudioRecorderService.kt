package com.bradelin.recordelf.services

import android.media.MediaRecorder
import android.os.Build
import android.util.Log
import com.bradelin.recordelf.R
import preferences.PrefsHolder

class AudioRecorderService: RecorderService() {
    override val channelName: String
        get() = getString(R.string.audio_recorder)
    override val maxAmplitude: Int?
        get() = mediaRecorder?.maxAmplitude
    override val bitsPerSample: Int?
        get() = 16

    override fun startRecording() {
        val audioFormat = app.ui.screens.audioFormat

        val mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(this)
        } else {
            @Suppress("DEPRECATION")
            MediaRecorder()
        }

        mediaRecorder.setAudioSource(PrefsHolder.prefs.getInt("audioDeviceSource", 0))
        mediaRecorder.setOutputFormat(audioFormat.format)
        mediaRecorder.setAudioEncoder(audioFormat.encoder)

        val sampleRate = PrefsHolder.prefs.getInt("audioSampleRate", -1)
        if (sampleRate > 0) {
            mediaRecorder.setAudioSamplingRate(sampleRate)
        }

        val audioBitrate = PrefsHolder.prefs.getInt("audioBitrate", -1)
        if (audioBitrate > 0) {
            mediaRecorder.setAudioEncodingBitRate(audioBitrate)
        }

        mediaRecorder.setAudioChannels(PrefsHolder.prefs.getInt("audioChannels", 1))

        this.mediaRecorder = mediaRecorder
        if (!setOutput(mediaRecorder, audioFormat.extension)) return

        try {
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Throwable) {
            Log.e("MediaRecorder Error", "Failed to start MediaRecorder", e)
            onDestroy()
            return
        }

        super.startRecording()
    }
}

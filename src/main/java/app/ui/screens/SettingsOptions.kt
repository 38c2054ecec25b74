package app.ui.screens

import android.media.MediaRecorder
import android.os.Environment
import preferences.PrefsHolder
import recording.AudioSource

/** The audio recording's file format, saved by its value under "audioFormat". */
enum class AudioOption(val title: String, val value: Int, val format: Int, val encoder: Int, val extension: String) {
    AAC("AAC (m4a)", 0, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, "m4a"),
    OPUS("Opus (ogg)", 1, MediaRecorder.OutputFormat.OGG, MediaRecorder.AudioEncoder.OPUS, "ogg"),
    AMR_WB("AMR-WB (3gp)", 2, MediaRecorder.OutputFormat.THREE_GPP, MediaRecorder.AudioEncoder.AMR_WB, "3gp");

    companion object {
        val AudioRecordOption = entries.toList()
    }
}

/** The MediaRecorder audio source, saved under "audioDeviceSource"; labels follow this order. */
enum class AudioDeviceSource(val value: Int) {
    DEFAULT(MediaRecorder.AudioSource.DEFAULT),
    INTERNAL(MediaRecorder.AudioSource.REMOTE_SUBMIX),
    MICROPHONE(MediaRecorder.AudioSource.MIC),
    MICROPHONE_AND_INTERNAL(MediaRecorder.AudioSource.VOICE_COMMUNICATION);

    companion object {
        val allList = entries.toList()
    }
}

/** The channel count, saved under "audioChannels"; labels follow this order. */
enum class AudioChannel(val value: Int) {
    STEREO(2),
    MONO(1);

    companion object {
        val allList = entries.toList()
    }
}

/** The output folder under the app's external files, saved by pref under "folder". */
enum class AudioFolderList(val title: String, val pref: String) {
    RECORDINGS("Recordings", "Recordings"),
    MUSIC("Music", Environment.DIRECTORY_MUSIC),
    MOVIES("Movies", Environment.DIRECTORY_MOVIES),
    DOCUMENTS("Documents", Environment.DIRECTORY_DOCUMENTS);

    companion object {
        val allList = entries.toList()
    }
}

val audioFormat: AudioOption
    get() = PrefsHolder.prefs.getInt("audioFormat", 0).let { v -> AudioOption.entries.firstOrNull { it.value == v } ?: AudioOption.AAC }

val audioChannels: Int
    get() = PrefsHolder.prefs.getInt("audioChannels", 1)

val audioDeviceSource: AudioDeviceSource
    get() = PrefsHolder.prefs.getInt("audioDeviceSource", 0).let { v -> AudioDeviceSource.entries.firstOrNull { it.value == v } ?: AudioDeviceSource.DEFAULT }

val audioSource: AudioSource
    get() = AudioSource.fromValue(PrefsHolder.prefs.getInt("audioSource", 0))

val folder: AudioFolderList
    get() = PrefsHolder.prefs.getString("folder", null).let { p -> AudioFolderList.entries.firstOrNull { it.pref == p } ?: AudioFolderList.RECORDINGS }

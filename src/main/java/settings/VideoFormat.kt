package settings

import android.media.MediaRecorder

class VideoFormat(val format: Int, val videoEncoder: Int, val extension: String)

/** Screen recordings are MP4 files with H.264 video. */
fun currentVideoFormat() = VideoFormat(MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, "mp4")

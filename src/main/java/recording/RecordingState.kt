/*
 * The three states a recorder service reports; when RecorderModel receives IDLE, it releases its
 * binding.
 */
package recording

enum class RecordingState { IDLE, RECORDING, PAUSED }

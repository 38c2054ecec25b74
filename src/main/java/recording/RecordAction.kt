package recording

/** What MainActivity's "action" extra asks for. */
enum class RecordAction { NONE, AUDIO, VIDEO }

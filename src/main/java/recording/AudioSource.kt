package recording

/** Whether a screen recording also records the microphone (saved under "audioSource"). */
enum class AudioSource(val value: Int) {
    NONE(0),
    MICROPHONE(1);

    companion object {
        /** In the order of the settings screen's labels. */
        val allList = listOf(MICROPHONE, NONE)

        fun fromValue(value: Int) = entries.firstOrNull { it.value == value } ?: NONE
    }
}

package consent

import consentmodel.ConsentState

/** Holds the current consent and tells its listeners of each update. */
object ConsentManager {
    var current: ConsentState? = null
        private set
    private val listeners = mutableListOf<(ConsentState) -> Unit>()

    fun addListener(listener: (ConsentState) -> Unit) {
        listeners += listener
    }

    fun removeListener(listener: (ConsentState) -> Unit) {
        listeners -= listener
    }

    fun update(state: ConsentState) {
        current = state
        listeners.toList().forEach { it(state) }
    }
}

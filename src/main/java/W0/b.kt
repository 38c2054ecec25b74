package W0

import androidx.compose.runtime.State

/** The home screen's permission state: [d] is true when every permission recording needs is granted. */
class b(val d: State<Boolean>)

package permissions

import androidx.compose.runtime.State

/** The home screen's permission state: [allGranted] is true when every permission recording needs is granted. */
class PermissionsState(val allGranted: State<Boolean>)

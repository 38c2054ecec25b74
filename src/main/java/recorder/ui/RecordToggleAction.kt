/*
 * Handles a press of the main record button. A recorder in any non-IDLE state is stopped. An idle
 * one is started directly, or in screen capture mode the system screen capture consent intent is
 * launched. Both start paths first check permissionsState and set permissionRequested to true
 * instead when not everything is granted.
 */
package recorder.ui

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.bradelin.recordelf.ui.models.RecorderModel
import permissions.PermissionsState
import recording.RecordingState

class RecordToggleAction(
    val permissionsState: PermissionsState,
    val context: Context,
    val projectionManager: MediaProjectionManager,
    val captureLauncher: ManagedActivityResultLauncher<Intent, *>,
    val permissionRequested: MutableState<Boolean>,
    val recorder: RecorderModel,
    val useScreenCapture: Boolean,
) : () -> Unit {
    override fun invoke() {
        // PAUSED also counts as not IDLE here, so a press while paused stops the recording rather
        // than resuming it.
        if (recorder.state != RecordingState.IDLE) {
            recorder.stop()
        } else if (useScreenCapture) {
            // Без выданных разрешений сначала просим их
            if (permissionsState.allGranted.value) {
                // Only the consent intent is launched on this path; recorder.start is not called
                // here.
                captureLauncher.launch(projectionManager.createScreenCaptureIntent())
            } else {
                permissionRequested.value = true
            }
        } else {
            if (permissionsState.allGranted.value) recorder.start(context) else permissionRequested.value = true
        }
    }
}

/*
 * Draws the circular start/stop record button. Its icon and accessibility state description both
 * follow whether the recorder is IDLE. The press is delegated to a RecordToggleAction built from
 * the same constructor values, so this class only chooses visuals and keeps that action cached.
 * Outside IDLE a stop icon is shown; when idle, two translucent white circles form the record
 * glyph.
 */
package recorder.ui

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import com.bradelin.recordelf.ui.models.RecorderModel
import permissions.PermissionsState
import recording.RecordingState

class RecorderButtonContent(
    val permissionsState: PermissionsState,
    val context: Context,
    val projectionManager: MediaProjectionManager,
    val captureLauncher: ManagedActivityResultLauncher<Intent, *>,
    val permissionRequested: MutableState<Boolean>,
    val recorder: RecorderModel,
    val useScreenCapture: Boolean,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The description names what a press will do: stop while not IDLE, start while IDLE.
        val stateDescription = androidx.compose.ui.res.stringResource(
            if (recorder.state != RecordingState.IDLE) com.bradelin.recordelf.R.string.stop_recording else com.bradelin.recordelf.R.string.start_recording,
        )
        // Every input of RecordToggleAction is a key, so changing any of them, such as toggling
        // useScreenCapture, builds a fresh action instead of reusing one holding stale values.
        val onClick = androidx.compose.runtime.remember(recorder, useScreenCapture, permissionsState, captureLauncher, projectionManager, permissionRequested, context) {
            RecordToggleAction(permissionsState, context, projectionManager, captureLauncher, permissionRequested, recorder, useScreenCapture)
        }
        androidx.compose.material3.IconButton(
            onClick = onClick,
            modifier = Modifier.padding(16.dp).semantics {
                // The string was resolved above because stringResource is composable and cannot be
                // called inside this non-composable semantics lambda.
                this.stateDescription = stateDescription
            },
        ) {
            // Uses the same IDLE test as the description, so the icon shown and the action
            // announced always agree.
            if (recorder.state != RecordingState.IDLE) {
                Icon(
                    Icons.Default.Stop,
                    contentDescription = androidx.compose.ui.res.stringResource(
                        com.bradelin.recordelf.R.string.stop_recording,
                    ),
                    modifier = Modifier.size(36.dp),
                )
            } else {
                // Рисуем пиктограмму записи из двух кругов
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(Color(0xA0FFFFFF)),
                )
                // IconButton centres its content, so this 26 dp disc sits over the middle of the
                // 40 dp one. Both use the same partly transparent white (alpha 0xA0, about 63%),
                // so the overlap looks brighter, giving a solid centre inside a fainter ring.
                Box(
                    modifier = Modifier
                        .size(26.dp)
                        .clip(CircleShape)
                        .background(Color(0xA0FFFFFF)),
                )
            }
        }
    }
}

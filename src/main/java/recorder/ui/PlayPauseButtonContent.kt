/*
 * Renders the pause/resume control for a recorder. The icon and spoken description both switch on
 * whether the recorder state is PAUSED, and a press runs a RecorderAction built from the recorder
 * and the value 2.
 */
package recorder.ui

import actions.RecorderAction
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import com.bradelin.recordelf.ui.models.RecorderModel
import components.ControlButton
import recording.RecordingState

class PlayPauseButtonContent(
    val recorder: RecorderModel,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The play icon, offering resume, appears only when paused; every other state, IDLE
        // included, shows pause.
        val icon = if (recorder.state == RecordingState.PAUSED) {
            Icons.Default.PlayArrow
        } else {
            Icons.Default.Pause
        }
        val stateDescription = androidx.compose.ui.res.stringResource(
            if (recorder.state == RecordingState.PAUSED) com.bradelin.recordelf.R.string.resume else com.bradelin.recordelf.R.string.pause,
        )
        // Keyed on recorder, so the same action object survives recompositions until a different
        // recorder is passed.
        val onClick = androidx.compose.runtime.remember(recorder) { RecorderAction(recorder, 2) }
        ControlButton(
            modifier = null,
            imageVector = icon,
            contentDescription = stateDescription,
            onClick = onClick,
        )
    }
}

package actions

import com.bradelin.recordelf.ui.models.RecorderModel
import recording.RecordingState

/** A recorder control's click; kind 2 pauses a running recording or resumes a paused one. */
class RecorderAction(val recorder: RecorderModel, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 2) {
            if (recorder.state == RecordingState.PAUSED) recorder.resume() else recorder.pause()
        }
    }
}

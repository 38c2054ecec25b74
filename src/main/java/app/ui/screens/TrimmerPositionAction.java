/*
 * Function0 click action working on a shared TrimmerModel. Kinds 0 and 1 sample the player's
 * current position at the moment invoke runs, so the result depends on where playback is when the
 * action fires. The default kind writes no position and only sets status to PENDING.
 */
package app.ui.screens;

import com.bradelin.recordelf.ui.models.TrimmerModel;

// kind 0 sets the trim start, kind 1 the trim end, any other kind updates the status
public final class TrimmerPositionAction implements kotlin.jvm.functions.Function0<Object> {

    public final int kind;
    public final TrimmerModel trimmerModel;

    public TrimmerPositionAction(TrimmerModel trimmerModel, int i) {
        this.kind = i;
        this.trimmerModel = trimmerModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                TrimmerModel trimmerModel = this.trimmerModel;
                long currentPosition = trimmerModel.player.getCurrentPosition();
                trimmerModel.trimStart.setLongValue(currentPosition);
                return kotlin.Unit.INSTANCE;
            case 1:
                TrimmerModel trimmerModel2 = this.trimmerModel;
                long currentPosition2 = trimmerModel2.player.getCurrentPosition();
                // The end is only taken when it lies after the start
                if (currentPosition2 > trimmerModel2.trimStart.getLongValue()) {
                    trimmerModel2.trimEnd.setValue(Long.valueOf(currentPosition2));
                }
                return kotlin.Unit.INSTANCE;
            default:
                trimming.TrimStatus status = trimming.TrimStatus.PENDING;
                this.trimmerModel.status.setValue(status);
                return kotlin.Unit.INSTANCE;
        }
    }
}

/*
 * Suspend-style block on SuspendBlock that returns the shared TrimmerModel to its untrimmed state.
 * create makes a copy bound to a new completion handle. invoke casts its arguments to WorkScope
 * and ResumeHandle, builds that copy and runs invokeSuspend with Unit at once, so the reset
 * finishes inside the call.
 */
package app.ui.screens;

import com.bradelin.recordelf.ui.models.TrimmerModel;

// Clears the trim start and end of the model
public final class ResetTrimmerAction extends suspending.SuspendBlock implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final TrimmerModel trimmerModel;

    public ResetTrimmerAction(TrimmerModel trimmerModel, continuations.ResumeHandle completion) {
        super(2, completion);
        this.trimmerModel = trimmerModel;
    }

    @Override
    public final continuations.ResumeHandle create(Object obj, continuations.ResumeHandle completion) {
        return new ResetTrimmerAction(this.trimmerModel, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ResetTrimmerAction resetTrimmerAction = (ResetTrimmerAction) create((scopes.WorkScope) obj, (continuations.ResumeHandle) obj2);
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        resetTrimmerAction.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure carried by the resumed value before the model is touched.
        core.ResultSupport.rethrowFailure(obj);
        TrimmerModel trimmerModel = this.trimmerModel;
        // After this reset, TrimmerPositionAction kind 1 compares against a start of 0, so any
        // current position above 0 is accepted as the end.
        trimmerModel.trimStart.setLongValue(0L);
        trimmerModel.trimEnd.setValue(null);
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Composable body for the trimmer's play/pause control that picks the default Pause or PlayArrow
 * icon from the Boolean in isPlaying. Each icon has its own string-resource description. Because
 * getValue is read inside the body, a change to the state makes Compose run this body again and
 * swap the icon.
 */
package app.ui.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PauseKt;
import androidx.compose.material.icons.filled.PlayArrowKt;
import app.ui.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.res.StringResources_androidKt;

public final class PlayPauseIcon implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    /**
     * Must hold a non-null Boolean, because invoke casts and unboxes it directly. Another type
     * throws ClassCastException, and null throws NullPointerException.
     */
    public final MutableState isPlaying;

    public PlayPauseIcon(MutableState mutableState) {
        this.isPlaying = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1221246461, ((Number) changed).intValue(), -1, "com.bradelin.recordelf.ui.screens.TrimmerScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TrimmerScreen.kt:160)");
            }
            // true shows Pause and false shows PlayArrow, so the icon offers the opposite of the
            // current playing state.
            if (((Boolean) this.isPlaying.getValue()).booleanValue()) {
                // Each branch opens its own replace group with a distinct key, so flipping the
                // flag replaces one icon's group with the other instead of matching them against
                // each other.
                composer.startReplaceGroup(397744943);
                IconKt.Icon_ww6aTOc(PauseKt.getPause(Icons.INSTANCE.getDefault()), StringResources_androidKt.stringResource(2131886415, composer, 0), null, 0L, composer, 0, 12);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(398001964);
                IconKt.Icon_ww6aTOc(PlayArrowKt.getPlayArrow(Icons.INSTANCE.getDefault()), StringResources_androidKt.stringResource(2131886417, composer, 0), null, 0L, composer, 0, 12);
                composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

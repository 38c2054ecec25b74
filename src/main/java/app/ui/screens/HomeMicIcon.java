/*
 * Composable body that draws the default filled microphone icon, with its content description read
 * from a string resource each time the body runs. HomeScreenComposables wraps the shared INSTANCE
 * as lambda3 under key 1491379200, which also tags its trace event.
 */
package app.ui.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.MicKt;
import app.ui.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

public final class HomeMicIcon implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public static final HomeMicIcon INSTANCE = new HomeMicIcon();

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        // The body is skipped only when changed & 3 is 2 and the composer is skipping. For changed
        // 0 the result is 0, so the icon is drawn.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1491379200, ((Number) changed).intValue(), -1, "com.bradelin.recordelf.ui.screens.ComposableSingletons$HomeScreenKt.lambda-3.<anonymous> (HomeScreen.kt:135)");
            }
            IconKt.Icon_ww6aTOc(MicKt.getMic(Icons.INSTANCE.getDefault()), StringResources_androidKt.stringResource(2131886427, composer, 0), null, 0L, composer, 0, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Composable body that draws the rounded, auto-mirrored back arrow with a null content
 * description. PlayerScreenComposables wraps the shared INSTANCE as lambda2 under key 420827899,
 * the same key its trace event carries.
 */
package app.ui.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.rounded.ArrowBackKt;
import app.ui.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class PlayerBackIcon implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public static final PlayerBackIcon INSTANCE = new PlayerBackIcon();

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        // The body is skipped only for changed values whose low two bits are 2 while the composer
        // is skipping. For example, 6 can skip and 5 draws.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(420827899, ((Number) changed).intValue(), -1, "com.bradelin.recordelf.ui.screens.ComposableSingletons$PlayerScreenKt.lambda-2.<anonymous> (PlayerScreen.kt:74)");
            }
            IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Rounded.INSTANCE), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

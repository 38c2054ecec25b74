/*
 * Composable body that draws the rounded, auto-mirrored back arrow through IconKt.Icon_ww6aTOc
 * with a null content description. AboutScreenComposables wraps the one shared INSTANCE as lambda2
 * under key 1117939288, which is also the key of its trace event.
 */
package app.ui.screens;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.rounded.ArrowBackKt;
import app.ui.compose.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class AboutBackIcon implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public static final AboutBackIcon INSTANCE = new AboutBackIcon();

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        // The body is skipped only when the low two bits of changed equal 2 and the composer is
        // skipping. For example, changed 6 gives 6 & 3 = 2 and may skip, while changed 1 gives 1
        // and always draws.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1117939288, ((Number) changed).intValue(), -1, "com.bradelin.recordelf.ui.screens.ComposableSingletons$AboutScreenKt.lambda-2.<anonymous> (AboutScreen.kt:86)");
            }
            IconKt.Icon_ww6aTOc(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Rounded.INSTANCE), null, null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

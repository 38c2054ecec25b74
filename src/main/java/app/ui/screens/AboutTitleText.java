/*
 * Composable body that shows the about screen title: it looks up a string resource and passes it
 * to TextKt.Text__4IGK_g along with the ellipsis overflow value. AboutScreenComposables wraps the
 * shared INSTANCE as lambda1, and TopBarContent uses that lambda as the bar title when its kind is
 * 0.
 */
package app.ui.screens;

import app.ui.compose.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.style.TextOverflow;

public final class AboutTitleText implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public static final AboutTitleText INSTANCE = new AboutTitleText();

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        // Skip check: with changed 2 and a skipping composer the text is not emitted again. Any
        // changed value whose low two bits differ from 2, such as 0 or 1, runs the body.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-624468807, ((Number) changed).intValue(), -1, "com.bradelin.recordelf.ui.screens.ComposableSingletons$AboutScreenKt.lambda-1.<anonymous> (AboutScreen.kt:74)");
            }
            // The title is read through the composer on every run of the body rather than cached
            // in a field.
            String stringResource = StringResources_androidKt.stringResource(2131886107, composer, 0);
            int ellipsis = TextKt.getEllipsis_gIe3tQ8();
            TextKt.Text__4IGK_g(stringResource, null, 0L, 0L, null, null, null, 0L, null, null, 0L, ellipsis, false, 1, 0, null, null, composer, 0, 3120, 120830);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

/*
 * Composable body that shows the trash screen title: a string resource passed to
 * TextKt.Text__4IGK_g together with the ellipsis overflow value. Apart from the resource id and
 * trace key, it follows the same steps as AboutTitleText.
 */
package app.ui.screens;

import app.ui.compose.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.style.TextOverflow;

public final class TrashedTitleText implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public static final TrashedTitleText INSTANCE = new TrashedTitleText();

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        // Skip check: the text is left as is only when changed & 3 is 2 and the composer is
        // skipping. Changed 1 gives 1, so the text is emitted.
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1274419817, ((Number) changed).intValue(), -1, "com.bradelin.recordelf.ui.screens.ComposableSingletons$TrashedScreenKt.lambda-1.<anonymous> (TrashedScreen.kt:78)");
            }
            // The title string is looked up through the composer on every run instead of being
            // held in a field.
            String stringResource = StringResources_androidKt.stringResource(2131886506, composer, 0);
            int ellipsis = TextKt.getEllipsis_gIe3tQ8();
            TextKt.Text__4IGK_g(stringResource, null, 0L, 0L, null, null, null, 0L, null, null, 0L, ellipsis, false, 1, 0, null, null, composer, 0, 3120, 120830);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

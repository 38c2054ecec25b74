/*
 * Composable body that draws a TopAppBar wired to the held scroll behavior, with the title and
 * navigation button chosen by kind. Kind 0 passes AboutScreenComposables.lambda1 and an
 * AboutNavigationButton. Every other kind passes TrashedScreenComposables.lambda1 and a
 * BackNavigationButton. Both buttons receive the held NavHostController. The two branches follow
 * the same skip and trace steps, so each call emits one bar.
 */
package app.ui.screens;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation.NavHostController;

// Top app bar of the about screen (kind 0) or of the trash screen (any other kind)
public final class TopBarContent implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final int kind;
    public final TopAppBarScrollBehavior scrollBehavior;
    public final NavHostController navController;

    /**
     * Arguments come as scroll behavior, controller, then kind, although kind is the first field
     * stored.
     */
    public TopBarContent(TopAppBarScrollBehavior topAppBarScrollBehavior, NavHostController navController, int i) {
        this.kind = i;
        this.scrollBehavior = topAppBarScrollBehavior;
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        // Only 0 selects the about bar; 1, -1 or any other value takes the trash branch.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // With changed & 3 equal to 2 and a skipping composer the whole bar is skipped.
                // Otherwise, for example with changed 0, it is emitted.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-995671307, ((Number) changed).intValue(), -1, "com.bradelin.recordelf.ui.screens.AboutScreen.<anonymous> (AboutScreen.kt:72)");
                    }
                    // rememberComposableLambda keeps one lambda at this call site under key
                    // -279640645 and updates it with the newly built AboutNavigationButton on each
                    // run, so a changed controller reaches the button.
                    AppBarKt.TopAppBar_GHTll3U(AboutScreenComposables.lambda1, null, ComposableLambdaKt.rememberComposableLambda(-279640645, true, new AboutNavigationButton(navController), composer, 54), null, 0.0f, null, null, this.scrollBehavior, composer, 390, 122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(488245413, ((Number) changed).intValue(), -1, "com.bradelin.recordelf.ui.screens.TrashedScreen.<anonymous> (TrashedScreen.kt:76)");
                    }
                    // Key 1801813867 matches the trace key inside BackNavigationButton. A fresh
                    // BackNavigationButton is built each run, and the remembered lambda takes it
                    // over.
                    AppBarKt.TopAppBar_GHTll3U(TrashedScreenComposables.lambda1, null, ComposableLambdaKt.rememberComposableLambda(1801813867, true, new BackNavigationButton(navController), composer2, 54), null, 0.0f, null, null, this.scrollBehavior, composer2, 390, 122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}

/*
 * Builds the navigation icon of the trash screen's top bar: an IconButton whose click runs a
 * NavigationAction of kind 4 on the held NavHostController, with TrashedScreenComposables.lambda2
 * as its content. TopBarContent creates a new instance on each composition and passes it to
 * rememberComposableLambda under key 1801813867, the same key this body traces with. The click
 * action sits in the composer's remembered slot inside a replace group, so recompositions with the
 * same controller reuse one Function0.
 */
package app.ui.screens;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;
import androidx.compose.foundation.layout.WindowInsetsPaddingKt;
import androidx.compose.foundation.layout.WindowInsetsSides;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

public final class BackNavigationButton implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final NavHostController navController;

    public BackNavigationButton(NavHostController navController) {
        this.navController = navController;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1801813867, ((Number) changed).intValue(), -1, "com.bradelin.recordelf.ui.screens.TrashedScreen.<anonymous>.<anonymous> (TrashedScreen.kt:86)");
            }
            composer.startReplaceGroup(-470845255);
            NavHostController navController = this.navController;
            // changedInstance compares the controller by identity with the one seen at this slot
            // last time, so only a different NavHostController object counts as a change.
            boolean changedInstance = composer.changedInstance(navController);
            Object rememberedValue = composer.rememberedValue();
            // Recreate the click action only when the controller changed
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new NavigationAction(navController, 4);
                composer.updateRememberedValue(rememberedValue);
            }
            composer.endReplaceGroup();
            // The button is padded by the safe-drawing insets limited to the start side, which
            // keeps it clear of system bars or cutouts at the leading edge and leaves the other
            // sides unpadded.
            IconButtonKt.IconButton((kotlin.jvm.functions.Function0) rememberedValue, WindowInsetsPaddingKt.windowInsetsPadding(Modifier.Companion, WindowInsetsKt.only_bOOhFvg(WindowInsets_androidKt.getSafeDrawing(WindowInsets.Companion, composer, 6), WindowInsetsSides.Companion.getStart_JoeWqyM())), false, null, null, TrashedScreenComposables.lambda2, composer, 196608, 28);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

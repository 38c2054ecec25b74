/*
 * Holds the settings screen's three composable lambdas, each created once at class load. lambda2
 * wraps SettingsBackIcon, and lambda1 and lambda3 take their bodies from ArrayHolder and
 * ScreenLambdaBodies.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SettingsScreenComposables {

    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-893895937, false, ArrayHolder.settingsLambda1);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-1788391074, false, SettingsBackIcon.INSTANCE);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-2021805066, false, ScreenLambdaBodies.settingsLambda3);
}

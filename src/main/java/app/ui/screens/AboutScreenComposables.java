/*
 * Holds the about screen's five composable lambdas as static fields, each made once at class load
 * by composableLambdaInstance from a key and a body. lambda1 wraps AboutTitleText and lambda2
 * wraps AboutBackIcon, with keys that match their trace keys. lambda3 to lambda5 take their bodies
 * from ScreenLambdaBodies.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class AboutScreenComposables {

    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-624468807, false, AboutTitleText.INSTANCE);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1117939288, false, AboutBackIcon.INSTANCE);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(-2131576290, false, ScreenLambdaBodies.aboutLambda3);
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(1220519639, false, ScreenLambdaBodies.aboutLambda4);
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(1466327513, false, ScreenLambdaBodies.aboutLambda5);
}

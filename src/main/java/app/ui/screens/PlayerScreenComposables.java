/*
 * Holds the player screen's two composable lambdas, built once at class load: lambda1 from an
 * ArrayHolder body and lambda2 from PlayerBackIcon.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PlayerScreenComposables {

    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1497733126, false, ArrayHolder.playerLambda1);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(420827899, false, PlayerBackIcon.INSTANCE);
}

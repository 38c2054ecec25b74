/*
 * Holds the home screen's seven composable lambdas as static fields, each built once at class load
 * by composableLambdaInstance from a fixed key and a body. lambda3, lambda5 and lambda7 wrap
 * HomeMicIcon, HomeVideocamIcon and HomeScreenLambda7. The other four take their bodies from
 * ArrayHolder fields.
 */
package app.ui.screens;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HomeScreenComposables {

    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(2066998975, false, ArrayHolder.homeLambda1);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(1707288178, false, ArrayHolder.homeLambda2);
    public static final ComposableLambda lambda3 = ComposableLambdaKt.composableLambdaInstance(1491379200, false, HomeMicIcon.INSTANCE);
    public static final ComposableLambda lambda4 = ComposableLambdaKt.composableLambdaInstance(-270796029, false, ArrayHolder.homeLambda4);
    public static final ComposableLambda lambda5 = ComposableLambdaKt.composableLambdaInstance(-1676242775, false, HomeVideocamIcon.INSTANCE);
    public static final ComposableLambda lambda6 = ComposableLambdaKt.composableLambdaInstance(1385444076, false, ArrayHolder.homeLambda6);
    public static final ComposableLambda lambda7 = ComposableLambdaKt.composableLambdaInstance(-421315288, false, HomeScreenLambda7.INSTANCE);
}

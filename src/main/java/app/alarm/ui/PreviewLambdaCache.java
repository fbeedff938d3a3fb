/*
 * Holds one ComposableLambda for the continue-to-dashboard text, built once when the class loads.
 */
package app.alarm.ui;

import app.compose.ComposableLambda;

public abstract class PreviewLambdaCache {

    public static final ComposableLambda continueToDashboardText = new ComposableLambda(false, -260528774, SettingsCancelOkButtons.continueToDashboard);
}

/*
 * A single shared instance of this AlarmUiLambda subclass, created when the class loads.
 */
package app.alarm.ui;

public final class AlarmUiLambdaOne extends AlarmUiLambda {
    public static final AlarmUiLambdaOne instance = new AlarmUiLambdaOne();
}

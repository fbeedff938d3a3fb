/*
 * A single shared instance of this AlarmUiLambda subclass, created once when the class loads.
 */
package app.alarm.ui;

public final class AlarmUiLambdaTwo extends AlarmUiLambda {
    public static final AlarmUiLambdaTwo instance = new AlarmUiLambdaTwo();
}

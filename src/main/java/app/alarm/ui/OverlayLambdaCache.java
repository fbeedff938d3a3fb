/*
 * Holds seven ComposableLambda instances, each wrapping one content block from
 * SettingsCancelOkButtons or PermissionAndBackContent under its own numeric key. Because they sit
 * in static final fields, each is built once when the class loads and the same object is reused
 * wherever it is referenced.
 */
package app.alarm.ui;

import app.compose.ComposableLambda;

public abstract class OverlayLambdaCache {

    public static final ComposableLambda goToSettingsText = new ComposableLambda(false, -488597877, SettingsCancelOkButtons.goToSettings);
    public static final ComposableLambda cancelText = new ComposableLambda(false, -923103475, SettingsCancelOkButtons.cancel);
    public static final ComposableLambda permissionRequiredTitle = new ComposableLambda(false, -1338242862, PermissionAndBackContent.permissionRequired);
    public static final ComposableLambda exactAlarmRationaleText = new ComposableLambda(false, 591987987, PermissionAndBackContent.permissionMessage);
    public static final ComposableLambda okText = new ComposableLambda(false, -944652960, SettingsCancelOkButtons.ok);
    public static final ComposableLambda backArrowIcon = new ComposableLambda(false, 1737206762, PermissionAndBackContent.back);
    public static final ComposableLambda alarmLabelText = new ComposableLambda(false, 1822298811, PermissionAndBackContent.alarmLabel);
}

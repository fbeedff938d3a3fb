/*
 * A Hilt entry point in the activity component. ActivityInjector uses it for any kind other than 0
 * to inject the game runner activity's fields.
 */
package app.alarm.ui;

import com.valbeno.alarm.GameRunnerActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(
        topLevelClass = GameRunnerActivity.class
)
@GeneratedEntryPoint
public interface GameRunnerEntryPoint {
    void injectGameRunnerActivity(GameRunnerActivity activity);
}

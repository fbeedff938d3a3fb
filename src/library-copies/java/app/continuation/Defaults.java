/*
 * Builds one shared StateHolder at class load from NullLambda's instance.
 */
package app.continuation;

import app.memory.ui.GameScreens;
import state.StateHolder;

public abstract class Defaults {
    public static final StateHolder stateHolder = GameScreens.createStateHolder(NullLambda.instance);
}

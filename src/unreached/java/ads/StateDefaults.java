/*
 * Creates one ComposableLambda around BackIconContent, with its boolean set to false, when the
 * class initializes, and shares it through DEFAULT_STATE.
 */
package ads;

import app.compose.ComposableLambda;

public abstract class StateDefaults {
    public static final ComposableLambda DEFAULT_STATE;
    
    static {
        BackIconContent backIconContent = BackIconContent.INSTANCE;
        boolean withRefresh = false;
        ComposableLambda composableLambda = new ComposableLambda(withRefresh, -174064565, backIconContent);
        DEFAULT_STATE = composableLambda;
    };
}

/*
 * Holds INITIAL_VALUE as 0; class initialization also reads ModelCache's lazy value and casts it
 * to CachedModel.
 */
package app.time;

import app.ui.model.CachedModel;
import app.ui.model.ModelCache;

public abstract class ConstantsHolder {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;

        CachedModel cachedModel = (CachedModel) ModelCache.lazyValue.getValue();
    }
}

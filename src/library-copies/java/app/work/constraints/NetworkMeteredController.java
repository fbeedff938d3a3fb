/*
 * Matches work specs whose network type field is 5 and counts them as met only on a connected,
 * metered network, within ConstraintController's replace and updateCallback flow. The static block
 * calls WorkLogger.tagFor and keeps no result.
 */
package app.work.constraints;

import androidx.work.impl.model.WorkSpec;

import app.util.WorkLogger;
import app.work.tracker.ConstraintTracker;
import androidx.work.impl.constraints.NetworkState;

public final class NetworkMeteredController extends ConstraintController {
    public NetworkMeteredController(ConstraintTracker tracker) {
        super(tracker);
    }

    static {
        WorkLogger.tagFor( "NetworkMeteredCtrlr");
    }

    @Override
    public final boolean hasConstraint(WorkSpec value) {
        return value.constraints.a == 5;
    }

    @Override
    public final boolean isConstrained(Object value) {
        // Connected and metered counts as met. Every other state keeps the work
        // held.
        if(((NetworkState)value).isConnected && ((NetworkState)value).isMetered){
            return false;} else {
            return true;
        }
    }
}

/*
 * Matches work specs whose network type field is 4 and counts them as met only while a
 * NetworkState shows a connection that is not roaming. The static initializer calls
 * WorkLogger.tagFor without keeping its result, and the matching and checking plug into
 * ConstraintController.
 */
package app.work.constraints;

import androidx.work.impl.model.WorkSpec;

import app.util.WorkLogger;
import app.work.tracker.ConstraintTracker;
import androidx.work.impl.constraints.NetworkState;

public final class NetworkNotRoamingController extends ConstraintController {
    public NetworkNotRoamingController(ConstraintTracker tracker) {
        super(tracker);
    }

    static {
        WorkLogger.tagFor( "NetworkNotRoamingCtrlr");
    }

    @Override
    public final boolean hasConstraint(WorkSpec value) {
        return value.constraints.a == 4;
    }

    @Override
    public final boolean isConstrained(Object value) {
        // Met only when connected and not roaming. isConstrained returns false in exactly that case.
        if(((NetworkState)value).isConnected && ((NetworkState)value).isNotRoaming){
            return false;} else {
            return true;
        }
    }
}

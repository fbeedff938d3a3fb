package app.work.constraints;

import androidx.work.impl.model.WorkSpec;

import app.util.WorkLogger;
import app.work.tracker.ConstraintTracker;
import work.constraints.ConstraintsState;

public final class NetworkMeteredController extends ConstraintController {
    public NetworkMeteredController(ConstraintTracker tracker) {
        super(tracker);
    }

    static {
        WorkLogger.tagFor( "NetworkMeteredCtrlr");
    }

    @Override
    public final boolean matchesConstraints(WorkSpec value) {
        // Matches only work specs whose constraint type code is 5.
        return value.constraints.a == 5;
    }

    @Override
    public final boolean isMet(Object value) {
        // Connected and temporarily unmetered counts as met. Every other state keeps the work
        // held.
        if(((ConstraintsState)value).isConnected && ((ConstraintsState)value).isTemporarilyUnmetered){
            return false;} else {
            return true;
        }
    }
}

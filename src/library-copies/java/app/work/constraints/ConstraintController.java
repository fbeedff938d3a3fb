/*
 * Tracks which work specs carry one kind of constraint and reports them to a callback as met or
 * unmet. replace keeps only the specs the subclass's hasConstraint accepts, then joins or leaves
 * the shared ConstraintTracker. The first controller to join makes the tracker compute its initial
 * state and start tracking. updateCallback turns a state value into a call to the
 * WorkConstraintsTracker listener's onConstraintsMet or onConstraintsUnmet, with the subclass's
 * isConstrained deciding which. The tracker's lock guards its controller set and state, and the
 * callback's lock guards the listener calls.
 */
package app.work.constraints;

import androidx.work.impl.model.WorkSpec;

import app.util.WorkLogger;
import app.work.tracker.ConstraintTracker;
import work.constraints.WorkConstraintsCallback;
import work.constraints.WorkConstraintsTracker;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ConstraintController {
    public final ConstraintTracker tracker;
    /**
     * Holds the ids from the latest replace call that passed hasConstraint. When it is empty, this
     * controller is not registered with the tracker.
     */
    public final ArrayList matchingWorkSpecIds;
    public OnConstraintUpdatedCallback callback;
    /**
     * Holds the tracker state that replace copies in. It stays null until then, and updateCallback
     * reports null as unmet.
     */
    public Object value;
    public abstract boolean hasConstraint(WorkSpec workSpec);
    public abstract boolean isConstrained(Object value);

    public ConstraintController(ConstraintTracker tracker) {
        this.tracker = tracker;
        matchingWorkSpecIds = new ArrayList();
    }

    public final void replace(Iterable workSpecs) {

        // Clearing first keeps only this call's matches, not a union with ids from earlier calls.
        matchingWorkSpecIds.clear();
        ArrayList ids = matchingWorkSpecIds;
        Iterator iterator = workSpecs.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (hasConstraint((WorkSpec)element)) {
                ids.add(((WorkSpec)element).id);
            }
        }

        if (matchingWorkSpecIds.isEmpty()) {
            tracker.removeController(this);
        } else {
            ConstraintTracker currentTracker = tracker;
            synchronized(currentTracker.lock) {
                // The state is copied and reported only when add reports a change to the
                // controller collection.
                if (currentTracker.controllers.add(this)) {
                    // When this is the first controller, the tracker gets its initial state and
                    // starts tracking before that state is copied into value below.
                    if (currentTracker.controllers.size() == 1) {
                        currentTracker.state = currentTracker.computeInitialState();
                        WorkLogger.getInstance().debug(ConstraintTracker.TAG, String.format("%s: initial state = %s", currentTracker.getClass().getSimpleName(), currentTracker.state));
                        currentTracker.startTracking();
                    }

                    value = currentTracker.state;
                    OnConstraintUpdatedCallback currentCallback = callback;
                    Object currentValue = value;
                    updateCallback(currentCallback, currentValue);
                }
            }
        }

        // This runs on every call, including right after the notify inside the lock, so a newly
        // added controller reports twice. With no ids, updateCallback returns at once.
        OnConstraintUpdatedCallback currentCallback = callback;
        Object currentValue = value;
        updateCallback(currentCallback, currentValue);
    }

    public final void updateCallback(OnConstraintUpdatedCallback callback, Object value) {
        // With no matching ids or no callback set, nothing is reported.
        if(matchingWorkSpecIds.isEmpty() || callback == null){ return;
        } else {
            if (value != null && !isConstrained(value)) {
                // The callback is expected to be a WorkConstraintsTracker, since its lock and
                // listener are used directly.
                WorkConstraintsTracker constraintsTracker = (WorkConstraintsTracker)callback;
                ArrayList matchingWorkSpecIds = this.matchingWorkSpecIds;
                synchronized(constraintsTracker.lock) {
                    // A new list is built on each call, so only ids that pass right now are
                    // reported. For example, ids [a, b] with only a passing gives
                    // onConstraintsMet([a]).
                    ArrayList eligibleWorkSpecIds = new ArrayList();
                    Iterator iterator = matchingWorkSpecIds.iterator();

                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        String workSpecId = (String)element;
                        // Only ids that the tracker also passes through areAllConstraintsMet go into
                        // the met list.
                        if (constraintsTracker.areAllConstraintsMet(workSpecId)) {
                            WorkLogger.getInstance().debug(WorkConstraintsTracker.TAG, "Constraints met for " + workSpecId);
                            eligibleWorkSpecIds.add(workSpecId);
                        }
                    }
                    WorkConstraintsCallback listener;
                    listener = constraintsTracker.listener;
                    if (listener != null) {
                        listener.onConstraintsMet(eligibleWorkSpecIds);
                    }
                }
            } else {
                // A null value or a held-back state reports every matching id as unmet, with no
                // per-id check.
                WorkConstraintsTracker constraintsTracker = (WorkConstraintsTracker)callback;
                ArrayList matchingWorkSpecIds = this.matchingWorkSpecIds;
                synchronized(constraintsTracker.lock) {
                    WorkConstraintsCallback listener = constraintsTracker.listener;
                    if (listener != null) {
                        // The listener receives this controller's own list object, not a copy.
                        listener.onConstraintsUnmet(matchingWorkSpecIds);
                    }
                }
            }

        }
    }
}

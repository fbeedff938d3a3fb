/*
 * Decides whether a given piece of work is held back by any of seven constraint controllers built
 * over trackers from Trackers.getInstance. Each controller keeps a current value and a list of
 * matching work ids. replace reloads those lists from new work specs, reset empties them, and
 * areAllConstraintsMet checks one id against them. All three methods hold one lock, so they never
 * interleave on a single tracker.
 */
package work.constraints;

import app.executor.TaskExecutor;

import app.logging.Logger;

import app.work.constraints.ConstraintController;
import app.work.constraints.OnConstraintUpdatedCallback;
import app.work.constraints.ModeConstraintController;
import app.work.constraints.NetworkMeteredController;
import app.work.constraints.NetworkNotRoamingController;

import app.work.trackers.BatteryChargingTracker;
import app.work.trackers.BatteryNotLowTracker;
import app.work.trackers.NetworkStateTracker;
import app.work.trackers.StorageNotLowTracker;
import app.work.trackers.Trackers;

import android.content.Context;

import java.util.ArrayList;

public final class WorkConstraintsTracker
implements OnConstraintUpdatedCallback {

	public static final String TAG;

	public final WorkConstraintsCallback listener;
	public final ConstraintController[] controllers;
	public final Object lock;

	static {
		TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
	}

	public WorkConstraintsTracker(Context context, TaskExecutor executor, WorkConstraintsCallback listener) {
		// Every Trackers.getInstance call below gets the application context, not the one the
		// caller passed in.
		final Context appContext = context.getApplicationContext();
		this.listener = listener;
		// Array order is the order areAllConstraintsMet checks, so the first matching controller is
		// the one logged. Four of the controllers read the network state tracker.
		this.controllers = new ConstraintController[]{
			new ModeConstraintController((BatteryNotLowTracker) Trackers.getInstance(appContext, executor).batteryNotLowTracker, 0),
			new ModeConstraintController((BatteryChargingTracker) Trackers.getInstance(appContext, executor).batteryChargingTracker, 1),
			new ModeConstraintController((StorageNotLowTracker) Trackers.getInstance(appContext, executor).storageNotLowTracker, 4),
			new ModeConstraintController((NetworkStateTracker) Trackers.getInstance(appContext, executor).networkStateTracker, 2),
			new ModeConstraintController((NetworkStateTracker) Trackers.getInstance(appContext, executor).networkStateTracker, 3),
			new NetworkNotRoamingController((NetworkStateTracker) Trackers.getInstance(appContext, executor).networkStateTracker),
			new NetworkMeteredController((NetworkStateTracker) Trackers.getInstance(appContext, executor).networkStateTracker)
		};
		this.lock = new Object();
	}

	// Returns false as soon as one controller constrains the given work, true otherwise.
	public final boolean areAllConstraintsMet(String workSpecId) {
		synchronized (lock) {
			for (ConstraintController controller : controllers) {
				Object value = controller.value;
				// A controller whose value is still null never counts as constraining, whatever work it
				// holds.
				boolean constrained = value != null && controller.isConstrained(value);
				// A constrained controller is skipped unless the id is also in its own matching
				// list, so a controller only blocks the work it holds.
				if (constrained && controller.matchingWorkSpecIds.contains(workSpecId)) {
					String tag = TAG;
					String cls = controller.getClass().getSimpleName();
					// For id abc held by NetworkMeteredController, this logs "Work abc constrained
					// by NetworkMeteredController".
					StringBuilder sb = new StringBuilder();
					sb.append("Work ");
					sb.append(workSpecId);
					sb.append(" constrained by ");
					sb.append(cls);
					Logger.get().debug(tag, sb.toString());
					return false;
				}
			}
			// This is reached when no controller is both constrained and holding the id, for
			// example an id that no controller knows.
			return true;
		}
	}

	/**
	 * Runs three passes under the lock. First it detaches this tracker from every controller that
	 * has a callback. Then each controller rebuilds its list from workSpecs. Last, it attaches
	 * this tracker and pushes each controller's current value through updateCallback.
	 */
	public final void replace(Iterable workSpecs) {
		synchronized (lock) {
			for (ConstraintController controller : controllers) {
				// Detaching first means that each controller's replace runs with a null callback.
				if (controller.callback != null) {
					controller.callback = null;
					controller.updateCallback(null, controller.value);
				}
			}
			for (ConstraintController controller : controllers) {
				controller.replace(workSpecs);
			}
			for (ConstraintController controller : controllers) {
				// After the first pass every callback is null unless a controller's replace set
				// it, so normally each controller is attached here.
				if (controller.callback != this) {
					controller.callback = this;
					controller.updateCallback(this, controller.value);
				}
			}
		}
	}

	/**
	 * Empties each controller's matching list. Only lists that held work trigger
	 * onControllerUpdated on that controller's tracker. Callbacks and values stay as they are.
	 */
	public final void reset() {
		synchronized (lock) {
			for (ConstraintController controller : controllers) {
				ArrayList currentWork = controller.matchingWorkSpecIds;

				if (!currentWork.isEmpty()) {
					currentWork.clear();
					controller.tracker.onControllerUpdated(controller);
				}
			}
		}
	}
}

package app.executor;

import data.CoinsRepository;

import analytics.AnalyticsService;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class TaskExecutor implements Executor {

	// 0 posts to the repository's handler, 1 hands off to the service scheduler, anything else wraps for an executor
	public final int kind;
	public final Object target;

	public TaskExecutor(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void execute(Runnable command) {
		// The target must match the kind, or the cast throws ClassCastException, and only when a
		// task is submitted.
		switch (this.kind) {
			case 0:
				((Handler) ((CoinsRepository) this.target).handler).post(command);
				return;
			case 1:
				((AnalyticsService) this.target).getScheduler().runTask(command);
				return;
			default:
				// Only this path wraps the command before submitting it.
				tasks.WrappedRunnable wrapped = new tasks.WrappedRunnable(2, command);
				((Executor) this.target).execute(wrapped);
		}
	}
}

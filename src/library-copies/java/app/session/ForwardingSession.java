/*
 * Adapts an AnalyticsDelegate to the GameResult type by passing every overridden call unchanged to
 * that delegate, with the same arguments and the delegate's return value. It keeps no state
 * besides the final delegate reference, so behaviour, threading and null handling all come from
 * the delegate.
 */
package app.session;

import analytics.AnalyticsDelegate;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class ForwardingSession extends GameResult {
	/**
	 * Set once in the constructor and never reassigned; each call dereferences it, so a null
	 * delegate fails on the first call.
	 */
	public final AnalyticsDelegate delegate;

	public ForwardingSession(AnalyticsDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void logEvent(String origin, String name, Bundle params) {
		this.delegate.logEvent(origin, name, params);
	}

	@Override
	public final Map getUserProperties(String origin, String name, boolean includeInternal) {
		return this.delegate.getUserProperties(origin, name, includeInternal);
	}

	@Override
	public final void setConditionalProperty(String origin, String name, Bundle params) {
		this.delegate.setConditionalProperty(origin, name, params);
	}

	@Override
	public final List getConditionalProperties(String origin, String name) {
		return this.delegate.getConditionalProperties(origin, name);
	}

	@Override
	public final void setUserId(String userId) {
		this.delegate.setUserId(userId);
	}

	@Override
	public final void setScreenName(String screenName) {
		this.delegate.setScreenName(screenName);
	}

	@Override
	public final String getAppId() {
		return this.delegate.getAppId();
	}

	@Override
	public final String getOrigin() {
		return this.delegate.getOrigin();
	}

	@Override
	public final String getAppInstanceId() {
		return this.delegate.getAppInstanceId();
	}

	@Override
	public final String getGmpAppId() {
		return this.delegate.getGmpAppId();
	}

	@Override
	public final void putBundle(Bundle bundle) {
		this.delegate.putBundle(bundle);
	}

	@Override
	public final int getIntProperty(String name) {
		return this.delegate.getIntProperty(name);
	}

	/**
	 * Takes no argument, unlike getIntProperty, and passes the call straight through.
	 */
	@Override
	public final long getLongProperty() {
		return this.delegate.getLongProperty();
	}
}

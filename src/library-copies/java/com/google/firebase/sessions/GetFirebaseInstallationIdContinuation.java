/*
 * Holds the state of one suspended getFirebaseInstallationId call on a given publisher, including
 * the value it resumes with and its state label. When the awaited work finishes, invokeSuspend
 * passes control back to the same publisher method with this object, so the call carries on after
 * its suspension point.
 */
package com.google.firebase.sessions;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation of SessionFirelogPublisherImpl.getFirebaseInstallationId (compiled as
 * SessionFirelogPublisherImpl$getFirebaseInstallationId$1).
 */
public final class GetFirebaseInstallationIdContinuation extends ContinuationImpl {
    public Object result;
    /**
     * The state index of the suspended call; invokeSuspend sets its top bit to mark a resumption.
     */
    public int label;
    public final SessionFirelogPublisherImpl publisher;

    public GetFirebaseInstallationIdContinuation(SessionFirelogPublisherImpl publisher, Continuation continuation) {
        super(continuation);
        this.publisher = publisher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The result is stored in result and the top bit of label is set before getFirebaseInstallationId
        // is re-entered with this object.
        this.label |= 0x80000000;
        return publisher.getFirebaseInstallationId(this);
    }
}

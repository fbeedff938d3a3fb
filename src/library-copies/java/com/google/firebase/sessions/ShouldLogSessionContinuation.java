/*
 * Holds the state of one suspended shouldLogSession call: the publisher it runs on, the value it
 * resumes with, its state label and the publisher saved across the suspension. After each
 * suspension, invokeSuspend passes control back to shouldLogSession with this same object.
 */
package com.google.firebase.sessions;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation of SessionFirelogPublisherImpl.shouldLogSession (compiled as
 * SessionFirelogPublisherImpl$shouldLogSession$1); savedPublisher keeps the publisher across the
 * suspension.
 */
public final class ShouldLogSessionContinuation extends ContinuationImpl {
    public SessionFirelogPublisherImpl savedPublisher;
    public Object result;
    /**
     * The state index of the suspended call; invokeSuspend sets its top bit to mark a resumption.
     */
    public int label;
    public final SessionFirelogPublisherImpl publisher;

    public ShouldLogSessionContinuation(SessionFirelogPublisherImpl publisher, Continuation continuation) {
        super(continuation);
        this.publisher = publisher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The result is stored in result and the top bit of label is set before shouldLogSession is
        // re-entered with this same object.
        this.label |= 0x80000000;
        return publisher.shouldLogSession(this);
    }
}

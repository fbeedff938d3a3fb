package com.google.firebase.sessions;

public final class r_2 extends v4.c_2 {
    public SessionFirelogPublisherImpl a;
    public Object b;
    public int d;
    public final SessionFirelogPublisherImpl c;

    public r_2(SessionFirelogPublisherImpl sessionFirelogPublisherImpl, t4.e_2 continuation) {
        super(continuation);
        this.c = sessionFirelogPublisherImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.b = result;
        // The result is stored in b and the top bit of d is set before shouldLogSession is
        // re-entered with this same object.
        this.d |= 0x80000000;
        return c.shouldLogSession(this);
    }
}

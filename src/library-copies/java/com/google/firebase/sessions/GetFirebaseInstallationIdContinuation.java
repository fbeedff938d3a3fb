package com.google.firebase.sessions;

public final class p_2 extends v4.c_2 {
    public Object a;
    public int c;
    public final SessionFirelogPublisherImpl b;

    public p_2(SessionFirelogPublisherImpl sessionFirelogPublisherImpl, t4.e_2 continuation) {
        super(continuation);
        this.b = sessionFirelogPublisherImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.a = result;
        // The result is stored in a and the top bit of c is set before getFirebaseInstallationId
        // is re-entered with this object.
        this.c |= 0x80000000;
        return b.getFirebaseInstallationId(this);
    }
}

package com.google.firebase.sessions;

public abstract class l_2 {
    /**
     * One key named "session_id", built once when the class loads.
     */
    public static final f1.e_2 a = new f1.e_2("session_id");
}

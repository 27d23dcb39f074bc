package com.jaldaren.util;

public class Events {

    /** Posted when the user's session is ended from elsewhere. */
    public static class RemoteLogout {
    }
}

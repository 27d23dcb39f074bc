package com.jaldaren.util;

public class Constant {

    /** The "success" flag of the streaming server's latest answer. */
    public static int GET_SUCCESS_MSG;
}

package com.jaldaren.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The base of each request to the streaming server: its Gson form gets the call's fields added. */
public class API {

    public static String toBase64(String input) {
        return Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

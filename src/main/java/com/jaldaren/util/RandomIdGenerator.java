/*
 * Returns the prefix followed by 16 characters, each drawn uniformly by SecureRandom from the 26
 * uppercase letters and 10 digits; the prefix "PHPETR" gives 22 characters.
 */
package com.jaldaren.util;

import java.security.SecureRandom;

public class RandomIdGenerator {

    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateRandomId(String prefix) {
        StringBuilder id = new StringBuilder(prefix);
        for (int i = 0; i < 16; i++) {
            id.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
        }
        return id.toString();
    }
}

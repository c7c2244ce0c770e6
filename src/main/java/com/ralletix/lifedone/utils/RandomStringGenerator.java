/*
 * Builds random strings from one shared java.util.Random instance.
 */
package com.ralletix.lifedone.utils;

import java.util.Random;

public class RandomStringGenerator {
    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random RANDOM = new Random();

    /**
     * Six digits, from 100000 to 999999.
     */
    public static String generateRandomSixDigitString() {
        // nextInt(900000) gives 0 to 899999, and adding 100000 keeps the first digit nonzero, e.g.
        // 0 gives "100000".
        return String.valueOf(100000 + RANDOM.nextInt(900000));
    }

    /**
     * length letters and digits.
     */
    public static String generateRandomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 62 letters and digits; a length of 0
            // gives an empty string.
            sb.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
        }
        return sb.toString();
    }
}

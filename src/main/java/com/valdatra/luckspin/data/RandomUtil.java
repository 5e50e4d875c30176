/*
 * Draws uniform random ints over a closed range from one shared Random.
 */
package com.valdatra.luckspin.data;

import java.util.Random;

public final class RandomUtil {
    private static final Random RANDOM = new Random();

    private RandomUtil() {
    }

    /** A whole number from min to max, both included. */
    public static int nextInt(int min, int max) {
        // For min 5 and max 10, nextInt(6) gives 0..5, which shifts to 5..10.
        return min + RANDOM.nextInt(max - min + 1);
    }
}

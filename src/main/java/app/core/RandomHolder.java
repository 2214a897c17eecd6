/*
 * Gives each thread its own Random, created on that thread's first get.
 */
package app.core;

import java.util.Random;

public final class RandomHolder extends ThreadLocal<Random> {
    RandomHolder() {
    }

    @Override
    protected Random initialValue() {
        return new Random();
    }
}

/*
 * Returns the calling thread's own Random, held per thread by a RandomHolder.
 */
package app.core;

import java.util.Random;

public final class RandomProvider extends RandomSource {
    private final RandomHolder randomStorage = new RandomHolder();

    @Override
    public Random current() {
        return this.randomStorage.get();
    }
}

/*
 * Subclasses decide which Random instance current returns on each call.
 */
package app.core;

import java.util.Random;

/** Hands out the Random to use now. */
public abstract class RandomSource {
    public abstract Random current();
}

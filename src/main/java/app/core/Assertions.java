/*
 * checkState throws IllegalStateException, with no message, when its condition is false.
 */
package app.core;

/** State checks. */
public final class Assertions {

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}

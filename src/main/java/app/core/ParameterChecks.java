/*
 * Throws NullPointerException naming the parameter; for example, a null passed as "view" ends the
 * message with view.
 */
package app.core;

/** Checks of non-null parameters. */
public final class ParameterChecks {

    public static void checkNotNull(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}

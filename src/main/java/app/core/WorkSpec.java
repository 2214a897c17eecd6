/*
 * Declares an empty work-description type and an empty nested WorkInfo type, both with no fields
 * or behaviour.
 */
package app.core;

/** One unit of scheduled work; WorkInfo is what is reported about it. */
public class WorkSpec {

    public static class WorkInfo {
    }
}

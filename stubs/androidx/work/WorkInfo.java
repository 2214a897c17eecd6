// Stand-in for androidx.work.WorkInfo (AndroidX WorkManager).
package androidx.work;

/**
 * Information about a unit of work; the code only names its State type.
 */
public final class WorkInfo {

    /** The state of a unit of work; the code only names the type. */
    public enum State {
    }
}

// Stand-in for androidx.work.WorkInfo.State (AndroidX WorkManager, obfuscated as n).
package androidx.work;

/**
 * The state of a unit of work.
 */
public enum n {
    ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED
}

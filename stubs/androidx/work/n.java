// Stand-in for androidx.work.WorkInfo.State (AndroidX WorkManager, obfuscated as n).
package androidx.work;

/**
 * The state of a unit of work; the code only names the type.
 */
public enum n {
}

// Stand-in for androidx.work.Data (AndroidX WorkManager).
package androidx.work;

/**
 * Input or output data of a unit of work; the code only names the type.
 */
public final class Data {
}

/*
 * Generic base whose constructor accepts the source object and stores nothing.
 */
package app.core;

/** Base of a data source made for one source object. */
public class BaseSource<T> {

    public BaseSource(T source) {
    }
}

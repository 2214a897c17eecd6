package app.core;

/** Base of a data source; keeps the source object it was made for. */
public class BaseSource<T> {
    protected final T source;

    public BaseSource(T source) {
        this.source = source;
    }
}

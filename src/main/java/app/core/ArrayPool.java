package app.core;

/** A pool of reusable arrays. */
public interface ArrayPool {
    <T> void put(T array);

    <T> T get(int size, Class<T> arrayClass);
}

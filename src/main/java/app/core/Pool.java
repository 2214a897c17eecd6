package app.core;

/** A pool of reusable objects of type T. */
public interface Pool<T> {
}

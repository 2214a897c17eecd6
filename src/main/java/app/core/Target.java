package app.core;

/** Where a loaded resource of type R goes. */
public interface Target<R> {
}

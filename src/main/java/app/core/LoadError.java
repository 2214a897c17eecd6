package app.core;

/** A failed load, handed to ResourceCallback.onResourceFailed. */
public class LoadError extends Exception {
}

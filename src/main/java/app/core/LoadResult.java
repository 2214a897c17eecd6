package app.core;

/** The result handed to LoadCallback.onSuccess. */
public class LoadResult {
}

package app.core;

import core.Request;
import core.RequestError;
import core.Response;

/**
 * Hands a request's result or error back to the caller.
 */
public interface RequestDispatcher {

    public void deliverResult(final Request<?> request, final Response<?> response);

    public void deliverResultWithCallback(final Request<?> request, final Response<?> response,
                                  final Runnable runnable);

    public void deliverError(Request<?> request, RequestError error);

}

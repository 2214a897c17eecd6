/*
 * Interface for delivering a Volley request's parsed response or its error; one variant also takes
 * a Runnable to go along with the response.
 */
package app.core;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public interface RequestDispatcher {

    public void deliverResult(final Request<?> request, final Response<?> response);

    public void deliverResultWithCallback(final Request<?> request, final Response<?> response,
                                  final Runnable runnable);

    public void deliverError(Request<?> request, VolleyError error);

}

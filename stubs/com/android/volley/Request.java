// Stand-in for com.android.volley.Request (Volley).
package com.android.volley;

import java.util.Map;

/** An HTTP request: method, address, form parameters and its error listener. */
public abstract class Request<T> {

    /** The request methods used here, with Volley's values. */
    public interface Method {
        int POST = 1;
    }

    final int method;
    final String url;
    private final Response.ErrorListener errorListener;

    public Request(int method, String url, Response.ErrorListener listener) {
        this.method = method;
        this.url = url;
        this.errorListener = listener;
    }

    /** Form parameters sent as the body of a POST; a POST request overrides this. */
    protected Map<String, String> getParams() {
        return null;
    }

    /** Turns the response body into the result. */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /** Hands the result to the request's listener. */
    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        // A null error listener throws here; Volley skips it.
        errorListener.onErrorResponse(error);
    }
}

// Stand-in for com.android.volley.Request (Volley), as the code names it in core.
package core;

import java.util.Map;

/** An HTTP request: method (0 = GET, 1 = POST), address, form parameters and its listeners. */
public abstract class Request<T> {

    final int method;
    final String url;
    private final Response.Listener<T> listener;
    private final Response.ErrorListener errorListener;

    protected Request(int method, String url, Response.Listener<T> listener,
                      Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** Form parameters sent as the body of a POST; a POST request overrides this. */
    protected Map<String, String> getParams() {
        return null;
    }

    /** Turns the response body into the result. */
    protected abstract T parseResponse(byte[] body);

    void deliver(Response<T> response) {
        if (response.error == null) {
            listener.onResponse(response.result);
        } else {
            errorListener.onErrorResponse(response.error);
        }
    }
}

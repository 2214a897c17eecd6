// Stand-in for com.android.volley.Response (Volley), as the code names it in core.
package core;

/** The outcome of a request: a result or an error; also holds the listener interfaces. */
public class Response<T> {

    final T result;
    final RequestError error;

    Response(T result, RequestError error) {
        this.result = result;
        this.error = error;
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(RequestError error);
    }
}

// Stand-in for com.android.volley.Response (Volley).
package com.android.volley;

/** The outcome of a request: a result or an error; also holds the listener interfaces. */
public class Response<T> {

    public final T result;
    public final VolleyError error;

    private Response(T result, VolleyError error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
        // The cache entry is dropped; Volley keeps it in the response's cacheEntry field.
        return new Response<>(result, null);
    }

    public static <T> Response<T> error(VolleyError error) {
        return new Response<>(null, error);
    }

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}

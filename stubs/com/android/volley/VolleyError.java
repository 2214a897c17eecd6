// Stand-in for com.android.volley.VolleyError (Volley).
package com.android.volley;

/** A failed request: an I/O error or a non-2xx status. */
public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}

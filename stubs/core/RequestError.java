// Stand-in for com.android.volley.VolleyError (Volley), as the code names it in core.
package core;

/** A failed request: an I/O error or a non-2xx status. */
public class RequestError extends Exception {

    public RequestError(String message) {
        super(message);
    }

    public RequestError(Throwable cause) {
        super(cause);
    }
}

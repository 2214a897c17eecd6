// Stand-in for com.android.volley.toolbox.StringRequest (Volley), as the code names it in core.
package core;

import java.nio.charset.StandardCharsets;

/** A request whose result is the response body as text (UTF-8). */
public class StringPostRequest extends Request<String> {

    public StringPostRequest(int method, String url, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected String parseResponse(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }
}

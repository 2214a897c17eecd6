// Stand-in for com.android.volley.NetworkResponse (Volley).
package com.android.volley;

/** The raw response body of a request. */
public class NetworkResponse {

    public final byte[] data;

    public NetworkResponse(byte[] data) {
        this.data = data;
    }
}

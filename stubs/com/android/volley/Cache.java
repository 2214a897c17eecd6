// Stand-in for com.android.volley.Cache (Volley): nothing is cached, so no entry is ever made.
package com.android.volley;

public interface Cache {

    class Entry {
    }
}

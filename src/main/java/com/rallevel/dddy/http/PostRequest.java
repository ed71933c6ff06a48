/*
 * StringRequest that supplies a fixed parameter map, given at construction, from getParams, which
 * Volley encodes as the request's form body.
 */
package com.rallevel.dddy.http;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

final class PostRequest extends StringRequest {
    final Map params;

    PostRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // The same map object passed to the constructor is returned, so changes made to it before
        // the request is sent show up in the body.
        return params;
    }
}

/*
 * Stand-in for a Volley GET request under its obfuscated name: hands the work on to Volley
 * (com.mcxiaoke.volley). The body reaches an m.b listener as a String, or a Volley listener as a
 * JSONObject.
 */
package com.a.a.a;

import com.a.a.m;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class i extends Request<String> {

    private final m.b stringListener;
    private final Response.Listener<JSONObject> jsonListener;

    public i(String url, m.b listener, m.a errorListener, byte unused) {
        super(Method.GET, url, null);
        stringListener = listener;
        jsonListener = null;
    }

    public i(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, byte unused) {
        super(Method.GET, url, errorListener);
        stringListener = null;
        jsonListener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(String body) {
        if (stringListener != null) {
            stringListener.a(body);
            return;
        }
        try {
            jsonListener.onResponse(new JSONObject(body));
        } catch (JSONException e) {
            deliverError(new ParseError(e));
        }
    }
}

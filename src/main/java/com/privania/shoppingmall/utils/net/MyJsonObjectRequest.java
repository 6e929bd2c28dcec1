/*
 * Builds Volley requests whose reply body is read as a JSON object. The constructor chosen fixes
 * the method: GET with no body, or POST carrying a string the caller has already encoded. Volley
 * passes the raw reply to parseNetworkResponse and then hands the parsed object to the listener,
 * or a ParseError to the error listener.
 */
package com.privania.shoppingmall.utils.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley request with a JSON object reply: GET without a body, POST with a form-encoded body.
 */
public class MyJsonObjectRequest extends JsonRequest<JSONObject> {

    public MyJsonObjectRequest(String url, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) {
        super(Method.GET, url, null, listener, errorListener);
    }

    public MyJsonObjectRequest(String url, String requestBody, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) {
        super(Method.POST, url, requestBody, listener, errorListener);
    }

    @Override
    public String getBodyContentType() {
        // This content type makes the server read the body as form fields, so requestBody must
        // already be encoded as key=value pairs joined by '&'; JsonRequest encodes it in
        // PROTOCOL_CHARSET.
        return "application/x-www-form-urlencoded; charset=" + PROTOCOL_CHARSET;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Any reply that is not a JSON object, such as an array, an HTML page or an empty
            // body, throws JSONException here and reaches the error listener as a ParseError.
            String json = new String(response.data, PROTOCOL_CHARSET);
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}

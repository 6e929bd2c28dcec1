/*
 * A Volley request whose getBody writes each non-null text field as its own form-data part, then
 * the file part if a file is given, and ends with the closing boundary. All parts are separated by
 * the boundary named in getBodyContentType. parseNetworkResponse decodes the reply bytes as text,
 * and Volley passes that text to the listener through deliverResponse.
 */
package com.privania.shoppingmall.utils.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley request that posts a multipart/form-data body: the text fields, then one file part.
 * The reply is handed on as text.
 */
public class MultiPartRequest extends Request<String> {
    private static final String CHARSET = "utf-8";
    private static final String LINE_END = "\r\n";

    private final Response.Listener<String> mListener;
    private final String mFilePartName;
    private final File mFile;
    private final Map<String, String> mParams;
    /**
     * The millisecond time makes the boundary differ between requests. The same value has to
     * appear in both the header and the body, so it is fixed at construction.
     */
    private final String mBoundary = "----ShoppingMall" + System.currentTimeMillis();

    public MultiPartRequest(String url, Response.ErrorListener errorListener, Response.Listener<String> listener,
                            String filePartName, File file, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        mListener = listener;
        mFilePartName = filePartName;
        mFile = file;
        mParams = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // mParams is iterated without a null check. HttpUtil passes the non-null map built by
            // addCommonParams.
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                bos.write(("--" + mBoundary + LINE_END).getBytes(CHARSET));
                bos.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END)
                        .getBytes(CHARSET));
                // The empty line made by the second LINE_END ends the part headers, and the value
                // follows as raw UTF-8 bytes.
                bos.write(("Content-Type: text/plain; charset=" + CHARSET + LINE_END + LINE_END).getBytes(CHARSET));
                bos.write(entry.getValue().getBytes(CHARSET));
                bos.write(LINE_END.getBytes(CHARSET));
            }
            // With no file, the body holds only the text parts and the closing boundary, and
            // mFilePartName is not used.
            if (mFile != null) {
                bos.write(("--" + mBoundary + LINE_END).getBytes(CHARSET));
                bos.write(("Content-Disposition: form-data; name=\"" + mFilePartName + "\"; filename=\""
                        + mFile.getName() + "\"" + LINE_END).getBytes(CHARSET));
                bos.write(("Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes(CHARSET));
                // The whole file is read into the in-memory body in 4096-byte chunks. The stream
                // is closed in finally even when a read fails.
                InputStream in = new FileInputStream(mFile);
                try {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                } finally {
                    in.close();
                }
                bos.write(LINE_END.getBytes(CHARSET));
            }
            bos.write(("--" + mBoundary + "--" + LINE_END).getBytes(CHARSET));
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so a missing or unreadable file is reported
            // through it.
            throw new AuthFailureError("Could not build multipart body", e);
        }
        return bos.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset in the reply's headers is not consulted, and the bytes are always read
            // as UTF-8.
            parsed = new String(response.data, CHARSET);
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        mListener.onResponse(response);
    }
}

/*
 * Builds a URL-encoded form from the params map, sends it through HttpURLConnection in
 * doInBackground, reads the whole body as UTF-8 and passes that text to the caller in
 * onPostExecute. The Activity given to the constructor must implement OnAsyncRequestComplete, or
 * the cast in the constructor throws ClassCastException. Only urls[0] is used, and each instance
 * can be executed once, as AsyncTask allows.
 */
package com.calvetix.cricket247;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends one request off the main thread and hands the response body to the activity's
 * asyncResponse on the main thread. POST sends the params as form fields, GET puts them in the
 * query. A failed request hands on null.
 */
public class AsyncRequest extends AsyncTask<String, Integer, String> {

    public interface OnAsyncRequestComplete {
        void asyncResponse(String response);
    }

    private OnAsyncRequestComplete caller;
    private String method;
    private HashMap<String, String> params;

    public AsyncRequest(Activity activity, String method, HashMap<String, String> params) {
        this.caller = (OnAsyncRequestComplete) activity;
        this.method = method;
        this.params = params;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            StringBuilder form = new StringBuilder();
            // An empty map leaves the form empty, so a GET then uses urls[0] unchanged and a POST
            // sends an empty body.
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (form.length() > 0) form.append('&');
                // For example, api_key=k and value1=guest become "api_key=k&value1=guest", in the
                // map's iteration order; String.valueOf sends a null value as the text null
                // instead of dropping the field.
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
            // The comparison is exact and case-sensitive, so any other method string puts the form
            // in the query.
            boolean post = method.equals("POST");
            URL url = new URL(post || form.length() == 0 ? urls[0] : urls[0] + "?" + form);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod(method);
            con.setConnectTimeout(15000);
            con.setReadTimeout(15000);
            if (post) {
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = con.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
            }
            // For an HTTP status of 400 or above, getInputStream throws an IOException, so an
            // error reply ends in the catch with null rather than with its body.
            try (InputStream in = con.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // Bytes are collected before decoding, so a multibyte UTF-8 character split across
                // two 4096-byte reads stays intact.
                for (int n; (n = in.read(buf)) != -1; ) body.write(buf, 0, n);
                return body.toString("UTF-8");
            } finally {
                con.disconnect();
            }
        } catch (IOException e) {
            // A malformed URL or a refused connection also lands here; MainActivity reads the
            // resulting null as no connection.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // This runs on the main thread, so the callback may change views directly.
        caller.asyncResponse(response);
    }
}

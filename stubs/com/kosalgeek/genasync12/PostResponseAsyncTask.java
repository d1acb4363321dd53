// Small replacement for the kosalgeek genasync12 library: GETs the URL off the main thread
// (showing a ProgressDialog when a loading message is given) and hands the body or the error back on the main thread.
package com.kosalgeek.genasync12;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class PostResponseAsyncTask extends AsyncTask<String, Void, String> {
    private final Context context;
    private final AsyncResponse response;
    private String loadingMessage;
    private EachExceptionsHandler handler;
    private ProgressDialog dialog;
    private IOException error;

    public PostResponseAsyncTask(Context context, AsyncResponse response) {
        this(context, null, response);
    }

    public PostResponseAsyncTask(Context context, String loadingMessage, AsyncResponse response) {
        this.context = context;
        this.loadingMessage = loadingMessage;
        this.response = response;
    }

    public void setEachExceptionsHandler(EachExceptionsHandler handler) {
        this.handler = handler;
    }

    public void setLoadingMessage(String loadingMessage) {
        this.loadingMessage = loadingMessage;
        if (dialog != null) dialog.setMessage(loadingMessage);
    }

    @Override
    protected void onPreExecute() {
        if (loadingMessage != null && context instanceof Activity) {
            dialog = ProgressDialog.show(context, null, loadingMessage);
        }
    }

    /**
     * This stub always sends a GET to urls[0] and takes no post data, unlike genasync12, whose
     * task sends a POST.
     */
    @Override
    protected String doInBackground(String... urls) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            try {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                in.close();
                return out.toString("UTF-8");
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String body) {
        if (dialog != null) dialog.dismiss();
        if (error == null) {
            response.processFinish(body);
        } else if (handler != null) {
            if (error instanceof MalformedURLException) handler.handleMalformedURLException((MalformedURLException) error);
            else if (error instanceof ProtocolException) handler.handleProtocolException((ProtocolException) error);
            else if (error instanceof UnsupportedEncodingException) handler.handleUnsupportedEncodingException((UnsupportedEncodingException) error);
            else handler.handleIOException(error);
        }
    }
}

/*
 * Turns each of four kinds of request failure into a long toast with its own message. A screen
 * passes a new instance, built on itself, to setEachExceptionsHandler on its task. The exception
 * itself is neither shown nor kept.
 */
package com.pelvozo.www.craztcraftforminecraftpe;

import android.content.Context;
import android.widget.Toast;

import com.kosalgeek.genasync12.EachExceptionsHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;

// The error toasts of a failed request, shared by the screens that send one
public class RequestErrorToasts implements EachExceptionsHandler {
    /**
     * The screen that owns the request; every toast is made on it.
     */
    private final Context context;

    public RequestErrorToasts(Context context) {
        this.context = context;
    }

    @Override
    public void handleIOException(IOException e) {
        Toast.makeText(context, "Error with internet or web server. Please try again later.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void handleMalformedURLException(MalformedURLException e) {
        Toast.makeText(context, "Error with the URL. Please try again later.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void handleProtocolException(ProtocolException e) {
        Toast.makeText(context, "Error with protocol. Please try again later.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void handleUnsupportedEncodingException(UnsupportedEncodingException e) {
        Toast.makeText(context, "Error with text encoding. Please try again later.", Toast.LENGTH_LONG).show();
    }
}

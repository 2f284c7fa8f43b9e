/*
 * Parses a text HTTP response off the callback thread and chooses a success callback by the
 * runtime type of the result. A 204 status or a null body goes straight to onFailure. Otherwise
 * the subclass's parseResponse runs on a new thread, or inline in synchronous mode. Its outcome is
 * posted back: a null result or a thrown error becomes onFailure, a List goes to the list
 * overload, and anything else goes to the single-object overload.
 */
package com.loopj.android.http.ext;

import android.os.Looper;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;

import java.util.List;

abstract class BaseGsonHttpResponseHandler<JSON_TYPE> extends TextHttpResponseHandler {

    protected final Class<JSON_TYPE> clazz;

    public BaseGsonHttpResponseHandler(Class<JSON_TYPE> clazz) {
        super();
        this.clazz = clazz;
    }

    public BaseGsonHttpResponseHandler(Class<JSON_TYPE> clazz, Looper looper) {
        super(looper);
        this.clazz = clazz;
    }

    @Override
    public void onSuccess(final int statusCode, final Header[] headers,
            final String responseString) {
        if (statusCode != HttpStatus.SC_NO_CONTENT) {
            if (responseString == null) {
                onFailure(statusCode, headers, "no data", null);
            } else {
                Runnable parser = new Runnable() {
                    @Override
                    public void run() {
                        try {
                        	final Object jsonResponse = parseResponse(responseString);
                            postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                	if (null == jsonResponse) {
                                		onFailure(statusCode, headers, responseString, null);
                                		return;
                                	}
                                    // For example, the List from a FastJson array parse goes to
                                    // the list callback, while a single parsed bean is cast
                                    // unchecked to JSON_TYPE.
                                    if (jsonResponse instanceof List) {
                                        onSuccess(statusCode, headers, responseString, (List<JSON_TYPE>) jsonResponse);
                                    } else {
                                        onSuccess(statusCode, headers, responseString, (JSON_TYPE)jsonResponse);
                                    }
                                }
                            });
                        } catch (final Throwable t) {
                            postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    onFailure(statusCode, headers, responseString, t);
                                }
                            });
                        }
                    }
                };
                // A new thread per response keeps parsing off the delivering thread; synchronous
                // mode keeps everything on the caller's thread.
                if (!getUseSynchronousMode()) {
                    new Thread(parser).start();
                } else {
                    // In synchronous mode everything should be run on one thread
                    parser.run();
                }
            }
        } else {
            onFailure(statusCode, headers, responseString, null);
        }
    }
    
    /**
     * May return one JSON_TYPE, a List of them, or null; anything thrown is reported to onFailure
     * with the status and raw body.
     */
    protected abstract Object parseResponse(String responseString) throws Throwable;
    
    public abstract void onSuccess(int statusCode, Header[] headers, String responseString, JSON_TYPE content);
    
    public abstract void onSuccess(int statusCode, Header[] headers, String responseString, List<JSON_TYPE> content);
}

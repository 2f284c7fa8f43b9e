/*
 * Turns a text HTTP response into a response entity and hands it to one of three typed success
 * callbacks, chosen by the type number given at construction. The String onSuccess rejects a 204
 * status and a null body, then runs the subclass's parseResponse on a new thread, or inline in
 * synchronous mode. Results and parse errors are sent back through postRunnable, so the typed
 * callbacks and onFailure run where the handler delivers its messages. Subclasses supply parsing
 * and the three callbacks.
 */
package com.loopj.android.http.ext;

import android.os.Looper;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpStatus;

import java.util.List;

abstract class BaseCustomHttpResponseHandler<JSON_TYPE> extends TextHttpResponseHandler {

    protected final Class<JSON_TYPE> clazz;

    /**
     * Selects the success callback: 1 calls the overload without content, 2 casts the entity to
     * ObjectResponseEntity and passes its data, and 4 casts it to ArrayResponseEntity and passes
     * its list; any other value calls none of them.
     */
    protected final int mType;

    protected static final String CODE = "code";

    protected static final String CONTENT = "content";

    protected static final String MESSAGE = "message";

    public BaseCustomHttpResponseHandler(Class<JSON_TYPE> clazz, int type) {
        super();
        this.clazz = clazz;
        mType = type;
    }

    public BaseCustomHttpResponseHandler(Class<JSON_TYPE> clazz, Looper looper, int type) {
        super(looper);
        this.clazz = clazz;
        mType = type;
    }
    
    /**
     * Empty here, so a 204 status, a null body or a parse error produces no visible effect unless
     * a subclass overrides this.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
        
    }
    
    /**
     * Final, so subclasses cannot handle byte-level failures; the superclass turns the bytes into
     * text and calls the String overload above.
     */
    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBytes,
            Throwable throwable) {
        super.onFailure(statusCode, headers, responseBytes, throwable);
    }

    @Override
    public final void onSuccess(final int statusCode, final Header[] headers,
            final String responseString) {
        if (statusCode != HttpStatus.SC_NO_CONTENT) {
            if (responseString == null) {
                onFailure(statusCode, headers, "no data", null);
            } else {
                // Parsing happens inside this runnable, and its outcome, success or throwable, is
                // always passed back through postRunnable rather than called directly from the
                // parsing thread.
                Runnable parser = new Runnable() {
                    @Override
                    public void run() {
                        try {
                        	final BaseResponseEntity jsonResponse = parseResponse(responseString);
                            postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if( 1 ==mType ) {//无数据体
                                         onSuccess(statusCode, headers, responseString, jsonResponse.getCode(), jsonResponse.getMessage());
                                    } else if( 2 == mType ) {//单个对象
                                        onSuccess(statusCode, headers, responseString, jsonResponse.getCode(), jsonResponse.getMessage(),(JSON_TYPE)((ObjectResponseEntity)jsonResponse).getData());
                                   } else if( 4 == mType ) {//列表
                                       onSuccess(statusCode, headers, responseString, jsonResponse.getCode(), jsonResponse.getMessage(),((ArrayResponseEntity)jsonResponse).getData());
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
                // Asynchronous mode starts a fresh thread for every response, so parsing does not
                // block the thread that delivered the body.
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
     * Subclasses convert the raw body into an entity; any throwable becomes an onFailure call
     * carrying the original status and body.
     */
    protected abstract BaseResponseEntity parseResponse(String responseString) throws Throwable;
    
    public abstract void onSuccess(int statusCode, Header[] headers, String responseString, int code, String message, JSON_TYPE content);
    
    public abstract void onSuccess(int statusCode, Header[] headers, String responseString, int code, String message, List<JSON_TYPE> content);
    
    public abstract void onSuccess(int statusCode, Header[] headers, String responseString, int code, String message);
}

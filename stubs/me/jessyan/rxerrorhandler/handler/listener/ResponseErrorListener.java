// Stands in for ResponseErrorListener (me.jessyan.rxerrorhandler): the app's hook for errors
// reported through RxErrorHandler.
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);
}

// Stands in for io.agora.rtm.ResultCallback (Agora RTM SDK): outcome of a client request.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}

/*
 * Reports a request's outcome as either a result, typed only as Object, or the failure's
 * Throwable.
 */
package app.callback;

public interface RequestCallback {

    void onSuccess(Object result);

    void onFailure(Throwable error);
}

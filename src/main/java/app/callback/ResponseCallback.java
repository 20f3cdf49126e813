/*
 * Single-method callback that hands back a user name, a status and a message as three strings.
 */
package app.callback;

public interface ResponseCallback {

    void onResponse(String userName, String status, String message);
}

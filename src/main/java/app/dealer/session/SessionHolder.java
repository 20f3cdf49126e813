/*
 * Lazily created single holder for one string value that starts empty; getInstance builds it on
 * first call.
 */
package app.dealer.session;

public class SessionHolder {

    public static SessionHolder instance;
    public String value = "";

    public static SessionHolder getInstance() {
        if (instance == null) {
            instance = new SessionHolder();
        }
        return instance;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Part of the dealer server's stand-in: the endpoints of one area of the app.
 */
package dealerserver;

final class LeadsApi {

    private LeadsApi() {
    }

    static void register(DealerServer server) {
    }
}

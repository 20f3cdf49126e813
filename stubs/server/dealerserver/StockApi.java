/*
 * Part of the dealer server's stand-in: the dealers' stock of used cars, listed (the dealer's own, or
 * other dealers' for procurement), shown, and the customers who asked for a car.
 */
package dealerserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static dealerserver.DealerServer.str;

final class StockApi {

    private StockApi() {
    }

    static void register(DealerServer server) {
        server.on("api/dealer_app/list_stocks", request -> {
            JsonObject dealer = server.dealerOf(request);
            if (dealer == null) {
                return DealerServer.sessionExpired();
            }
            boolean mine = !"other".equals(str(request, "filter_by"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.table("stocks")) {
                JsonObject stock = element.getAsJsonObject();
                if (mine == str(stock, "dealer_id").equals(str(dealer, "dealer_id"))
                        && contains(stock, "register_no", str(request, "search_regno"))
                        && matches(stock, "city_name", str(request, "filter_by_city"))
                        && matches(stock, "make", str(request, "filter_by_make"))
                        && matches(stock, "model", str(request, "filter_by_model"))
                        && inRange(str(stock, "stock_cre_date"), str(request, "from_date"), str(request, "to_date"))) {
                    found.add(listed(server, stock));
                }
            }
            found.sort(Comparator.comparing((JsonObject stock) -> str(stock, "stock_cre_date")).reversed());
            return DealerServer.page(found, request);
        });
        server.on("api/dealer_app/stock_details", request -> {
            if (server.dealerOf(request) == null) {
                return DealerServer.sessionExpired();
            }
            JsonObject stock = CatalogApi.find(server.table("stocks"), "id", str(request, "id"));
            if (stock == null) {
                return DealerServer.status("false", "404", "This car is no longer in stock");
            }
            JsonObject reply = DealerServer.status("success", "200", "");
            JsonArray data = new JsonArray();
            data.add(listed(server, stock));
            reply.add("data", data);
            return reply;
        });
    }

    /** The stock record as the lists show it: with its dealer's name and how many asked for it. */
    static JsonObject listed(DealerServer server, JsonObject stock) {
        JsonObject shown = DealerServer.copy(stock);
        JsonObject owner = server.dealer("dealer_id", str(stock, "dealer_id"));
        shown.addProperty("user_fname", owner == null ? "" : str(owner, "user_fname"));
        int count = 0;
        for (JsonElement customer : server.table("stock_customers")) {
            if (str(customer.getAsJsonObject(), "stock_id").equals(str(stock, "id"))) {
                count++;
            }
        }
        shown.addProperty("Lead_Count", String.valueOf(count));
        return shown;
    }

    static boolean matches(JsonObject item, String field, String wanted) {
        return wanted.isEmpty() || str(item, field).equalsIgnoreCase(wanted);
    }

    static boolean contains(JsonObject item, String field, String part) {
        return str(item, field).toLowerCase().contains(part.trim().toLowerCase());
    }

    /** Whether a "yyyy-MM-dd HH:mm:ss" time falls on the days from..to ("yyyy-MM-dd"; "" leaves that end open). */
    static boolean inRange(String time, String from, String to) {
        String day = time.length() >= 10 ? time.substring(0, 10) : time;
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }
}

/*
 * Part of the dealer server's stand-in: the dealers' stock of used cars, listed (the dealer's own, or
 * other dealers' for procurement), shown, added or edited with its photos, deleted, and the customers
 * who asked for a car.
 */
package dealerserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static dealerserver.DealerServer.str;

final class StockApi {

    /** The fields of a car that create_stock takes from the app. */
    static final String[] FIELDS = {"register_no", "make", "model", "variant", "year_of_manufacture",
            "year_of_registration", "kilometer", "color", "owner", "price", "city_name", "state_name", "mmfsl_team",
            "mmfsl_channel_partner", "internet_platform"};
    /** The twelve photo slots, in the app's order. */
    static final String[] PHOTOS = {"registeration_plate", "front_view", "rear_view", "left_side", "right_side",
            "dashboard", "chassis", "interior", "rc", "insurance", "pollution", "optional_image"};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static int uploads;

    private StockApi() {
    }

    static void register(DealerServer server) {
        server.onSession("api/dealer_app/list_stocks", (dealer, request) -> {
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
        server.onSession("api/dealer_app/stock_details", (dealer, request) -> {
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
        server.onSession("api/dealer_app/delete_stock", (dealer, request) -> {
            JsonObject stock = own(server, dealer, str(request, "stock_id"));
            if (stock == null) {
                return DealerServer.status("false", "404", "This car is no longer in stock");
            }
            server.table("stocks").remove(stock);
            return DealerServer.status("success", "200", "Stock deleted successfully");
        });
        server.onSession("api/dealer_app/create_stock", (dealer, request) -> {
            for (String field : new String[]{"register_no", "make", "model", "variant", "price", "registeration_plate"}) {
                if (str(request, field).trim().isEmpty()) {
                    return DealerServer.status("false", "400", "Please give the car's " + field.replace('_', ' '));
                }
            }
            JsonObject stock;
            if (str(request, "id").isEmpty()) {
                stock = new JsonObject();
                int id = 1000;
                for (JsonElement other : server.table("stocks")) {
                    id = Math.max(id, DealerServer.number(other.getAsJsonObject(), "id", 0));
                }
                stock.addProperty("id", String.valueOf(id + 1));
                stock.addProperty("dealer_id", str(dealer, "dealer_id"));
                stock.addProperty("stock_cre_date", LocalDateTime.now().format(TIME));
                stock.addProperty("source", "app");
                stock.addProperty("status", "1");
                server.table("stocks").add(stock);
            } else {
                stock = own(server, dealer, str(request, "id"));
                if (stock == null) {
                    return DealerServer.status("false", "404", "This car is no longer in stock");
                }
            }
            for (String field : FIELDS) {
                stock.addProperty(field, str(request, field).trim());
            }
            for (String photo : PHOTOS) {
                stock.addProperty(photo, str(request, photo));
            }
            return DealerServer.status("success", "200",
                    str(request, "id").isEmpty() ? "Stock added successfully" : "Stock updated successfully");
        });
        server.onSession("api/dealer_app/stock_leads", (dealer, request) -> {
            if (own(server, dealer, str(request, "stock_id")) == null) {
                return DealerServer.status("false", "404", "This car is no longer in stock");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.table("stock_customers")) {
                if (str(element.getAsJsonObject(), "stock_id").equals(str(request, "stock_id"))) {
                    found.add(element.getAsJsonObject());
                }
            }
            found.sort(Comparator.comparing((JsonObject customer) -> str(customer, "created_on")).reversed());
            return DealerServer.page(found, request);
        });
        server.on("image-api/is_imageapi.php", request -> {
            JsonObject dealer = server.dealerOf(request);
            if (dealer == null || !str(dealer, "dealer_id").equals(str(request, "referid"))) {
                return DealerServer.sessionExpired();
            }
            JsonObject reply = DealerServer.status("success", "200", "");
            for (Map.Entry<String, JsonElement> entry : request.entrySet()) {
                if (entry.getValue().isJsonObject()) {
                    String image = str(entry.getValue().getAsJsonObject(), "img");
                    byte[] bytes = Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1));
                    String name = "stock" + str(dealer, "dealer_id") + "-" + (++uploads) + "-" + entry.getKey() + ".jpg";
                    reply.addProperty(entry.getKey(), server.storeImage(name, bytes));
                }
            }
            return reply;
        });
    }

    /** The dealer's own car of this id, or null. */
    static JsonObject own(DealerServer server, JsonObject dealer, String id) {
        JsonObject stock = CatalogApi.find(server.table("stocks"), "id", id);
        return stock != null && str(stock, "dealer_id").equals(str(dealer, "dealer_id")) ? stock : null;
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

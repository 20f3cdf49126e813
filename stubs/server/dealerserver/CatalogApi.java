/*
 * Part of the dealer server's stand-in: the vehicle catalogue lookups of Ibbapis/index (years, months,
 * makes, models, variants, states, cities, colours, owners) that the app's pickers list, and the used
 * car price of "comprehensivePrice", computed from the new-car price of the variant.
 */
package dealerserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import static dealerserver.DealerServer.number;
import static dealerserver.DealerServer.status;
import static dealerserver.DealerServer.str;

final class CatalogApi {

    private CatalogApi() {
    }

    static void register(DealerServer server) {
        DealerServer.SessionEndpoint lookup = (dealer, request) -> lookup(server.section("catalog"), request);
        server.onSession("api/Ibbapis/index", lookup);
        server.onSession("Ibbapis/index", lookup);
    }

    static JsonObject lookup(JsonObject catalog, JsonObject request) {
        String type = str(request, "for");
        if (type.equals("comprehensivePrice")) {
            return price(catalog, request);
        }
        JsonArray list = new JsonArray();
        LocalDate today = LocalDate.now();
        switch (type) {
            case "year":
                for (int year = today.getYear(); year >= number(catalog, "first_year", 2010); year--) {
                    list.add(String.valueOf(year));
                }
                break;
            case "month":
                int year = number(request, "year", today.getYear());
                for (int month = 1; month <= (year == today.getYear() ? today.getMonthValue() : 12); month++) {
                    list.add(String.valueOf(month));
                }
                break;
            case "make":
                for (JsonElement make : catalog.getAsJsonArray("makes")) {
                    list.add(str(make.getAsJsonObject(), "make"));
                }
                break;
            case "model":
                for (JsonElement model : models(catalog, str(request, "make"))) {
                    list.add(str(model.getAsJsonObject(), "model"));
                }
                break;
            case "variant":
                JsonObject model = find(models(catalog, str(request, "make")), "model", str(request, "model"));
                if (model != null) {
                    list = new JsonArray();
                    for (String variant : model.getAsJsonObject("variants").keySet()) {
                        list.add(variant);
                    }
                }
                break;
            case "state":
                for (JsonElement state : catalog.getAsJsonArray("states")) {
                    list.add(str(state.getAsJsonObject(), "state_name"));
                }
                break;
            case "city":
            case "cityByState":
                for (JsonElement state : catalog.getAsJsonArray("states")) {
                    if (type.equals("city") || str(state.getAsJsonObject(), "state_name").equals(str(request, "state"))) {
                        for (JsonElement city : state.getAsJsonObject().getAsJsonArray("cities")) {
                            list.add(str(city.getAsJsonObject(), "city_name"));
                        }
                    }
                }
                break;
            case "color":
            case "owner":
                list = catalog.getAsJsonArray(type + "s");
                break;
            default:
                return status("false", "400", "Unknown list: " + type);
        }
        JsonObject reply = status("200", "200", list.size() == 0 ? "No records found" : "");
        reply.add(type.equals("cityByState") ? "city" : type, list);
        return reply;
    }

    /**
     * The new-car price of the variant, less 12% a year of age and 5% for each earlier owner, less 1
     * rupee a kilometre; the retail range is that value -5%, itself and +5%.
     */
    private static JsonObject price(JsonObject catalog, JsonObject request) {
        JsonObject model = find(models(catalog, str(request, "make")), "model", str(request, "model"));
        if (model == null || !model.getAsJsonObject("variants").has(str(request, "variant"))) {
            return status("false", "404", "No price is known for this car");
        }
        LocalDate today = LocalDate.now();
        double years = today.getYear() - number(request, "year", today.getYear())
                + (today.getMonthValue() - number(request, "month", today.getMonthValue())) / 12.0;
        double value = model.getAsJsonObject("variants").get(str(request, "variant")).getAsDouble()
                * Math.pow(0.88, Math.max(0, years))
                * (1 - 0.05 * Math.max(0, number(request, "owner", 1) - 1))
                - number(request, "kilometer", 0);
        int fair = (int) Math.max(0, Math.round(value / 1000) * 1000);
        JsonObject reply = status("true", "200", "");
        JsonArray retail = new JsonArray();
        retail.add(fair * 95 / 100);
        retail.add(fair);
        retail.add(fair * 105 / 100);
        reply.add("ForRetailPrice", retail);
        return reply;
    }

    private static JsonArray models(JsonObject catalog, String make) {
        JsonObject found = find(catalog.getAsJsonArray("makes"), "make", make);
        return found == null ? new JsonArray() : found.getAsJsonArray("models");
    }

    static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement item : items) {
            if (str(item.getAsJsonObject(), field).equalsIgnoreCase(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }
}

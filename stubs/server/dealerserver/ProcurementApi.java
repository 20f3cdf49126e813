/*
 * Part of the dealer server's stand-in: procurement. The used cars that owners offer (procurement
 * leads), listed with filters and paging, shown in the stock's shape, and the dealers' interest in
 * them; and a dealer's request to buy another dealer's stock car (leave_lead), which the seller
 * sees among its car's interested customers.
 */
package dealerserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static dealerserver.DealerServer.status;
import static dealerserver.DealerServer.str;

final class ProcurementApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private ProcurementApi() {
    }

    static void register(DealerServer server) {
        server.onSession("api/dealer_app/list_procurement_leads", (dealer, request) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.table("procurement_leads")) {
                JsonObject lead = element.getAsJsonObject();
                if (StockApi.matches(lead, "city", str(request, "filter_by_city"))
                        && StockApi.matches(lead, "make", str(request, "filter_by_make"))
                        && StockApi.matches(lead, "model", str(request, "filter_by_model"))
                        && StockApi.inRange(str(lead, "lead_cre_date"), str(request, "from_date"), str(request, "to_date"))) {
                    found.add(DealerServer.copy(lead));
                }
            }
            String field = str(request, "order_by").isEmpty() ? "lead_cre_date" : str(request, "order_by");
            Comparator<JsonObject> order = Comparator.comparing(lead -> str(lead, field));
            found.sort("asc".equalsIgnoreCase(str(request, "order_direction")) ? order : order.reversed());
            return DealerServer.page(found, request);
        });
        server.onSession("api/dealer_app/procurement_details", (dealer, request) -> {
            JsonObject lead = CatalogApi.find(server.table("procurement_leads"), "id", str(request, "id"));
            if (lead == null) {
                return status("false", "404", "This procurement lead is no longer available");
            }
            JsonObject reply = status("success", "200", "");
            JsonArray data = new JsonArray();
            data.add(stockShaped(lead));
            reply.add("data", data);
            return reply;
        });
        server.onSession("api/dealer_app/show_interest", (dealer, request) -> {
            String leadId = str(request, "procurement_id");
            if (CatalogApi.find(server.table("procurement_leads"), "id", leadId) == null) {
                return status("false", "404", "This procurement lead is no longer available");
            }
            for (JsonElement interest : server.table("procurement_interests")) {
                if (str(interest.getAsJsonObject(), "procurement_id").equals(leadId)
                        && str(interest.getAsJsonObject(), "dealer_id").equals(str(dealer, "dealer_id"))) {
                    return status("false", "409", "You have already shown interest in this car");
                }
            }
            JsonObject interest = new JsonObject();
            interest.addProperty("procurement_id", leadId);
            interest.addProperty("dealer_id", str(dealer, "dealer_id"));
            interest.addProperty("cus_name", str(request, "cus_name"));
            interest.addProperty("cus_mobile", str(request, "cus_mobile"));
            interest.addProperty("cus_location", str(request, "cus_location"));
            interest.addProperty("created_on", LocalDateTime.now().format(TIME));
            server.table("procurement_interests").add(interest);
            return status("success", "200", "Your interest in this car has been recorded");
        });
        server.onSession("api/dealer_app/leave_lead", (dealer, request) -> {
            String stockId = str(request, "stock_id");
            JsonObject stock = CatalogApi.find(server.table("stocks"), "id", stockId);
            if (stock == null) {
                return status("false", "404", "This car is no longer in stock");
            }
            if (str(stock, "dealer_id").equals(str(dealer, "dealer_id"))) {
                return status("false", "400", "This car is in your own stock");
            }
            for (JsonElement customer : server.table("stock_customers")) {
                if (str(customer.getAsJsonObject(), "stock_id").equals(stockId)
                        && str(customer.getAsJsonObject(), "user_mobile").equals(str(dealer, "user_mobile"))) {
                    return status("false", "409", "You have already asked to buy this car");
                }
            }
            JsonObject customer = new JsonObject();
            customer.addProperty("stock_id", stockId);
            customer.addProperty("cus_name", str(request, "cus_name"));
            customer.addProperty("cus_mobile", str(request, "cus_mobile"));
            customer.addProperty("cus_location", str(request, "cus_location"));
            customer.addProperty("created_on", LocalDateTime.now().format(TIME));
            customer.addProperty("source", "dealer-app");
            customer.addProperty("user_mobile", str(dealer, "user_mobile"));
            customer.addProperty("user_fname", str(dealer, "user_fname"));
            server.table("stock_customers").add(customer);
            return status("success", "200", "Your request to buy this car has been sent to the seller");
        });
    }

    /** A procurement lead in the shape of a stock record, as the details screen reads it. */
    private static JsonObject stockShaped(JsonObject lead) {
        JsonObject stock = new JsonObject();
        stock.addProperty("id", str(lead, "id"));
        stock.addProperty("make", str(lead, "make"));
        stock.addProperty("model", str(lead, "model"));
        stock.addProperty("variant", str(lead, "variant"));
        stock.addProperty("price", str(lead, "offer_price"));
        stock.addProperty("kilometer", str(lead, "kms"));
        stock.addProperty("owner", str(lead, "owner"));
        stock.addProperty("color", str(lead, "color"));
        stock.addProperty("city_name", str(lead, "city"));
        stock.addProperty("state_name", str(lead, "state"));
        stock.addProperty("register_no", str(lead, "veh_reg_no"));
        stock.addProperty("year_of_manufacture", str(lead, "mfg_year"));
        stock.addProperty("year_of_registration", str(lead, "reg_year"));
        stock.addProperty("stock_cre_date", str(lead, "lead_cre_date"));
        stock.addProperty("status", str(lead, "lead_status"));
        stock.addProperty("source", "procurement");
        for (String image : new String[]{"registeration_plate", "front_view", "rear_view", "left_side", "right_side",
                "dashboard", "chassis", "interior", "rc", "insurance", "pollution", "optional_image"}) {
            stock.addProperty(image, str(lead, image));
        }
        return stock;
    }
}

/*
 * Part of the dealer server's stand-in: the dealer's leads (listed per tab, status, dates and
 * registration number, paged; a walk-in lead created) and the state, city and branch lists that
 * the add-lead form picks from. Each lead has a status code "2".."8": 2..5 are live, 6..8 closed.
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

import static dealerserver.DealerServer.number;
import static dealerserver.DealerServer.status;
import static dealerserver.DealerServer.str;

final class LeadsApi {

    /** The status names by code, as the lead filter's spinner offers them. */
    static final String[] STATUS_NAMES = {"", "", "Open Lead", "Follow Up", "No Response", "In Process",
            "Cancelled", "DO Generated", "Converted"};

    private LeadsApi() {
    }

    static void register(DealerServer server) {
        server.onSession("api/dealer_app/list_leads", (dealer, request) -> {
            String tab = str(request, "lead_status");
            String statusFilter = str(request, "status_filter");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.table("leads")) {
                JsonObject lead = element.getAsJsonObject();
                int code = number(lead, "status_code", 0);
                if (str(lead, "dealer_id").equals(str(dealer, "dealer_id"))
                        && (tab.isEmpty() || (tab.equals("live") ? code <= 5 : tab.equals("closed") && code > 5))
                        && (statusFilter.isEmpty() || statusFilter.equals(str(lead, "status_code")))
                        && StockApi.contains(lead, "veh_reg_no", str(request, "search_regno"))
                        && StockApi.inRange(str(lead, "lead_cre_date"), str(request, "from_date"), str(request, "to_date"))) {
                    found.add(listed(server, lead));
                }
            }
            String orderBy = str(request, "order_by").isEmpty() ? "lead_cre_date" : str(request, "order_by");
            Comparator<JsonObject> order = Comparator.comparing((JsonObject lead) -> str(lead, orderBy));
            found.sort("asc".equalsIgnoreCase(str(request, "order_direction")) ? order : order.reversed());
            return DealerServer.page(found, request);
        });
        server.onSession("api/dealer_app/create_walkin", (dealer, request) -> {
            String mobile = str(request, "cus_mobile").trim();
            if (str(request, "cus_name").trim().isEmpty() || !mobile.matches("[0-9]{10}")) {
                return status("error", "400", "Please enter the customer's name and a valid mobile number");
            }
            JsonObject branch = branch(server, str(request, "branch_code"), str(request, "branch"));
            if (branch == null) {
                return status("error", "400", "Unknown branch: " + str(request, "branch"));
            }
            int id = 5001;
            for (JsonElement element : server.table("leads")) {
                id = Math.max(id, number(element.getAsJsonObject(), "lead_id", 0) + 1);
            }
            JsonObject lead = new JsonObject();
            lead.addProperty("lead_id", String.valueOf(id));
            lead.addProperty("dealer_id", str(dealer, "dealer_id"));
            lead.addProperty("status_code", "2");
            lead.addProperty("Status", STATUS_NAMES[2]);
            lead.addProperty("lead_cre_date", LocalDateTime.now()
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            lead.addProperty("cus_name", str(request, "cus_name").trim());
            lead.addProperty("cus_mobile", mobile);
            lead.addProperty("veh_reg_no", str(request, "veh_reg_no").trim().toUpperCase());
            lead.addProperty("mmv", (str(request, "make") + " " + str(request, "model") + " " + str(request, "variant")).trim());
            lead.addProperty("city_name", str(request, "city_id"));
            lead.addProperty("branch", str(branch, "branch_name"));
            lead.addProperty("branch_code", str(branch, "branch_code"));
            lead.addProperty("final_agmt_no", "");
            lead.addProperty("reason", "");
            lead.addProperty("cc_remark", str(request, "cc_remark"));
            lead.addProperty("given_for", str(request, "given_for"));
            lead.addProperty("first_contacted_date", str(request, "first_contacted_date"));
            server.table("leads").add(lead);
            return status("success", "200", "Lead added successfully");
        });
        server.onSession("api/dealer_app/get_states", (dealer, request) -> {
            JsonArray data = new JsonArray();
            for (JsonElement state : server.section("catalog").getAsJsonArray("states")) {
                data.add(pick(state.getAsJsonObject(), "state_id", "state_name"));
            }
            return list(data);
        });
        server.onSession("api/dealer_app/get_city_by_state", (dealer, request) -> {
            JsonArray data = new JsonArray();
            for (JsonElement element : server.section("catalog").getAsJsonArray("states")) {
                JsonObject state = element.getAsJsonObject();
                if (str(state, "state_id").equals(str(request, "state_id"))) {
                    for (JsonElement city : state.getAsJsonArray("cities")) {
                        JsonObject shown = pick(city.getAsJsonObject(), "city_id", "city_name");
                        shown.addProperty("state_id", str(state, "state_id"));
                        data.add(shown);
                    }
                }
            }
            return list(data);
        });
        server.onSession("api/dealer_app/get_branch_by_city", (dealer, request) -> {
            JsonArray data = new JsonArray();
            for (JsonObject city : cities(server)) {
                if (str(city, "city_name").equalsIgnoreCase(str(request, "city").trim())) {
                    for (JsonElement branch : city.getAsJsonArray("branches")) {
                        JsonObject shown = pick(branch.getAsJsonObject(), "id", "branch_name", "branch_code");
                        shown.addProperty("city_name", str(city, "city_name"));
                        data.add(shown);
                    }
                }
            }
            return list(data);
        });
    }

    /** The lead as the list shows it: with the contacts (ABM and executive) of its branch. */
    private static JsonObject listed(DealerServer server, JsonObject lead) {
        JsonObject shown = DealerServer.copy(lead);
        JsonObject branch = branch(server, str(lead, "branch_code"), str(lead, "branch"));
        for (String field : new String[]{"abm_name", "abm_mobile", "executive_name", "executive_mobile"}) {
            shown.addProperty(field, branch == null ? "" : str(branch, field));
        }
        return shown;
    }

    /** The catalogue's branch of this code, or else of this name. */
    private static JsonObject branch(DealerServer server, String code, String name) {
        for (JsonObject city : cities(server)) {
            for (JsonElement element : city.getAsJsonArray("branches")) {
                JsonObject branch = element.getAsJsonObject();
                if (code.isEmpty() ? str(branch, "branch_name").equalsIgnoreCase(name.trim()) : str(branch, "branch_code").equals(code)) {
                    return branch;
                }
            }
        }
        return null;
    }

    private static List<JsonObject> cities(DealerServer server) {
        List<JsonObject> cities = new ArrayList<>();
        for (JsonElement state : server.section("catalog").getAsJsonArray("states")) {
            for (JsonElement city : state.getAsJsonObject().getAsJsonArray("cities")) {
                cities.add(city.getAsJsonObject());
            }
        }
        return cities;
    }

    private static JsonObject pick(JsonObject item, String... fields) {
        JsonObject picked = new JsonObject();
        for (String field : fields) {
            picked.addProperty(field, str(item, field));
        }
        return picked;
    }

    private static JsonObject list(JsonArray data) {
        JsonObject reply = status("success", "200", data.size() == 0 ? "No records found" : "");
        reply.add("data", data);
        return reply;
    }
}

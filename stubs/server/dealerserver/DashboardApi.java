/*
 * Part of the dealer server's stand-in: the dashboard (the dealer's leads counted by status in a date
 * range), the business plan figures, the partner meetings and the notifications the server pushed.
 */
package dealerserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static dealerserver.DealerServer.str;

final class DashboardApi {

    /** The dashboard's tile names of the lead statuses 2..8. */
    static final String[] STATUS_NAMES = {"Open Leads", "Follow Up", "No Response", "In Process", "Closed",
            "Logged In", "Converted Cases"};

    private DashboardApi() {
    }

    static void register(DealerServer server) {
        server.onSession("api/dealer_app/dashboard", (dealer, request) -> {
            int[] counts = new int[STATUS_NAMES.length];
            for (JsonElement element : server.table("leads")) {
                JsonObject lead = element.getAsJsonObject();
                int status = DealerServer.number(lead, "status_code", 0);
                if (str(lead, "dealer_id").equals(str(dealer, "dealer_id")) && status >= 2 && status <= 8
                        && inRange(str(lead, "lead_cre_date"), str(request, "from_date"), str(request, "to_date"))) {
                    counts[status - 2]++;
                }
            }
            JsonArray tiles = new JsonArray();
            for (int i = 0; i < counts.length; i++) {
                if (counts[i] > 0) {
                    JsonObject tile = new JsonObject();
                    tile.addProperty("Status", STATUS_NAMES[i]);
                    tile.addProperty("lead_status", String.valueOf(i + 2));
                    tile.addProperty("Lead_Count", counts[i]);
                    tiles.add(tile);
                }
            }
            JsonObject reply = DealerServer.status("success", "200", "");
            reply.add("message", tiles);
            return reply;
        });
        server.onSession("api/dealer_app/business_plan_details", (dealer, request) -> {
            YearMonth now = YearMonth.now();
            JsonObject current = month(server, str(dealer, "dealer_id"), now);
            JsonObject last = month(server, str(dealer, "dealer_id"), now.minusMonths(1));
            JsonObject reply = DealerServer.status("success", "200", "");
            reply.addProperty("financed_by_all_financiers_current_month", str(current, "cars_financed"));
            reply.addProperty("financed_by_all_financiers_last_month", str(last, "cars_financed"));
            reply.addProperty("mmfsl_target_current_month", str(current, "target"));
            reply.addProperty("mmfsl_target_last_month", str(last, "target"));
            return reply;
        });
        server.onSession("api/dealer_app/milan_meeting", (dealer, request) -> {
            String search = str(request, "search_value").trim().toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : server.table("meetings")) {
                JsonObject meeting = element.getAsJsonObject();
                if (str(meeting, "user_id").equals(str(dealer, "dealer_id"))
                        && (str(meeting, "meeting_type") + " " + str(meeting, "meeting_location") + " "
                        + str(meeting, "mmfsl_attendees") + " " + str(meeting, "partner_attendees")).toLowerCase().contains(search)
                        && inRange(str(meeting, "created_on"), isoDay(str(request, "from_date")), isoDay(str(request, "to_date")))) {
                    found.add(shown(server, meeting));
                }
            }
            found.sort(Comparator.comparing((JsonObject meeting) -> str(meeting, "created_on")).reversed());
            return DealerServer.page(found, request);
        });
        server.onSession("api/dealer_app/get_notifications", (dealer, request) -> {
            List<JsonObject> kept = new ArrayList<>();
            for (JsonElement element : server.table("notifications")) {
                if (str(element.getAsJsonObject(), "dealer_id").equals(str(dealer, "dealer_id"))) {
                    kept.add(element.getAsJsonObject());
                }
            }
            // Oldest first, as they were pushed: the app turns the list round to show the newest on top.
            kept.sort(Comparator.comparing((JsonObject notification) -> str(notification, "notification_date_time")));
            JsonArray data = new JsonArray();
            kept.forEach(data::add);
            JsonObject reply = DealerServer.status("success", "200", kept.isEmpty() ? "No notifications" : "");
            reply.add("data", data);
            return reply;
        });
    }

    /**
     * A meeting as the list shows it: with the dealer's business of its month and the month before, unless
     * the meeting carries its own business figures.
     */
    private static JsonObject shown(DealerServer server, JsonObject meeting) {
        JsonObject shown = DealerServer.copy(meeting);
        String day = str(meeting, "created_on");
        YearMonth month = YearMonth.parse(day.substring(0, 7));
        if (!meeting.has("business_current_month")) {
            shown.add("business_current_month", business(server, str(meeting, "user_id"), month));
            shown.add("business_last_month", business(server, str(meeting, "user_id"), month.minusMonths(1)));
        }
        for (String text : new String[]{"meeting_type", "meeting_location", "mmfsl_attendees", "partner_attendees", "next_meeting_date"}) {
            shown.addProperty(text, str(meeting, text));
        }
        if (!shown.has("partner_attende_details")) {
            shown.add("partner_attende_details", new JsonArray());
        }
        return shown;
    }

    private static JsonArray business(DealerServer server, String dealerId, YearMonth month) {
        JsonObject figures = month(server, dealerId, month);
        JsonObject row = new JsonObject();
        row.addProperty("cars_financed", str(figures, "cars_financed"));
        row.addProperty("cars_sold", str(figures, "cars_sold"));
        row.addProperty("financed_by_mmfsl", str(figures, "financed_by_lender"));
        JsonArray rows = new JsonArray();
        rows.add(row);
        return rows;
    }

    /**
     * A dealer's figures of one month from the "business" data: cars sold, the lender's target, the cars
     * financed by all financiers together and by the lender alone; "0" where the data has nothing.
     */
    static JsonObject month(DealerServer server, String dealerId, YearMonth month) {
        JsonObject business = server.section("business");
        String lender = str(business, "lender");
        int sold = 0;
        int target = 0;
        int financed = 0;
        int byLender = 0;
        for (JsonElement element : business.has("months") ? business.getAsJsonArray("months") : new JsonArray()) {
            JsonObject figures = element.getAsJsonObject();
            if (str(figures, "dealer_id").equals(dealerId) && str(figures, "month").equals(month.toString())) {
                sold += DealerServer.number(figures, "cars_sold", 0);
                target += DealerServer.number(figures, "target", 0);
                JsonObject byFinancier = figures.has("financed") ? figures.getAsJsonObject("financed") : new JsonObject();
                for (String financier : byFinancier.keySet()) {
                    financed += DealerServer.number(byFinancier, financier, 0);
                    if (financier.equals(lender)) {
                        byLender += DealerServer.number(byFinancier, financier, 0);
                    }
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("cars_sold", String.valueOf(sold));
        result.addProperty("target", String.valueOf(target));
        result.addProperty("cars_financed", String.valueOf(financed));
        result.addProperty("financed_by_lender", String.valueOf(byLender));
        return result;
    }

    /** "dd-MM-yyyy" as "yyyy-MM-dd"; other text as it is. */
    static String isoDay(String day) {
        return day.matches("\\d{2}-\\d{2}-\\d{4}") ? day.substring(6) + "-" + day.substring(3, 5) + "-" + day.substring(0, 2) : day;
    }

    /** Whether a "yyyy-MM-dd HH:mm:ss" time falls on the days from..to ("yyyy-MM-dd"; "" leaves that end open). */
    static boolean inRange(String time, String from, String to) {
        String day = time.length() >= 10 ? time.substring(0, 10) : time;
        return (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
    }
}

package app.model.dealer;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One meeting entry from a paged meeting list. It holds the attendees, the location and type, the
 * next meeting date, a challenges note, and business figures for the current and previous month.
 * The figures arrive as lists of the two month-summary types. Partner attendees come both as a
 * string and as a list of DealerInfo records. List fields default to null, so a missing key gives
 * null rather than an empty list, while createdOn and statusCode default to "".
 */
public class MeetingRecord {

    @SerializedName("abm_id")
    private Integer abmId;

    /**
     * action_plan is a List<Object>, so Gson fills its elements with generic JSON types such as
     * String, Double or LinkedTreeMap, as received.
     */
    @SerializedName("action_plan")
    private List<Object> actionPlan = null;

    @SerializedName("business_current_month")
    private List<BusinessMonthSummary> businessCurrentMonth = null;

    @SerializedName("business_last_month")
    private List<BusinessLastMonthSummary> businessLastMonth = null;

    @SerializedName("challenges")
    private String challenges;

    @SerializedName("created_by")
    private Integer createdBy;

    @SerializedName("created_on")
    private String createdOn= "";

    @SerializedName("id")
    private Integer id;

    @SerializedName("meeting_location")
    private String meetingLocation;

    @SerializedName("meeting_type")
    private String meetingType;

    @SerializedName("mmfsl_attendees")
    private String financierAttendees;

    @SerializedName("next_meeting_date")
    private String nextMeetingDate;

    @SerializedName("partner_attendees")
    private String partnerAttendees;

    @SerializedName("partner_attende_details")
    private List<DealerInfo> partnerAttendeDetails = null;

    @SerializedName("status_code")
    private String statusCode = "";

    @SerializedName("user_id")
    private Integer userId;

    public List<BusinessMonthSummary> getBusinessCurrentMonth() {
        return businessCurrentMonth;
    }

    public List<BusinessLastMonthSummary> getBusinessLastMonth() {
        return businessLastMonth;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public String getMeetingLocation() {
        return meetingLocation;
    }

    public String getMeetingType() {
        return meetingType;
    }

    public String getFinancierAttendees() {
        return financierAttendees;
    }

    public List<DealerInfo> getPartnerAttendeDetails() {
        return partnerAttendeDetails;
    }

    public String getPartnerAttendees() {
        return partnerAttendees;
    }
}

package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Extends TrackRequest. forType and user_id start as "", and the rest start null.
 */
public class VehicleOrderRequest extends TrackRequest {
    @SerializedName("access_token")
    private String accessToken;
    /**
     * Same for key as in VehicleFilterRequest, but defaulting to "", so it is always sent.
     */
    @SerializedName("for")
    private String forType = "";
    @SerializedName("make")
    private String make;
    @SerializedName("model")
    private String model;
    @SerializedName("month")
    private String month;
    /**
     * The flag value is passed through as a string without checks.
     */
    @SerializedName("orderflag")
    private String orderFlag;
    @SerializedName("state")
    private String state;
    @SerializedName("tag")
    private String tag;
    @SerializedName("user_id")
    private String userId = "";
    @SerializedName("year")
    private String year;
    @SerializedName("search_key")
    private String searchKey;
    @SerializedName("page")
    private String pageNumber;

    public void setUserId(String str) {
        this.userId = str;
    }

    public void setForType(String str) {
        this.forType = str;
    }

    public void setMake(String str) {
        this.make = str;
    }

    public void setModel(String str) {
        this.model = str;
    }

    public void setMonth(String str) {
        this.month = str;
    }

    public void setOrderFlag(String str) {
        this.orderFlag = str;
    }

    public void setState(String str) {
        this.state = str;
    }

    public void setTag(String str) {
        this.tag = str;
    }

    public void setYear(String str) {
        this.year = str;
    }

    public void setSearchKey(String str) {
        this.searchKey = str;
    }

    public void setPageNumber(String str) {
        this.pageNumber = str;
    }
}

/*
 * Query for a vehicle list filtered by make, model, year, month, state, tag and a "for" value,
 * with a search_key, a page number and an orderflag, plus the user id and the inherited trackid.
 * forType and userId start as "", so "for" and user_id are always sent. The other fields start
 * null and, under Gson defaults, appear only once set.
 */
package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

public class VehicleOrderRequest extends TrackRequest {
    @SerializedName("access_token")
    private String accessToken;
    /**
     * "for" is a Java keyword, so the field carries another name and the annotation restores the
     * key.
     */
    @SerializedName("for")
    private String forType = "";
    @SerializedName("make")
    private String make;
    @SerializedName("model")
    private String model;
    @SerializedName("month")
    private String month;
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
    /**
     * The Java name is pageNumber but the key is "page"; Gson uses only the annotation.
     */
    @SerializedName("page")
    private String pageNumber;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setForType(String forType) {
        this.forType = forType;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setOrderFlag(String orderFlag) {
        this.orderFlag = orderFlag;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }
}

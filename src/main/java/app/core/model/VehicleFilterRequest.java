package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Filter query. trackid comes from TrackRequest, and every field except user_id stays null until
 * set.
 */
public class VehicleFilterRequest extends TrackRequest {
    /**
     * for is a Java keyword, so the field is named forType and mapped back by the annotation.
     */
    @SerializedName("for")
    private String forType;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("kilometer")
    private String kilometer;
    @SerializedName("location")
    private String location;
    @SerializedName("make")
    private String make;
    @SerializedName("model")
    private String model;
    @SerializedName("month")
    private String month;
    @SerializedName("owner")
    private String owner;
    @SerializedName("tag")
    private String tag;
    /**
     * Only user_id has a default, "", so it is sent even when never set.
     */
    @SerializedName("user_id")
    private String userId = "";
    @SerializedName("variant")
    private String variant;
    @SerializedName("year")
    private String year;
    @SerializedName("color")
    private String color;
    

    public void setColor(String str) {
        this.color = str;
    }

    public void setUserId(String str) {
        this.userId = str;
    }

    public void setForType(String str) {
        this.forType = str;
    }

    public void setKilometer(String str) {
        this.kilometer = str;
    }

    public void setLocation(String str) {
        this.location = str;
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

    public void setOwner(String str) {
        this.owner = str;
    }

    public void setTag(String str) {
        this.tag = str;
    }

    public void setVariant(String str) {
        this.variant = str;
    }

    public void setYear(String str) {
        this.year = str;
    }
}

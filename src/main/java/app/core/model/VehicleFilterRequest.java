/*
 * Filter criteria for vehicles: make, model, variant, year, month, kilometer, owner, color,
 * location, a tag and a "for" value, plus the user id and the inherited trackid. The key "for" is
 * a Java keyword, so the field is named forType and mapped back by its annotation. user_id starts
 * as "" and is always sent. The rest start null and, with Gson's default settings, are dropped
 * until set. Every value, numeric-looking ones such as year and kilometer included, goes out as a
 * JSON string.
 */
package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

public class VehicleFilterRequest extends TrackRequest {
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
    @SerializedName("user_id")
    private String userId = "";
    @SerializedName("variant")
    private String variant;
    @SerializedName("year")
    private String year;
    @SerializedName("color")
    private String color;
    

    public void setColor(String color) {
        this.color = color;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setForType(String forType) {
        this.forType = forType;
    }

    public void setKilometer(String kilometer) {
        this.kilometer = kilometer;
    }

    public void setLocation(String location) {
        this.location = location;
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

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public void setYear(String year) {
        this.year = year;
    }
}

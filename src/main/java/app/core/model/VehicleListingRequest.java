package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Extends TrackRequest, so trackid is sent with these fields. All other fields start null, and
 * under Gson's default settings they are omitted until set.
 */
public class VehicleListingRequest extends TrackRequest {
    @SerializedName("color")
    private String color;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("chassis")
    private String chassis;
    @SerializedName("city_name")
    private String cityName;
    @SerializedName("dashboard")
    private String dashboard;
    /**
     * The view and document fields (front_view, left_side, rear_view, rc, insurance and the rest)
     * are plain strings. Whatever the caller stores is sent unchanged.
     */
    @SerializedName("front_view")
    private String frontView;
    /**
     * id is sent as given. Leaving it null drops the key under Gson defaults.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("insurance")
    private String insurance;
    @SerializedName("interior")
    private String interior;
    @SerializedName("internet_platform")
    private String internetPlatform;
    /**
     * Numeric values such as kilometer, price and the two year fields are strings, sent quoted,
     * e.g. "45000".
     */
    @SerializedName("kilometer")
    private String kilometer;
    @SerializedName("left_side")
    private String leftSide;
    @SerializedName("make")
    private String make;
    /**
     * The Java names here differ from the JSON keys. The annotation value, not the field name, is
     * what goes on the wire.
     */
    @SerializedName("mmfsl_channel_partner")
    private String companyChannelPartner;
    @SerializedName("mmfsl_team")
    private String companyTeam;
    @SerializedName("model")
    private String model;
    @SerializedName("optional_image")
    private String optionalImage;
    @SerializedName("owner")
    private String owner;
    @SerializedName("pollution")
    private String pollution;
    @SerializedName("price")
    private String price;
    @SerializedName("rc")
    private String rc;
    @SerializedName("rear_view")
    private String rearView;
    @SerializedName("register_no")
    private String registerNo;
    /**
     * Gson uses the annotation text verbatim, so this key must stay spelled exactly as shown.
     */
    @SerializedName("registeration_plate")
    private String registerationPlate;
    @SerializedName("right_side")
    private String rightSide;
    @SerializedName("state_name")
    private String stateName;
    @SerializedName("variant")
    private String variant;
    @SerializedName("year_of_manufacture")
    private String yearOfManufacture;
    @SerializedName("year_of_registration")
    private String yearOfRegistration;
    @SerializedName("user_id")
    private String userId;
    
    public void setInsurance(String str) {
        this.insurance = str;
    }

    public void setStateName(String str) {
        this.stateName = str;
    }

    public void setVariant(String str) {
        this.variant = str;
    }

    public void setYearOfManufacture(String str) {
        this.yearOfManufacture = str;
    }

    public void setYearOfRegistration(String str) {
        this.yearOfRegistration = str;
    }

    public void setChassis(String str) {
        this.chassis = str;
    }

    public void setCityName(String str) {
        this.cityName = str;
    }

    public void setColor(String str) {
        this.color = str;
    }

    public void setDashboard(String str) {
        this.dashboard = str;
    }

    public void setUserId(String str) {
        this.userId = str;
    }

    public void setFrontView(String str) {
        this.frontView = str;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setInterior(String str) {
        this.interior = str;
    }

    public void setInternetPlatform(String str) {
        this.internetPlatform = str;
    }

    public void setKilometer(String str) {
        this.kilometer = str;
    }

    public void setLeftSide(String str) {
        this.leftSide = str;
    }

    public void setMake(String str) {
        this.make = str;
    }

    public void setCompanyChannelPartner(String str) {
        this.companyChannelPartner = str;
    }

    public void setCompanyTeam(String str) {
        this.companyTeam = str;
    }

    public void setModel(String str) {
        this.model = str;
    }

    public void setOptionalImage(String str) {
        this.optionalImage = str;
    }

    public void setOwner(String str) {
        this.owner = str;
    }

    public void setPollution(String str) {
        this.pollution = str;
    }

    public void setPrice(String str) {
        this.price = str;
    }

    public void setRc(String str) {
        this.rc = str;
    }

    public void setRearView(String str) {
        this.rearView = str;
    }

    public void setRegisterNo(String str) {
        this.registerNo = str;
    }

    public void setRegisterationPlate(String str) {
        this.registerationPlate = str;
    }

    public void setRightSide(String str) {
        this.rightSide = str;
    }
}

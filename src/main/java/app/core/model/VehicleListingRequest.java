/*
 * Carries a whole vehicle listing as one flat JSON object. It holds id, register_no, chassis,
 * make, model, variant, color, owner, kilometer, price, year_of_manufacture and
 * year_of_registration; state_name and city_name; rc, insurance and pollution; and front_view,
 * rear_view, left_side, right_side, dashboard, interior, registeration_plate and optional_image.
 * It also has internet_platform with the company team and channel partner. Every field is a String
 * with no initializer, so an unset one stays null and, under Gson's default settings, is left out.
 * trackid comes from TrackRequest and is always sent.
 */
package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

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
    @SerializedName("front_view")
    private String frontView;
    @SerializedName("id")
    private String id;
    @SerializedName("insurance")
    private String insurance;
    @SerializedName("interior")
    private String interior;
    @SerializedName("internet_platform")
    private String internetPlatform;
    @SerializedName("kilometer")
    private String kilometer;
    @SerializedName("left_side")
    private String leftSide;
    @SerializedName("make")
    private String make;
    /**
     * The Java name says company while the JSON key keeps its own prefix. Gson reads only the
     * annotation, so the field can be renamed freely, but the annotation value must stay as it is.
     */
    @SerializedName("mmfsl_channel_partner")
    private String companyChannelPartner;
    /**
     * Same rule as the channel partner field: the key comes from the annotation, not from the Java
     * name.
     */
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
    /**
     * A String, so a price goes out exactly as given; for example, "350000" stays a JSON string
     * rather than becoming a number.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("rc")
    private String rc;
    @SerializedName("rear_view")
    private String rearView;
    @SerializedName("register_no")
    private String registerNo;
    /**
     * Gson sends exactly this string as the key, so editing its spelling changes what the server
     * receives. The field and setter names can change without any effect on the JSON.
     */
    @SerializedName("registeration_plate")
    private String registerationPlate;
    @SerializedName("right_side")
    private String rightSide;
    @SerializedName("state_name")
    private String stateName;
    @SerializedName("variant")
    private String variant;
    /**
     * Years are strings too, so "2019" is sent quoted and no range or format check happens here.
     */
    @SerializedName("year_of_manufacture")
    private String yearOfManufacture;
    @SerializedName("year_of_registration")
    private String yearOfRegistration;
    /**
     * Unlike several sibling requests, this field has no "" default, so user_id is absent under
     * Gson defaults until setUserId receives a value.
     */
    @SerializedName("user_id")
    private String userId;
    
    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public void setYearOfManufacture(String yearOfManufacture) {
        this.yearOfManufacture = yearOfManufacture;
    }

    public void setYearOfRegistration(String yearOfRegistration) {
        this.yearOfRegistration = yearOfRegistration;
    }

    public void setChassis(String chassis) {
        this.chassis = chassis;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDashboard(String dashboard) {
        this.dashboard = dashboard;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFrontView(String frontView) {
        this.frontView = frontView;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterior(String interior) {
        this.interior = interior;
    }

    public void setInternetPlatform(String internetPlatform) {
        this.internetPlatform = internetPlatform;
    }

    public void setKilometer(String kilometer) {
        this.kilometer = kilometer;
    }

    public void setLeftSide(String leftSide) {
        this.leftSide = leftSide;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setCompanyChannelPartner(String companyChannelPartner) {
        this.companyChannelPartner = companyChannelPartner;
    }

    public void setCompanyTeam(String companyTeam) {
        this.companyTeam = companyTeam;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOptionalImage(String optionalImage) {
        this.optionalImage = optionalImage;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPollution(String pollution) {
        this.pollution = pollution;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRc(String rc) {
        this.rc = rc;
    }

    public void setRearView(String rearView) {
        this.rearView = rearView;
    }

    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
    }

    public void setRegisterationPlate(String registerationPlate) {
        this.registerationPlate = registerationPlate;
    }

    public void setRightSide(String rightSide) {
        this.rightSide = rightSide;
    }
}

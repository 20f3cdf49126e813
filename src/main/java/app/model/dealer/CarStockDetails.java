package app.model.dealer;

import com.google.gson.annotations.SerializedName;

/**
 * The full record of one stock car as sent in JSON: identity, registration, ownership, price,
 * location, audit fields and several view fields. Each field binds only by its exact key, so a key
 * the server renames leaves the field null without any error. price, id, modifiedBy and
 * stockCreUserId are Integer and may be null; every other field, kilometer and the years included,
 * is kept as the raw string. Getters cover the descriptive and view fields, but not status,
 * source, id or the creation and modification fields.
 */
public class CarStockDetails {

    /**
     * rear_view, front_view, left_side, right_side, dashboard, interior and optional_image hold
     * whatever string the server sends; this class checks no format.
     */
    @SerializedName("rear_view")
    private String rearView;

    /**
     * The spelling registeration_plate must match the server key exactly, and the getter keeps the
     * same spelling.
     */
    @SerializedName("registeration_plate")
    private String registerationPlate;

    @SerializedName("right_side")
    private String rightSide;

    /**
     * stock_cre_date and modified_on are kept as unparsed strings with no getter, so this class
     * applies no date format.
     */
    @SerializedName("stock_cre_date")
    private String stockCreDate;

    @SerializedName("year_of_manufacture")
    private String yearOfManufacture;

    @SerializedName("year_of_registration")
    private String yearOfRegistration;

    @SerializedName("owner")
    private String owner;

    @SerializedName("status")
    private String status;

    @SerializedName("front_view")
    private String frontView;

    /**
     * price is an Integer rather than an int, so a reply without a price leaves it null, and
     * unboxing getPrice's result would then throw NullPointerException.
     */
    @SerializedName("price")
    private Integer price;

    @SerializedName("model")
    private String model;

    @SerializedName("modified_on")
    private String modifiedOn;

    /**
     * Here and for the team field, the Java names differ from the JSON keys, so a search by key
     * must use the annotation string and not the field name.
     */
    @SerializedName("mmfsl_channel_partner")
    private String financierChannelPartner;

    @SerializedName("make")
    private String make;

    @SerializedName("register_no")
    private String registerNo;

    @SerializedName("left_side")
    private String leftSide;

    @SerializedName("dashboard")
    private String dashboard;

    @SerializedName("modified_by")
    private Integer modifiedBy;

    @SerializedName("insurance")
    private String insurance;

    @SerializedName("kilometer")
    private String kilometer;

    @SerializedName("mmfsl_team")
    private String financierTeam;

    @SerializedName("chassis")
    private String chassis;

    @SerializedName("state_name")
    private String stateName;

    @SerializedName("internet_platform")
    private String internetPlatform;

    @SerializedName("color")
    private String color;

    @SerializedName("rc")
    private String rc;

    @SerializedName("city_name")
    private String cityName;

    @SerializedName("interior")
    private String interior;

    @SerializedName("pollution")
    private String pollution;

    @SerializedName("stock_cre_user_id")
    private Integer stockCreUserId;

    @SerializedName("optional_image")
    private String optionalImage;

    @SerializedName("id")
    private Integer id;

    @SerializedName("source")
    private String source;

    @SerializedName("variant")
    private String variant;

    public String getChassis() {
        return chassis;
    }

    public String getCityName() {
        return cityName;
    }

    public String getColor() {
        return color;
    }

    public String getDashboard() {
        return dashboard;
    }

    public String getFrontView() {
        return frontView;
    }

    public String getInsurance() {
        return insurance;
    }

    public String getInterior() {
        return interior;
    }

    public String getInternetPlatform() {
        return internetPlatform;
    }

    public String getKilometer() {
        return kilometer;
    }

    public String getLeftSide() {
        return leftSide;
    }

    public String getMake() {
        return make;
    }

    public String getFinancierChannelPartner() {
        return financierChannelPartner;
    }

    public String getModel() {
        return model;
    }

    public String getOptionalImage() {
        return optionalImage;
    }

    public String getOwner() {
        return owner;
    }

    public String getPollution() {
        return pollution;
    }

    public Integer getPrice() {
        return price;
    }

    public String getRc() {
        return rc;
    }

    public String getRearView() {
        return rearView;
    }

    public String getRegisterNo() {
        return registerNo;
    }

    public String getRegisterationPlate() {
        return registerationPlate;
    }

    public String getRightSide() {
        return rightSide;
    }

    public String getStateName() {
        return stateName;
    }

    public String getVariant() {
        return variant;
    }

    public String getYearOfManufacture() {
        return yearOfManufacture;
    }

    public String getYearOfRegistration() {
        return yearOfRegistration;
    }
}

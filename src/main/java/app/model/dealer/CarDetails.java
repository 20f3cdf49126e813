package app.model.dealer;

import com.google.gson.annotations.SerializedName;

/**
 * One car listing entry, decoded by Gson from a paged list. id, Lead_Count and price are Integer,
 * so a missing key gives null and unboxing it into an int would throw. The other fields, including
 * kilometer and both years, stay raw strings. No field has a default.
 */
public class CarDetails {

    @SerializedName("city_name")
    private String cityName;

    @SerializedName("color")
    private String color;

    @SerializedName("id")
    private Integer id;

    @SerializedName("kilometer")
    private String kilometer;

    /**
     * The key is capitalised as Lead_Count. Gson matches names case-sensitively, so a lead_count
     * key in the reply would not bind here.
     */
    @SerializedName("Lead_Count")
    private Integer leadCount;

    @SerializedName("make")
    private String make;

    @SerializedName("model")
    private String model;

    @SerializedName("owner")
    private String owner;

    @SerializedName("price")
    private Integer price;

    @SerializedName("register_no")
    private String registerNo;

    /**
     * The key and the getter both keep the spelling registeration. Changing the key string would
     * stop this field from binding to the server's value.
     */
    @SerializedName("registeration_plate")
    private String registerationPlate;

    @SerializedName("state_name")
    private String stateName;

    @SerializedName("user_fname")
    private String userFname;

    @SerializedName("variant")
    private String variant;

    @SerializedName("year_of_manufacture")
    private String yearOfManufacture;

    @SerializedName("year_of_registration")
    private String yearOfRegistration;

    public String getCityName() {
        return cityName;
    }

    public String getColor() {
        return color;
    }

    public Integer getId() {
        return id;
    }

    public String getKilometer() {
        return kilometer;
    }

    public Integer getLeadCount() {
        return leadCount;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getOwner() {
        return owner;
    }

    public Integer getPrice() {
        return price;
    }

    public String getRegisterNo() {
        return registerNo;
    }

    public String getRegisterationPlate() {
        return registerationPlate;
    }

    public String getUserFname() {
        return userFname;
    }

    public String getVariant() {
        return variant;
    }

    public String getYearOfManufacture() {
        return yearOfManufacture;
    }
}

/*
 * Gson model of one vehicle lead. Gson fills the private fields by reflection from the snake_case
 * keys named in @SerializedName, and the getters expose part of them. Mileage, price and years are
 * held as strings, so numeric text is passed through unparsed. Any absent key leaves its field
 * null.
 */
package app.model.dealer;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class VehicleLead {

    /**
     * id is a boxed Integer, so a missing id reads as null, and unboxing it into an int throws
     * NullPointerException.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("make")
    private String make;
    @SerializedName("model")
    private String model;
    @SerializedName("variant")
    private String variant;
    @SerializedName("kms")
    private String kms;
    @SerializedName("owner")
    private String owner;
    @SerializedName("color")
    private String color;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    @SerializedName("mfg_year")
    private String mfgYear;
    @SerializedName("customer_name")
    private String customerName;
    @SerializedName("customer_mobile")
    private String customerMobile;
    @SerializedName("lead_status")
    private String leadStatus;
    @SerializedName("lead_cre_date")
    private String leadCreDate;
    @SerializedName("veh_reg_no")
    private String vehRegNo;
    @SerializedName("offer_price")
    private String offerPrice;
    @SerializedName("reg_year")
    private String regYear;
    @SerializedName("registeration_plate")
    private String registerationPlate;

    public String getCity() {
        return city;
    }

    public String getColor() {
        return color;
    }

    public String getCustomerName() {
        return customerName;
    }

    public Integer getId() {
        return id;
    }

    public String getKms() {
        return kms;
    }

    public String getMake() {
        return make;
    }

    public String getMfgYear() {
        return mfgYear;
    }

    public String getModel() {
        return model;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public String getOwner() {
        return owner;
    }

    public String getRegisterationPlate() {
        return registerationPlate;
    }

    public String getVariant() {
        return variant;
    }

    /**
     * vehRegNo and registerationPlate are filled from two separate keys, veh_reg_no and
     * registeration_plate.
     */
    public String getVehRegNo() {
        return vehRegNo;
    }
}

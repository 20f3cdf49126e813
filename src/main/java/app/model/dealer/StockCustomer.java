package app.model.dealer;

import com.google.gson.annotations.SerializedName;

/**
 * One customer row: the customer's name, mobile and location, the source, the user's first name
 * and mobile, and the linked stock_id. No field has a default, so each is null when its key is
 * missing. createdOn and stockId are mapped but have no getter, and stockId is an Integer.
 */
public class StockCustomer {

    @SerializedName("cus_location")
    private String cusLocation;

    @SerializedName("created_on")
    private String createdOn;

    @SerializedName("cus_mobile")
    private String cusMobile;

    @SerializedName("source")
    private String source;

    @SerializedName("cus_name")
    private String cusName;

    @SerializedName("user_mobile")
    private String userMobile;

    @SerializedName("stock_id")
    private Integer stockId;

    @SerializedName("user_fname")
    private String userFname;

    public String getCusLocation() {
        return cusLocation;
    }

    public String getCusMobile() {
        return cusMobile;
    }

    public String getCusName() {
        return cusName;
    }

    public String getSource() {
        return source;
    }

    public String getUserFname() {
        return userFname;
    }

    public String getUserMobile() {
        return userMobile;
    }
}

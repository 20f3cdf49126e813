package app.model.dealer;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A price lookup reply. Each price category arrives as a list of Integers under keys that start
 * with a capital letter, and Gson matches those keys exactly. Only the retail list has a getter,
 * and it is null when ForRetailPrice is absent, so check it before reading an element.
 */
public class PriceQuote {

    @SerializedName("ComPriceID")
    private List<Integer> comPriceId = null;

    @SerializedName("ForCPOPrice")
    private List<Integer> forCpoPrice = null;

    @SerializedName("ForPrivatePrice")
    private List<Integer> forPrivatePrice = null;

    @SerializedName("ForRetailPrice")
    private List<Integer> forRetailPrice = null;

    @SerializedName("ForTradeinPrice")
    private List<Integer> forTradeinPrice = null;

    @SerializedName("message")
    private String message;

    @SerializedName("status")
    private String status= "";

    @SerializedName("status_code")
    private String statusCode = "";

    public List<Integer> getForRetailPrice() {
        return forRetailPrice;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }
}

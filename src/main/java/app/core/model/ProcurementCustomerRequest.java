package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

/**
 * Same shape as StockCustomerRequest but keyed by procurement_id. All fields start null and, under
 * Gson defaults, are omitted until set.
 */
public class ProcurementCustomerRequest extends TrackRequest {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("cus_location")
    private String customerLocation;
    @SerializedName("cus_mobile")
    private String customerMobile;
    @SerializedName("cus_name")
    private String customerName;
    @SerializedName("procurement_id")
    private String procurementId;
    @SerializedName("user_id")
    private String userId;

    public void setCustomerLocation(String str) {
        this.customerLocation = str;
    }

    public void setCustomerMobile(String str) {
        this.customerMobile = str;
    }

    public void setCustomerName(String str) {
        this.customerName = str;
    }

    public void setUserId(String str) {
        this.userId = str;
    }

    public void setProcurementId(String str) {
        this.procurementId = str;
    }
}

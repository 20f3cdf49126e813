/*
 * Ties a customer's name, mobile and location to a procurement record through procurement_id,
 * together with the user id and the trackid inherited from TrackRequest. These fields have no
 * defaults, so unset ones are null and, under Gson's default settings, omitted. trackid is always
 * present, as "" when never set.
 */
package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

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

    public void setCustomerLocation(String customerLocation) {
        this.customerLocation = customerLocation;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProcurementId(String procurementId) {
        this.procurementId = procurementId;
    }
}

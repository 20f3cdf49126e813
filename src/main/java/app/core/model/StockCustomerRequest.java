/*
 * Links a customer's name, mobile and location to a stock record by stock_id, with the user id and
 * the inherited trackid. It has the same shape as ProcurementCustomerRequest but is keyed by
 * stock_id. Unset fields stay null and, under Gson's default settings, are left out.
 */
package app.core.model;

import app.model.common.TrackRequest;
import com.google.gson.annotations.SerializedName;

public class StockCustomerRequest extends TrackRequest {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("cus_location")
    private String customerLocation;
    @SerializedName("cus_mobile")
    private String customerMobile;
    @SerializedName("cus_name")
    private String customerName;
    @SerializedName("stock_id")
    private String stockId;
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

    public void setStockId(String stockId) {
        this.stockId = stockId;
    }
}

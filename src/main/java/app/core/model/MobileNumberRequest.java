/*
 * Single mobile_no field. The constructor sets it to "", so the key is sent even before
 * setMobileNo runs.
 */
package app.core.model;

import com.google.gson.annotations.SerializedName;

public final class MobileNumberRequest {
    @SerializedName("mobile_no")
    private String mobileNo;

    public MobileNumberRequest() {
        this.mobileNo = "";
    }

    public final void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}

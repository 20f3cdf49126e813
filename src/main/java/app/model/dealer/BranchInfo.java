package app.model.dealer;

import com.google.gson.annotations.SerializedName;

/**
 * One branch entry from a JSON list. cityName and id are mapped from the reply, but only the code
 * and the name have getters.
 */
public class BranchInfo {

    @SerializedName("branch_code")
    private String branchCode;

    @SerializedName("branch_name")
    private String branchName;

    @SerializedName("city_name")
    private String cityName;

    @SerializedName("id")
    private Integer id;

    public String getBranchCode() {
        return branchCode;
    }

    public String getBranchName() {
        return branchName;
    }
}

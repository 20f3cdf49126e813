/*
 * Gson target for a finance summary: amounts financed by all financiers and company targets, each
 * for the current and the last month, plus a status. Every field starts as "", so a key missing
 * from the reply reads as "", while an explicit JSON null reads as null. Values stay strings, so a
 * caller doing arithmetic must parse them and handle "" first.
 */
package app.core.model;

import com.google.gson.annotations.SerializedName;

public final class FinanceSummaryResponse {
    @SerializedName("financed_by_all_financiers_current_month")
    private String financedByAllFinanciersCurrentMonth = "";
    @SerializedName("financed_by_all_financiers_last_month")
    private String financedByAllFinanciersLastMonth = "";
    @SerializedName("mmfsl_target_current_month")
    private String companyTargetCurrentMonth = "";
    @SerializedName("mmfsl_target_last_month")
    private String companyTargetLastMonth = "";
    @SerializedName("status")
    private String status = "";
    @SerializedName("status_code")
    private String statusCode = "";

    public final String getFinancedByAllFinanciersCurrentMonth() {
        return this.financedByAllFinanciersCurrentMonth;
    }

    public final String getFinancedByAllFinanciersLastMonth() {
        return this.financedByAllFinanciersLastMonth;
    }

    public final String getCompanyTargetCurrentMonth() {
        return this.companyTargetCurrentMonth;
    }

    public final String getCompanyTargetLastMonth() {
        return this.companyTargetLastMonth;
    }

    public final String getStatus() {
        return this.status;
    }
}

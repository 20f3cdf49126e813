package app.model.dealer;

import com.google.gson.annotations.SerializedName;

/**
 * Counts for the current month, under the same keys as the previous-month summary. Each count is a
 * string that defaults to "" when missing, so Integer.parseInt on an absent value throws
 * NumberFormatException.
 */
public class BusinessMonthSummary {

    @SerializedName("cars_financed")
    private String carsFinanced= "";

    @SerializedName("cars_sold")
    private String carsSold= "";

    @SerializedName("financed_by_mmfsl")
    private String financedByFinancier= "";

    public String getCarsFinanced() {
        return carsFinanced;
    }

    public String getCarsSold() {
        return carsSold;
    }

    public String getFinancedByFinancier() {
        return financedByFinancier;
    }
}

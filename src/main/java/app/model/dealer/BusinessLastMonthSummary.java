package app.model.dealer;

import com.google.gson.annotations.SerializedName;

/**
 * Three counts for the previous month, kept as strings exactly as the JSON sends them. Each
 * defaults to "" when its key is missing, so Integer.parseInt on a missing count throws
 * NumberFormatException.
 */
public class BusinessLastMonthSummary {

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

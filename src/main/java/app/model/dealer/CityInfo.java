package app.model.dealer;

import com.google.gson.annotations.SerializedName;

/**
 * One city entry. cityId and stateId are mapped from the JSON, but only the city name has a
 * getter.
 */
public class CityInfo {

    @SerializedName("city_id")
    private Integer cityId;

    @SerializedName("city_name")
    private String cityName;

    @SerializedName("state_id")
    private Integer stateId;

    public String getCityName() {
        return cityName;
    }
}

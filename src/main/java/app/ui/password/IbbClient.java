/*
 * Extends ApiClient, so IbbClient.retrofit is ApiClient's instance. An IbbService created from it
 * posts a VehicleOrderRequest to Ibbapis/index under ConfigHolder.imageUrl and parses the reply as
 * SearchFilterOptions.
 */
package app.ui.password;

import app.core.model.VehicleOrderRequest;
import app.core.network.ApiClient;
import app.model.dealer.SearchFilterOptions;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class IbbClient extends ApiClient {

    public static final int SUCCESS_CODE = 0;

    public interface IbbService {

        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("Ibbapis/index")
        Call<SearchFilterOptions> fetchIndex(@Body VehicleOrderRequest request);

    }
}

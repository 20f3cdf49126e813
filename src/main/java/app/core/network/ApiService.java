/*
 * Generic JSON POST whose endpoint comes from @Url on each call; a relative URL resolves against
 * the Retrofit base URL and an absolute one replaces it.
 */
package app.core.network;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST
    Call<Object> postData(@Body Object body, @Url String url);

}

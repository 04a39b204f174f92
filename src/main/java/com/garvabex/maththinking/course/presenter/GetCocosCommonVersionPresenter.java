/*
 * Downloads a common-version string as plain text and reports success or failure to a listener.
 * Each attempt builds a lenient Gson, a Retrofit client on a fixed base URL, and the service.
 * After a failure it tries again until a third straight failure, and only then reports failure.
 * The retry count lives on this instance, so concurrent calls on one presenter share it.
 */
package com.garvabex.maththinking.course.presenter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garvabex.maththinking.course.contract.GetCocosComVersionContract;
import com.garvabex.maththinking.course.services.GetCocosCommonVersionService;
import com.garvabex.maththinking.util.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetCocosCommonVersionPresenter {

    /**
     * Counts consecutive failures. It goes back to zero only when the third failure is reported,
     * so a success leaves any earlier count in place.
     */
    private int mRetryCount = 0;

    public void getCocosCommonVersion(GetCocosComVersionContract.GetCocosComVersionListener getCocosComVersionListener) {
        // Lenient parsing lets the converter accept a response body that is not strict JSON.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://static.example/cocos-common/")
                .client(RetrofitClient.createHttpClientBuilder().build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        GetCocosCommonVersionService getCocosCommonVersionService = retrofit.create(GetCocosCommonVersionService.class);

        if (getCocosCommonVersionService != null) getCocosCommonVersionService.getCocosCommonVersion().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only 2xx responses count as success; Retrofit's body() is null for
                // non-2xx codes, so those go through the failure path.
                if (!response.isSuccessful()) {
                    // Sending non-2xx codes into onFailure makes them count toward the same
                    // three-attempt limit as network errors.
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                if (null != getCocosComVersionListener)
                    getCocosComVersionListener.onGetCocosCommonVersionSucc(response.body());
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // With a null listener, a failure is dropped: the count is not raised and no retry
                // is made.
                if (null != getCocosComVersionListener) {
                    mRetryCount++;
                    // Example: the first failure sets the count to 1 and retries, and the second
                    // sets it to 2 and retries again. The third sets it to 3, resets it to 0 and
                    // calls onGetCocosCommonVersionFail, so there are three attempts in total.
                    if (mRetryCount == 3) {
                        mRetryCount = 0;
                        getCocosComVersionListener.onGetCocosCommonVersionFail();
                    } else {
                        getCocosCommonVersion(getCocosComVersionListener);
                    }
                }
            }
        });

    }

}

/*
 * Requests the oil page URL with a form-encoded POST and reports the outcome through a Callback.
 * Each call to request builds its own Retrofit client with Gson conversion and the RxJava 2
 * adapter, and runs the call on the IO scheduler. A successful ResponseBean passes its result to
 * onSuccess. An unsuccessful one passes its message to onFailure, and so does a transport or parse
 * error, using the throwable's message.
 */
package com.veldeza.trunkbox.net.api.oil;

import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.Api;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The oil platform's call for the address of the user's oil page. It goes to the app's base URL
 * (Api.baseUrl()); the answer comes on the main thread.
 */
public class OilRequest {

    public interface Callback {
        void onSuccess(String url);

        void onFailure(String message);
    }

    /**
     * Retrofit generates the implementation of this interface. The four arguments are sent as form
     * fields under the names given, to the path getOilPageUrl relative to the base URL.
     */
    interface Service {
        @FormUrlEncoded
        @POST("getOilPageUrl")
        Observable<ResponseBean<String>> getOilPageUrl(@Field("platformId") int platformId,
                                                       @Field("phone") String phone,
                                                       @Field("platformCode") String platformCode,
                                                       @Field("timestamp") String timestamp);
    }

    public static void request(final Callback callback, int platformId, String phone,
                               String platformCode, String timestamp) {
        // A new Retrofit instance is built on every call, so nothing is shared or cached between
        // requests.
        new Retrofit.Builder()
                .baseUrl(Api.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Service.class)
                .getOilPageUrl(platformId, phone, platformCode, timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // One of the two callbacks runs for the reply. The failure message may be
                    // null, because Throwable.getMessage can return null.
                    if (bean.isSuccess()) {
                        callback.onSuccess(bean.getResult());
                    } else {
                        callback.onFailure(bean.getMessage());
                    }
                }, throwable -> callback.onFailure(throwable.getMessage()));
    }
}

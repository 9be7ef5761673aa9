/*
 * Gives the app one static call per server endpoint. Each public method asks service() for the
 * Retrofit proxy, calls the matching Service method and passes the result through on(). service()
 * rebuilds the proxy whenever baseUrl() returns a different URL. The two static fields it shares
 * are read and written only inside that synchronized method. Nothing is sent until a caller
 * subscribes; Gson then parses each answer into the ResponseBean or ResponseListBean the Service
 * method declares, and the caller checks its status.
 */
package com.veldeza.trunkbox.mvp;

import com.veldeza.trunkbox.App;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.base.ResponseListBean;
import com.veldeza.trunkbox.mvp.model.ChargeMethodBean;
import com.veldeza.trunkbox.mvp.model.CouponListBean;
import com.veldeza.trunkbox.mvp.model.CreateOrderBean;
import com.veldeza.trunkbox.mvp.model.EditUserInfoBean;
import com.veldeza.trunkbox.mvp.model.GetPriceBean;
import com.veldeza.trunkbox.mvp.model.InsuredPriceBean;
import com.veldeza.trunkbox.mvp.model.InvoiceDetailBean;
import com.veldeza.trunkbox.mvp.model.InvoicesListBean;
import com.veldeza.trunkbox.mvp.model.LoginBean;
import com.veldeza.trunkbox.mvp.model.MessageBean;
import com.veldeza.trunkbox.mvp.model.MsgListBean;
import com.veldeza.trunkbox.mvp.model.ObjectTypeBean;
import com.veldeza.trunkbox.mvp.model.OrderCancelReasonBean;
import com.veldeza.trunkbox.mvp.model.OrderDetailBean;
import com.veldeza.trunkbox.mvp.model.OrderListBean;
import com.veldeza.trunkbox.mvp.model.PayOrderBean;
import com.veldeza.trunkbox.mvp.model.RealTimeTrajectoryBean;
import com.veldeza.trunkbox.mvp.model.ShareCouponBean;
import com.veldeza.trunkbox.mvp.model.ShowCouponBean;
import com.veldeza.trunkbox.mvp.model.UploadBean;
import com.veldeza.trunkbox.mvp.model.UserInfoBean;
import com.veldeza.trunkbox.mvp.model.address.AddressDetailBean;
import com.veldeza.trunkbox.mvp.model.address.AddsListBean;
import com.veldeza.trunkbox.mvp.model.address.DefaultAddressDetailBean;
import com.veldeza.trunkbox.mvp.model.address.HistoryAddsBean;
import com.veldeza.trunkbox.mvp.model.address.ProvinceList;
import com.veldeza.trunkbox.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The app server's calls. Each one posts a form to the path named like the method, with the
 * method's parameter names as field names; the saved userkey goes along as header "userkey".
 * Every observable subscribes on io() and delivers on the main thread.
 */
public class Api {

    /**
     * The Retrofit proxy. It is null until the first call and is replaced whenever serviceUrl
     * stops matching baseUrl().
     */
    private static Service service;
    /**
     * The base URL the current service was built with, compared against baseUrl() on every call.
     */
    private static String serviceUrl;

    /** The system property trunkbox.baseUrl if set, else R.string.base_url. */
    public static String baseUrl() {
        // Read on every call rather than cached, so a property set while the app runs is seen by
        // the next service() call.
        String baseUrl = System.getProperty("trunkbox.baseUrl");
        return baseUrl != null ? baseUrl : App.getContext().getString(R.string.base_url);
    }

    /** Built on first use, and again when the base URL changes. */
    private static synchronized Service service() {
        // It compares the URL, not just null, so a server switch takes effect. For example, built
        // with A and then the property is set to B: B.equals(A) is false, so a new client and
        // proxy are made for B.
        String baseUrl = baseUrl();
        if (service == null || !baseUrl.equals(serviceUrl)) {
            // The interceptor reads userkey from SPUtils when each request is sent, not when the
            // client is built. A key saved after login therefore goes out on the next call with no
            // rebuild. With no key saved, the default "" is sent. header() replaces any userkey
            // header already on the request.
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("userkey", (String) SPUtils.getSp("userkey", "")).build()))
                    .build();
            // Retrofit rejects a base URL that does not end in '/', because these relative paths
            // resolve under it. The Gson converter fills the beans. The RxJava2 adapter makes each
            // call an Observable that sends its request when subscribed.
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Service.class);
            // Recorded only after the build has succeeded. If a malformed URL makes the builder
            // throw, both fields keep their old values and the next call tries again.
            serviceUrl = baseUrl;
        }
        return service;
    }

    /**
     * Sends nothing by itself: each subscription to the returned observable sends its own request,
     * so subscribing twice posts twice. Both results and errors reach the subscriber on the main
     * thread.
     */
    private static <T> Observable<T> on(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // ---- login, user ----

    public static Observable<ResponseBean<Object>> getSmsCode(String phone) {
        // The answer has no typed result; the caller reads only status and message.
        return on(service().getSmsCode(phone));
    }

    /** Logs in or registers by SMS code; registrationId is the push id of this install. */
    public static Observable<ResponseBean<LoginBean>> loginRegisterUrl(String phone, String smsCode, String registrationId) {
        return on(service().loginRegisterUrl(phone, smsCode, registrationId));
    }

    public static Observable<ResponseBean<UserInfoBean>> getUserInfoUrl() {
        // Sends no form fields, so the userkey header added by the interceptor is the only user
        // data in this request.
        return on(service().getUserInfoUrl());
    }

    /** sex "0" boy, "1" girl; headImg the id uploadFileUrl answered. */
    public static Observable<ResponseBean<EditUserInfoBean>> editUser(String sex, String headImg, String nickname) {
        return on(service().editUser(sex, headImg, nickname));
    }

    /** Multipart upload, the file in the part named "file". */
    public static Observable<ResponseBean<UploadBean>> uploadFileUrl(File file) {
        // The file goes as raw bytes typed application/octet-stream, whatever its real format. It
        // is read only when the request is sent, so a missing file shows up as an error on the
        // observable, not here.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // file.getName() becomes the filename on the part; the Service method receives the
        // finished part.
        return on(service().uploadFileUrl(MultipartBody.Part.createFormData("file", file.getName(), body)));
    }

    public static Observable<ResponseBean<Object>> editPhoneUrl(String phone, String smsCode) {
        return on(service().editPhoneUrl(phone, smsCode));
    }

    public static Observable<ResponseBean<Object>> leaveMessage(String originalPhone, String newPhone, String message) {
        return on(service().leaveMessage(originalPhone, newPhone, message));
    }

    public static Observable<ResponseBean<Object>> realNameAuth(String name, String idCard, String picId) {
        // All three values go as plain form fields named name, idCard and picId.
        return on(service().realNameAuth(name, idCard, picId));
    }

    // ---- coupons ----

    public static Observable<ResponseBean<ShowCouponBean>> showCoupon(int type) {
        return on(service().showCoupon(type));
    }

    public static Observable<ResponseBean<ShareCouponBean>> shareCoupon() {
        return on(service().shareCoupon());
    }

    /** An empty orderId lists all the user's coupons, else those usable for that order. */
    public static Observable<ResponseBean<CouponListBean>> couponList(int page, String orderId) {
        // An empty orderId is still sent, as an empty field. A null orderId would be left out of
        // the form altogether.
        return on(service().couponList(page, orderId));
    }

    // ---- addresses ----

    public static Observable<ResponseBean<ProvinceList>> getAreaList() {
        return on(service().getAreaList());
    }

    public static Observable<ResponseBean<AddsListBean>> addressList(int page, int type) {
        // page and type are both sent as decimal text in the form.
        return on(service().addressList(page, type));
    }

    /** params: JSON {sender, phone, addressId, addressDetail, status, id}. */
    public static Observable<ResponseBean<Object>> addAddress(String params) {
        // The whole address travels as JSON text in the single form field params, not as separate
        // fields; the caller builds that JSON.
        return on(service().addAddress(params));
    }

    public static Observable<ResponseBean<Object>> editAddress(String params) {
        // Posts its params the same way as addAddress: one JSON string in the params field.
        return on(service().editAddress(params));
    }

    public static Observable<ResponseBean<Object>> deleteAddress(String id) {
        return on(service().deleteAddress(id));
    }

    public static Observable<ResponseBean<AddressDetailBean>> getAddressDetail(String id) {
        return on(service().getAddressDetail(id));
    }

    public static Observable<ResponseListBean<HistoryAddsBean>> addressHistoryList() {
        // Declared as ResponseListBean, unlike most calls here that return ResponseBean, so its
        // result is read differently.
        return on(service().addressHistoryList());
    }

    public static Observable<ResponseBean<DefaultAddressDetailBean>> getDefaultAddressDetail() {
        return on(service().getDefaultAddressDetail());
    }

    // ---- price, order ----

    public static Observable<ResponseBean<ObjectTypeBean>> getDictInfo() {
        return on(service().getDictInfo());
    }

    public static Observable<ResponseListBean<ChargeMethodBean>> computingMethod() {
        // Another ResponseListBean answer, like addressHistoryList and getCancelOrderReason.
        return on(service().computingMethod());
    }

    public static Observable<ResponseBean<InsuredPriceBean>> getInsuredPriceList() {
        return on(service().getInsuredPriceList());
    }

    /** pickUpType 0 quick, 1 slow. */
    public static Observable<ResponseBean<GetPriceBean>> getPrice(String sendAddress, String receiveAddress, int pickUpType) {
        // pickUpType is an int and goes as its number, for example 1 gives pickUpType=1.
        return on(service().getPrice(sendAddress, receiveAddress, pickUpType));
    }

    /** jsonAdd: JSON of both addresses (mail*, collect*, with coordinates). */
    public static Observable<ResponseBean<CreateOrderBean>> createOrder(String distance, String pickUpStartTime, String pickUpEndTime, String leaveMsg, int pickUpType, String goodsType, String jsonAdd) {
        // Seven form fields, posted under the @Field names in the Service declaration. distance
        // and goodsType are sent as text, not numbers.
        return on(service().createOrder(distance, pickUpStartTime, pickUpEndTime, leaveMsg, pickUpType, goodsType, jsonAdd));
    }

    public static Observable<ResponseBean<OrderListBean>> orderList(int page, int status) {
        return on(service().orderList(page, status));
    }

    public static Observable<ResponseBean<OrderDetailBean>> orderDetail(String orderId) {
        return on(service().orderDetail(orderId));
    }

    public static Observable<ResponseListBean<OrderCancelReasonBean>> getCancelOrderReason() {
        // Returns a ResponseListBean; its entries are the causes a caller can pass on as
        // closingCause to orderCancel.
        return on(service().getCancelOrderReason());
    }

    public static Observable<ResponseBean<Object>> orderCancel(String orderId, String closingCause) {
        return on(service().orderCancel(orderId, closingCause));
    }

    /** payType "1" WeChat, "2" Alipay; couponId may be null (no coupon). */
    public static Observable<ResponseBean<PayOrderBean>> orderPayUrl(String orderId, String payType, String couponId) {
        // Retrofit leaves out any @Field whose value is null. A null couponId therefore sends no
        // couponId field at all, which is different from sending an empty one.
        return on(service().orderPayUrl(orderId, payType, couponId));
    }

    public static Observable<ResponseBean<RealTimeTrajectoryBean>> realTimeTrajectory(String orderId) {
        return on(service().realTimeTrajectory(orderId));
    }

    public static Observable<ResponseBean<Object>> orderEvaluate(int starLevel, String orderId) {
        // starLevel goes as decimal text, for example 5 gives starLevel=5.
        return on(service().orderEvaluate(starLevel, orderId));
    }

    /** params: JSON {orderId, name, phone, comment, pics} (pics "" or a JSON array of ids). */
    public static Observable<ResponseBean<Object>> orderComplaint(String params) {
        // Like addAddress, the whole complaint is one JSON string in the params field.
        return on(service().orderComplaint(params));
    }

    // ---- messages ----

    public static Observable<ResponseBean<MsgListBean>> messageList(int page) {
        // Only the page number is sent; the user comes from the userkey header.
        return on(service().messageList(page));
    }

    public static Observable<ResponseBean<MessageBean>> messageTipUrl() {
        return on(service().messageTipUrl());
    }

    public static Observable<ResponseBean<Object>> messageIsReadUrl() {
        // No fields, so there is no body to send. The userkey header is what ties the request to a
        // user.
        return on(service().messageIsReadUrl());
    }

    /** The text the server holds for a type: 4 agreement, 5 service phone, 6 insured-price terms. */
    public static Observable<ResponseBean<MessageBean>> getMessageUrl(int type) {
        // type is chosen from the codes listed above; for example 5 asks for the service phone
        // text.
        return on(service().getMessageUrl(type));
    }

    // ---- invoices ----

    /** type 0: orders not yet invoiced, 1: invoices issued. */
    public static Observable<ResponseBean<InvoicesListBean>> invoiceList(int page, int type) {
        // For example, page 2 with type 1 posts page=2&type=1.
        return on(service().invoiceList(page, type));
    }

    public static Observable<ResponseBean<Object>> addInvoice(String orderIdsJson, String invoiceDetailJson) {
        // Both arguments are JSON text the caller has already serialized, sent as two separate
        // form fields.
        return on(service().addInvoice(orderIdsJson, invoiceDetailJson));
    }

    public static Observable<ResponseBean<InvoiceDetailBean>> invoiceDetail(String invoiceId) {
        return on(service().invoiceDetail(invoiceId));
    }

    /**
     * Retrofit wants at least one field in a form, so calls without parameters post an empty body.
     */
    public interface Service {
        @FormUrlEncoded @POST("getSmsCode")
        Observable<ResponseBean<Object>> getSmsCode(@Field("phone") String phone);

        @FormUrlEncoded @POST("loginRegisterUrl")
        Observable<ResponseBean<LoginBean>> loginRegisterUrl(@Field("phone") String phone, @Field("smsCode") String smsCode, @Field("registrationId") String registrationId);

        @POST("getUserInfoUrl")
        Observable<ResponseBean<UserInfoBean>> getUserInfoUrl();

        @FormUrlEncoded @POST("editUser")
        Observable<ResponseBean<EditUserInfoBean>> editUser(@Field("sex") String sex, @Field("headImg") String headImg, @Field("nickname") String nickname);

        @Multipart @POST("uploadFileUrl")
        Observable<ResponseBean<UploadBean>> uploadFileUrl(@Part MultipartBody.Part file);

        @FormUrlEncoded @POST("editPhoneUrl")
        Observable<ResponseBean<Object>> editPhoneUrl(@Field("phone") String phone, @Field("smsCode") String smsCode);

        @FormUrlEncoded @POST("leaveMessage")
        Observable<ResponseBean<Object>> leaveMessage(@Field("originalPhone") String originalPhone, @Field("newPhone") String newPhone, @Field("message") String message);

        @FormUrlEncoded @POST("realNameAuth")
        Observable<ResponseBean<Object>> realNameAuth(@Field("name") String name, @Field("idCard") String idCard, @Field("picId") String picId);

        @FormUrlEncoded @POST("showCoupon")
        Observable<ResponseBean<ShowCouponBean>> showCoupon(@Field("type") int type);

        @POST("shareCoupon")
        Observable<ResponseBean<ShareCouponBean>> shareCoupon();

        @FormUrlEncoded @POST("couponList")
        Observable<ResponseBean<CouponListBean>> couponList(@Field("page") int page, @Field("orderId") String orderId);

        @POST("getAreaList")
        Observable<ResponseBean<ProvinceList>> getAreaList();

        @FormUrlEncoded @POST("addressList")
        Observable<ResponseBean<AddsListBean>> addressList(@Field("page") int page, @Field("type") int type);

        @FormUrlEncoded @POST("addAddress")
        Observable<ResponseBean<Object>> addAddress(@Field("params") String params);

        @FormUrlEncoded @POST("editAddress")
        Observable<ResponseBean<Object>> editAddress(@Field("params") String params);

        @FormUrlEncoded @POST("deleteAddress")
        Observable<ResponseBean<Object>> deleteAddress(@Field("id") String id);

        @FormUrlEncoded @POST("getAddressDetail")
        Observable<ResponseBean<AddressDetailBean>> getAddressDetail(@Field("id") String id);

        /**
         * The return type declared here, not the Api wrapper, decides what Gson parses the answer
         * into. If the JSON does not fit that type, the error arrives on the observable.
         */
        @POST("addressHistoryList")
        Observable<ResponseListBean<HistoryAddsBean>> addressHistoryList();

        @POST("getDefaultAddressDetail")
        Observable<ResponseBean<DefaultAddressDetailBean>> getDefaultAddressDetail();

        @POST("getDictInfo")
        Observable<ResponseBean<ObjectTypeBean>> getDictInfo();

        @POST("computingMethod")
        Observable<ResponseListBean<ChargeMethodBean>> computingMethod();

        @POST("getInsuredPriceList")
        Observable<ResponseBean<InsuredPriceBean>> getInsuredPriceList();

        @FormUrlEncoded @POST("getPrice")
        Observable<ResponseBean<GetPriceBean>> getPrice(@Field("sendAddress") String sendAddress, @Field("receiveAddress") String receiveAddress, @Field("pickUpType") int pickUpType);

        @FormUrlEncoded @POST("createOrder")
        Observable<ResponseBean<CreateOrderBean>> createOrder(@Field("distance") String distance, @Field("pickUpStartTime") String pickUpStartTime, @Field("pickUpEndTime") String pickUpEndTime, @Field("leaveMsg") String leaveMsg, @Field("pickUpType") int pickUpType, @Field("goodsType") String goodsType, @Field("jsonAdd") String jsonAdd);

        @FormUrlEncoded @POST("orderList")
        Observable<ResponseBean<OrderListBean>> orderList(@Field("page") int page, @Field("status") int status);

        @FormUrlEncoded @POST("orderDetail")
        Observable<ResponseBean<OrderDetailBean>> orderDetail(@Field("orderId") String orderId);

        @POST("getCancelOrderReason")
        Observable<ResponseListBean<OrderCancelReasonBean>> getCancelOrderReason();

        @FormUrlEncoded @POST("orderCancel")
        Observable<ResponseBean<Object>> orderCancel(@Field("orderId") String orderId, @Field("closingCause") String closingCause);

        /**
         * couponId may be null here; Retrofit then leaves it out of the form.
         */
        @FormUrlEncoded @POST("orderPayUrl")
        Observable<ResponseBean<PayOrderBean>> orderPayUrl(@Field("orderId") String orderId, @Field("payType") String payType, @Field("couponId") String couponId);

        @FormUrlEncoded @POST("realTimeTrajectory")
        Observable<ResponseBean<RealTimeTrajectoryBean>> realTimeTrajectory(@Field("orderId") String orderId);

        @FormUrlEncoded @POST("orderEvaluate")
        Observable<ResponseBean<Object>> orderEvaluate(@Field("starLevel") int starLevel, @Field("orderId") String orderId);

        @FormUrlEncoded @POST("orderComplaint")
        Observable<ResponseBean<Object>> orderComplaint(@Field("params") String params);

        @FormUrlEncoded @POST("messageList")
        Observable<ResponseBean<MsgListBean>> messageList(@Field("page") int page);

        @POST("messageTipUrl")
        Observable<ResponseBean<MessageBean>> messageTipUrl();

        @POST("messageIsReadUrl")
        Observable<ResponseBean<Object>> messageIsReadUrl();

        @FormUrlEncoded @POST("getMessageUrl")
        Observable<ResponseBean<MessageBean>> getMessageUrl(@Field("type") int type);

        /**
         * Both ints are encoded as decimal text in the form body.
         */
        @FormUrlEncoded @POST("invoiceList")
        Observable<ResponseBean<InvoicesListBean>> invoiceList(@Field("page") int page, @Field("type") int type);

        @FormUrlEncoded @POST("addInvoice")
        Observable<ResponseBean<Object>> addInvoice(@Field("orderIdsJson") String orderIdsJson, @Field("invoiceDetailJson") String invoiceDetailJson);

        /**
         * One field, invoiceId, names the invoice whose details are returned.
         */
        @FormUrlEncoded @POST("invoiceDetail")
        Observable<ResponseBean<InvoiceDetailBean>> invoiceDetail(@Field("invoiceId") String invoiceId);
    }
}

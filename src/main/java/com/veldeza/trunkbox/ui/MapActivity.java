/*
 * Shows a map for one order, finds the device's own position once, and then asks the server where
 * the driver is and how far it is to the destination. Once location permission is held, needPer
 * sets up the map and registers this activity as its location source. The map then calls activate,
 * which starts a one-shot location client whose fix arrives in onLocationChanged. A good fix
 * triggers realTimeTrajectory, which fills the distance label and drops a marker at the driver's
 * coordinate. The map view must receive every activity lifecycle callback, and the location client
 * is torn down in onStop and deactivate.
 */
package com.veldeza.trunkbox.ui;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.MySubscriber;
import com.veldeza.trunkbox.mvp.SubscriberListener;
import com.veldeza.trunkbox.mvp.model.RealTimeTrajectoryBean;
import com.veldeza.trunkbox.utils.PermissionDialog;
import com.veldeza.trunkbox.widget.TitleLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MapActivity extends BaseActivity implements AMapLocationListener, LocationSource {
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    /**
     * Obtained once in initLocation and null until location permission is granted;
     * onLocationChanged only runs after the map has activated this source, so aMap is set by then.
     */
    private AMap aMap;
    /**
     * Read from the launching intent's "orderId" extra in initView and sent with every trajectory
     * request.
     */
    private String orderId;
    /**
     * Set by activate and cleared by deactivate; while it is null, incoming fixes are ignored by
     * onLocationChanged.
     */
    private OnLocationChangedListener mListener;
    //定位客户端
    private AMapLocationClient mLocationClient;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_map;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleLayout.setTitle("实时轨迹");
        // The map view must receive onCreate before getMap is called in initLocation. The
        // permission check on the next line can call needPer synchronously, so this call has to
        // come first.
        mMapView.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("orderId");
        // If the permission is already held, this calls needPer right away; otherwise map setup
        // waits until the permission result arrives.
        MapActivityPermissionsDispatcher.needPerWithPermissionCheck(this);
    }


    /**
     * 初始化AMap对象
     */
    private void initLocation() {
        // The null check makes the setup run only once, even if needPer is reached more than once.
        if (aMap == null) {
            aMap = mMapView.getMap();
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            //去掉系统默认定位蓝点样式
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            //去掉系统默认定位蓝点精度范围圆圈样式底色
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            aMap.setMyLocationStyle(myLocationStyle);
            myLocationStyle.showMyLocation(true);
            // With this activity set as the location source, enabling the my-location layer below
            // makes the map call activate.
            aMap.setLocationSource(this);
            //UI控件相关的设置
            UiSettings mUiSettings = aMap.getUiSettings();
            //是否显示定位按钮
            mUiSettings.setMyLocationButtonEnabled(false);
            aMap.setMyLocationEnabled(true);
        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix is forwarded only while the map's listener is set, so fixes arriving after
        // deactivate are dropped.
        if (aMapLocation != null) {
            if (mListener != null) {
                mListener.onLocationChanged(aMapLocation);
                // After the map has drawn the position, the camera zooms to level 15 without
                // moving its centre.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
               //发起实时轨迹获取请求
                if (aMapLocation.getErrorCode() == 0) {
                    realTimeTrajectory();
                } else {
                    showToast("定位失败：错误码" + aMapLocation.getErrorCode());
                }
            }
        }
    }

    //发起实时轨迹获取请求
    public void realTimeTrajectory() {
        Api.realTimeTrajectory(orderId).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(new SubscriberListener<ResponseBean<RealTimeTrajectoryBean>>() {
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onNext(ResponseBean<RealTimeTrajectoryBean> response) {
                        if (response.isSuccess()) {
                           // The distance string is shown exactly as returned, between the label's
                           // fixed text and the KM unit.
                           String distance=response.getResult().getDistance();
                            tvDistance.setVisibility(View.VISIBLE);
                            tvDistance.setText("距离目的地"+distance+"KM");

                            String latLngStr=response.getResult().getDriverCoordinate();
                            // The coordinate is read as "longitude,latitude". For "116.40,39.90"
                            // the split gives two parts, so the marker goes at latitude 39.90 and
                            // longitude 116.40. Any other number of parts adds no marker.
                            String[] latLngs=latLngStr.split(",");
                            if(latLngs.length==2){
                                addMarkerToMap(Double.parseDouble(latLngs[1]),Double.parseDouble(latLngs[0]));
                            }

                        } else {
                            // On failure a toast is shown only when the server sent a non-empty
                            // message.
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                showToast(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onDialog(Dialog dialog) {

                    }
                },true));
    }
  //定位司机位置
    private void addMarkerToMap(double lat, double lng) {
        // Recentres the camera on the point without changing the zoom, then adds a new marker
        // anchored at its middle so the icon's centre sits on the coordinate. Markers added
        // earlier are not removed.
        LatLng latLng=new LatLng(lat,lng);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        MarkerOptions markerOption =  new MarkerOptions().anchor(0.5f,0.5f).position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location));
        aMap.addMarker(markerOption);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Called by the map once the location source is set. A client is built only when none
        // exists, so a repeated activate does not start a second one.
        mListener = onLocationChangedListener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            mLocationOption.setHttpTimeOut(30000);//设置网络请求超时时间
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
            // One-shot mode delivers a single fix and then stops, so onLocationChanged fires once
            // per startLocation.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setNeedAddress(true);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();

        }
    }


    @Override
    public void deactivate() {
        // Clearing the listener first makes any late fix a no-op in onLocationChanged.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
//            停止定位后，本地定位服务并不会被销毁
            mLocationClient.onDestroy();
        }
        mLocationClient = null;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view has to mirror the activity's resume, pause, save and destroy callbacks to
        // keep its own state in step.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen destroys the client but keeps mListener set; a new client is built
        // only if the map calls activate again.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            mLocationClient.onDestroy();//销毁定位客户端，同时销毁本地定位服务。
            mLocationClient = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which picks needPer, denyPer or neverAskPer.
        MapActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void showPer(final PermissionRequest request) {
        // Shows the rationale dialog; the request's proceed asks for the permissions again, and
        // its cancel leads to denyPer.
        PermissionDialog.showDialog(request, this);
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void denyPer() {
        showToast("权限被拒绝");
        // Without location permission the screen closes.
        finish();
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void neverAskPer() {
        showToast("权限被拒绝，如需使用请手动开启");
        finish();
    }


    /**
     * 开始定位
     */
    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})
    void needPer() {
        // Reached once the permission is held, either at startup or after it is granted in
        // onRequestPermissionsResult.
        initLocation();
    }
}

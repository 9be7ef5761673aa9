/*
 * Collects a recipient address and returns it to the calling screen, either picked from the
 * history list or entered as a new address. initView loads the history list. Tapping a child view
 * of a history item returns that address right away with result code 1. A new address needs an
 * area from ChooseAreaDialog, whose province list is fetched on first use and then cached.
 * Submitting it validates the inputs, sends JSON to the presenter, and on success in
 * addAddsSuccess returns result code 2. Both paths put the same five extras.
 */
package com.veldeza.trunkbox.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.adapter.HistoryAddsAdapter;
import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.mvp.model.address.Area;
import com.veldeza.trunkbox.mvp.model.address.City;
import com.veldeza.trunkbox.mvp.model.address.HistoryAddsBean;
import com.veldeza.trunkbox.mvp.model.address.Province;
import com.veldeza.trunkbox.mvp.model.address.ProvinceList;
import com.veldeza.trunkbox.mvp.presenter.HistoryAddsPre;
import com.veldeza.trunkbox.mvp.view.HistoryAddsView;
import com.veldeza.trunkbox.utils.LogUtil;
import com.veldeza.trunkbox.widget.TitleLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * 功    能：填写收件地址
 */
public class ReceiveAddsActivity extends BaseActivity<HistoryAddsView, HistoryAddsPre> implements HistoryAddsView, ChooseAreaDialog.Listener {

    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.et_receiveName)
    EditText etReceiveName;
    @BindView(R.id.et_receivePhone)
    EditText etReceivePhone;
    @BindView(R.id.tv_chooseArea)
    TextView tvChooseArea;
    @BindView(R.id.et_addsDetail)
    EditText etAddsDetail;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    /**
     * Created with no data. getHistoryAdds fills it once the presenter answers.
     */
    private HistoryAddsAdapter adapter;
    /**
     * The three text values are read from the inputs on every click. addressId and addressDistrict
     * are set only by chooseArea, so both stay null until an area is picked.
     */
    private String receiveName, receivePhone, addsDetail, addressId, addressDistrict;// 要上传的参数
    /**
     * Kept after the first load, so the area list is fetched only once per screen.
     */
    private ProvinceList provinceList;
    /**
     * Created on first use and reused. The province list is passed only at creation.
     */
    private ChooseAreaDialog chooseAreaDialog;

    @Override
    protected HistoryAddsPre createPresenter() {
        return new HistoryAddsPre();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_receive_adds;
    }

    @Override
    public void initView() {
        super.initView();
        titleLayout.setTitle("填写收件地址");
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new HistoryAddsAdapter(null);
        rvContent.setAdapter(adapter);
        // Only child-view clicks select an entry. The address joins province, city, area and
        // detail with no separators; for example "P", "C", "A" and "No.1" give "PCANo.1".
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            //选中地址
            String receiveAddress = adapter.getData().get(position).getProvince() + adapter.getData().get(position).getCity() +
                    adapter.getData().get(position).getArea() + adapter.getData().get(position).getAddressDetail();
            String collectAddress = adapter.getData().get(position).getAddressId();// 收件地址ID
            //填充到上一个界面
            Intent intent = new Intent();
            intent.putExtra("receiveAddress", receiveAddress);
            intent.putExtra("receivePhone", adapter.getData().get(position).getPhone());
            intent.putExtra("receiveName", adapter.getData().get(position).getSender());
            intent.putExtra("collectAddressDetail", adapter.getData().get(position).getAddressDetail());
            intent.putExtra("collectAddress", collectAddress);
            // Result code 1 marks an address taken from the history list; addAddsSuccess uses 2
            // for a newly added one.
            setResult(1, intent);
            finish();
        });
        mPresenter.addressHistoryList();
    }

    @OnClick({R.id.tv_chooseArea, R.id.tv_commit})
    public void onViewClicked(View view) {
        // The inputs are read before the switch, so even an area-picker tap stores the current
        // text, which addAddsSuccess later returns.
        receiveName = etReceiveName.getText().toString().trim();
        receivePhone = etReceivePhone.getText().toString().trim();
        addsDetail = etAddsDetail.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_chooseArea:
                chooseDistrict();
                break;
            case R.id.tv_commit:
                // The checks run in order (name, phone, area, detail), and the first empty one
                // shows its toast and stops the submit.
                if (TextUtils.isEmpty(receiveName)) {
                    showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(receivePhone)) {
                    showToast("请填写的电话");
                    return;
                }
                // addressId stays empty until chooseArea has run.
                if (TextUtils.isEmpty(addressId)) {
                    showToast("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(addsDetail)) {
                    showToast("请输入街道、门牌的详细地址信息");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("sender", receiveName);
                map.put("phone", receivePhone);
                map.put("addressId", addressId);
                map.put("addressDetail", addsDetail);
                map.put("status", "2");
                map.put("id", "");
                // The map becomes one JSON object with six string members. HashMap does not fix
                // the order of the members.
                String json = new Gson().toJson(map);
                mPresenter.addAddress(json);
                break;
        }
    }

    /**
     * 地区选择
     */
    private void chooseDistrict() {
        // On the first tap the list is requested and the dialog opens from getAreaListSuccess.
        // Later taps open it directly.
        if (provinceList == null) {
            mPresenter.getAreaList();
        } else {
            showChooseAreaDialog(provinceList);
        }
    }

    private void showChooseAreaDialog(ProvinceList provinceList) {
        if (chooseAreaDialog == null) {
            chooseAreaDialog = ChooseAreaDialog.getInstance(provinceList);
        }
        // The dialog is shown through the fragment manager under the tag "chooseArea".
        chooseAreaDialog.show(getSupportFragmentManager(), "chooseArea");
    }

    @Override
    public void chooseArea(Province province, City city, Area area) {
        // Kept without separators so addAddsSuccess can prepend it to the detail text.
        addressDistrict = province.getName() + city.getName() + area.getName();
        tvChooseArea.setText(String.format(Locale.CHINA, "%s%s%s", province.getName(), city.getName(), area.getName()));
        // 要上传的地址ID
        addressId = province.getAreaId() + "," + city.getAreaId() + "," + area.getAreaId();
        LogUtil.i(this.getClass().getSimpleName(), "addressId===" + addressId);
    }

    @Override
    public void getHistoryAdds(List<HistoryAddsBean> list) {
        // Replaces whatever the adapter held with the presenter's list.
        adapter.setNewData(list);
    }

    @Override
    public void getAreaListSuccess(ProvinceList bean) {
        LogUtil.i(this.getClass().getSimpleName(), "bean===" + bean.toString());
        provinceList = bean;
        // The dialog opens as soon as the list arrives, finishing the tap that requested it.
        showChooseAreaDialog(provinceList);
    }

    @Override
    public void addAddsSuccess() {
        //填充到上一个界面
        Intent intent = new Intent();
        // Built the same way as the history path: district, then detail, with no separator.
        intent.putExtra("receiveAddress", addressDistrict + addsDetail);
        intent.putExtra("receivePhone", receivePhone);
        intent.putExtra("receiveName", receiveName);
        intent.putExtra("collectAddressDetail", addsDetail);
        intent.putExtra("collectAddress", addressId);
        setResult(2, intent);
        finish();
    }
}

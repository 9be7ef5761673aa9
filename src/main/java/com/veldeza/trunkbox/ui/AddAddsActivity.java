/*
 * Lets the user create a new address or edit an existing one, then sends it to the presenter as
 * JSON. An "id" intent extra makes the screen ask the presenter for that address first, and
 * getAddsDetailSuccess fills the form from the reply; without it the form starts empty. The region
 * is picked in ChooseAreaDialog, which is built from a list fetched once and cached, and the
 * dialog reports back through chooseArea, which sets addressId. On confirm the fields are checked
 * in order, and the id decides between addAddress and editAddress; addAddsSuccess posts an
 * EventBus event and closes the screen.
 */
package com.veldeza.trunkbox.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.base.MessageEvent;
import com.veldeza.trunkbox.mvp.model.address.AddressDetailBean;
import com.veldeza.trunkbox.mvp.model.address.Area;
import com.veldeza.trunkbox.mvp.model.address.City;
import com.veldeza.trunkbox.mvp.model.address.Province;
import com.veldeza.trunkbox.mvp.model.address.ProvinceList;
import com.veldeza.trunkbox.mvp.presenter.AddAddsPre;
import com.veldeza.trunkbox.mvp.view.AddAddsView;
import com.veldeza.trunkbox.utils.LogUtil;
import com.veldeza.trunkbox.widget.TitleLayout;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddAddsActivity extends BaseActivity<AddAddsView, AddAddsPre> implements AddAddsView, ChooseAreaDialog.Listener {

    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_chooseArea)
    TextView tvChooseArea;
    @BindView(R.id.et_addsDetail)
    EditText etAddsDetail;
    @BindView(R.id.cb_defaultAdds)
    CheckBox cbDefaultAdds;

    /**
     * Id of the address being edited, read from the intent. It is null or empty for a new address
     * and is put in the request as "id" either way.
     */
    private String id;
    /**
     * Province, city and area ids joined by commas. It is set by chooseArea or
     * getAddsDetailSuccess, and confirm refuses to submit while it is empty.
     */
    private String addressId;
    /**
     * 1 when the default-address box is checked and 0 otherwise; it is sent as "status".
     */
    private int status = 0;
    /**
     * Region tree, null until the first getAreaList result arrives, so later taps reuse it instead
     * of fetching again.
     */
    private ProvinceList provinceList;
    /**
     * Built once on first show and then reused, so it keeps the list it was created with.
     */
    private ChooseAreaDialog chooseAreaDialog;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_add_adds;
    }

    @Override
    protected AddAddsPre createPresenter() {
        return new AddAddsPre();
    }

    @Override
    public void initView() {
        super.initView();
        String title = getIntent().getStringExtra("title");
        titleLayout.setTitle(title);
        id = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(id)) {
            mPresenter.getAddressDetail(id);
        }
        // Setting the box from code, as getAddsDetailSuccess does, also runs this listener
        // whenever the state changes, which keeps status in step with the box.
        cbDefaultAdds.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (cbDefaultAdds.isChecked()) {
                status = 1;
            } else {
                status = 0;
            }
        });
    }

    @OnClick({R.id.tv_chooseArea, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // All three fields are read on every click, including the area tap, where they go unused.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String addsDetail = etAddsDetail.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_chooseArea:
                chooseDistrict();
                break;
            case R.id.tv_confirm:
                // The checks run in the order name, phone, region, detail. The first empty one
                // shows a toast and returns, so no request is sent.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    showToast("请填写的电话");
                    return;
                }
                if (TextUtils.isEmpty(addressId)) {
                    showToast("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(addsDetail)) {
                    showToast("请输入街道、门牌的详细地址信息");
                    return;
                }
                // id is null or empty for a new address, and the same emptiness test below chooses
                // between the add and edit calls.
                Map<String, Object> map = new HashMap<>();
                map.put("sender", name);
                map.put("phone", phone);
                map.put("addressId", addressId);
                map.put("addressDetail", addsDetail);
                map.put("status", status);
                map.put("id", id);
                String json = new Gson().toJson(map);
                if (TextUtils.isEmpty(id)) {
                    mPresenter.addAddress(json);
                } else {
                    mPresenter.editAddress(json);
                }
                break;
        }
    }

    /**
     * The region list is fetched only on first use, and getAreaListSuccess then opens the dialog;
     * later taps open it straight from the cache.
     */
    private void chooseDistrict() {
        if (provinceList == null) {
            mPresenter.getAreaList();
        } else {
            showChooseAreaDialog(provinceList);
        }
    }

    private void showChooseAreaDialog(ProvinceList provinceList) {
        if (null == chooseAreaDialog) {
            chooseAreaDialog = ChooseAreaDialog.getInstance(provinceList);
        }
        chooseAreaDialog.show(getSupportFragmentManager(), "chooseArea");
    }

    @Override
    public void chooseArea(Province province, City city, Area area) {
        // The three names are joined with no separator, while addressId keeps the matching ids
        // with commas: ids 11, 1101 and 110101 give "11,1101,110101".
        tvChooseArea.setText(String.format(Locale.CHINA, "%s%s%s", province.getName(), city.getName(), area.getName()));
        addressId = province.getAreaId() + "," + city.getAreaId() + "," + area.getAreaId();
        LogUtil.i(getClass().getSimpleName(), "addressId===" + addressId);
    }

    @Override
    public void getAreaListSuccess(ProvinceList bean) {
        LogUtil.i(getClass().getSimpleName(), "bean===" + bean.toString());
        this.provinceList = bean;
        showChooseAreaDialog(this.provinceList);
    }

    @Override
    public void addAddsSuccess() {
        EventBus.getDefault().post(new MessageEvent("add_adds_success"));
        // The event lets screens subscribed on EventBus refresh before this one closes.
        finish();
    }

    @Override
    public void getAddsDetailSuccess(AddressDetailBean bean) {
        etName.setText(bean.getSender());
        etPhone.setText(bean.getPhone());
        etAddsDetail.setText(bean.getAddressDetail());
        if (bean.getStatus() == 1) {
            cbDefaultAdds.setChecked(true);
        } else {
            cbDefaultAdds.setChecked(false);
        }
        // Rebuilds the same display text and comma-joined id format that chooseArea produces. An
        // edit that never reopens the dialog therefore passes the region check and resends the
        // loaded codes.
        String areaDetail = bean.getProvince() + bean.getCity() + bean.getArea();
        tvChooseArea.setText(areaDetail);
        addressId = bean.getProvinceCode() + "," + bean.getCityCode() + "," + bean.getAreaCode();
    }
}

/*
 * Shows a dialog pinned to the bottom of the screen where the user picks a province, city and area
 * from three linked number pickers, then reports the choice to the host activity. getInstance
 * stores the ProvinceList in the fragment arguments; onAttach reads it back and keeps the host as
 * Listener if it implements the interface. onCreateView binds the pickers and calls initListData,
 * which builds city and area lists indexed by province and city position. Changing the province
 * refills the city picker, which refills the area picker, and confirm looks up all three objects
 * by the current picker values before the dialog closes.
 */
package com.veldeza.trunkbox.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.mvp.model.address.Area;
import com.veldeza.trunkbox.mvp.model.address.City;
import com.veldeza.trunkbox.mvp.model.address.Province;
import com.veldeza.trunkbox.mvp.model.address.ProvinceList;

import java.util.ArrayList;
import java.util.List;

public class ChooseAreaDialog extends DialogFragment implements View.OnClickListener {
    private Listener listener;
    private NumberPicker provincePicker, cityPicker, areaPicker;
    private ArrayList<Province> provinceList = new ArrayList<>();
    /**
     * cityList.get(p) holds the cities of provinceList.get(p), and areaList.get(p).get(c) holds
     * the areas of that city, so raw picker values index all three lists directly.
     */
    private ArrayList<ArrayList<City>> cityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<Area>>> areaList = new ArrayList<>();
    private ProvinceList data;

    public static ChooseAreaDialog getInstance(ProvinceList data) {
        ChooseAreaDialog chooseAreaDialog = new ChooseAreaDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("provinceList", data);
        chooseAreaDialog.setArguments(bundle);
        return chooseAreaDialog;
    }

    public interface Listener {
        void chooseArea(Province province, City city, Area area);
    }

    /**
     * A host that does not implement Listener leaves listener null, and confirm then only closes
     * the dialog.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            this.listener = (Listener) context;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            data = bundle.getParcelable("provinceList");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Removes the dialog title bar; requestWindowFeature only takes effect before the dialog's
        // content is set, which is why it runs here rather than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_choose_area, container, false);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        provincePicker = view.findViewById(R.id.np_province);
        cityPicker = view.findViewById(R.id.np_city);
        areaPicker = view.findViewById(R.id.np_area);
        // Blocking descendant focus keeps the pickers' inner text fields from taking focus, so the
        // user scrolls values instead of typing them.
        provincePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        cityPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        areaPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        initListData(data);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        return view;
    }

    /**
     * Applied in onStart, once the dialog window exists, so the layout draws its own background
     * across the full screen width at the bottom.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    private void initListData(ProvinceList data) {
        // The cast only succeeds if getProvince returns an ArrayList at runtime, and data is null
        // when no arguments were set, which makes this line throw.
        provinceList = (ArrayList<Province>) data.getProvince();
        for (int i = 0; i < provinceList.size(); i++) {
            ArrayList<City> cityInList = new ArrayList<>();
            ArrayList<ArrayList<Area>> areaInList = new ArrayList<>();
            // Provinces or cities without children get an empty placeholder so the pickers stay aligned
            if (provinceList.get(i).getCity().size() == 0) {
                // The placeholders keep every city list and area list at one entry or more, so
                // setMaxValue(length - 1) never goes below 0; a province with no cities gets one
                // blank City and one blank Area, both pickers ranging 0..0.
                cityInList.add(new City());
                ArrayList<Area> areaZero = new ArrayList<>();
                areaZero.add(new Area());
                areaInList.add(areaZero);
            } else {
                for (int j = 0; j < provinceList.get(i).getCity().size(); j++) {
                    cityInList.add(provinceList.get(i).getCity().get(j));
                    ArrayList<Area> cityAreas = new ArrayList<>();
                    if (provinceList.get(i).getCity().get(j).getArea().size() == 0) {
                        cityAreas.add(new Area());
                        areaInList.add(cityAreas);
                    } else {
                        cityAreas.addAll(provinceList.get(i).getCity().get(j).getArea());
                        areaInList.add(cityAreas);
                    }
                }
            }
            cityList.add(cityInList);
            areaList.add(areaInList);
        }
        initProvince();
    }

    private void initProvince() {
        String[] province = new String[provinceList.size()];
        for (int i = 0; i < provinceList.size(); i++) {
            province[i] = provinceList.get(i).getName();
        }
        provincePicker.setMinValue(0);
        provincePicker.setMaxValue(province.length - 1);
        provincePicker.setDisplayedValues(province);
        cityPicker.setWrapSelectorWheel(false);
        showCityByProvince(0);
        // Each new province resets the city and area pickers to index 0.
        provincePicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            showCityByProvince(newVal);
        });
    }

    private void showCityByProvince(int provincePosition) {
        List<City> cityInList = cityList.get(provincePosition);
        String[] city = new String[cityInList.size()];
        for (int i = 0; i < cityInList.size(); i++) {
            city[i] = cityInList.get(i).getName();
        }
        // Clearing the displayed names first keeps the picker from applying the new range to the
        // old array: going from a province with 3 cities to one with 10, setMaxValue(9) would
        // otherwise run while only 3 names are set.
        cityPicker.setDisplayedValues(null);
        cityPicker.setMinValue(0);
        cityPicker.setMaxValue(city.length - 1);
        cityPicker.setDisplayedValues(city);
        cityPicker.setValue(0);
        // Set after the range because changing min or max recomputes wrapping on NumberPicker.
        cityPicker.setWrapSelectorWheel(false);
        showAreaByCity(provincePosition, 0);
        // The lambda captures provincePosition, and each call replaces the previous listener, so
        // area lookups always use the province currently shown.
        cityPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            showAreaByCity(provincePosition, newVal);
        });
    }

    private void showAreaByCity(int provincePosition, int cityPosition) {
        List<Area> areaInList = areaList.get(provincePosition).get(cityPosition);
        String[] area = new String[areaInList.size()];
        for (int j = 0; j < areaInList.size(); j++) {
            area[j] = areaInList.get(j).getName();
        }
        areaPicker.setDisplayedValues(null);
        areaPicker.setMinValue(0);
        areaPicker.setMaxValue(area.length - 1);
        areaPicker.setDisplayedValues(area);
        areaPicker.setValue(0);
        areaPicker.setWrapSelectorWheel(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    // These values are valid indexes because each picker's range was built from
                    // the same lists they index.
                    int provincePosition = provincePicker.getValue();
                    int cityPosition = cityPicker.getValue();
                    int areaPosition = areaPicker.getValue();
                    Province province = provinceList.get(provincePosition);
                    City city = cityList.get(provincePosition).get(cityPosition);
                    // When the province or city had no children, the placeholder City or Area
                    // built in initListData is what reaches the listener.
                    Area area = areaList.get(provincePosition).get(cityPosition).get(areaPosition);
                    listener.chooseArea(province, city, area);
                }
                break;
            case R.id.tv_cancel:
                break;
            default:
                break;
        }
        // Runs for confirm, cancel and any other id, so every click closes the dialog.
        dismiss();
    }
}

/*
 * Callbacks for the add or edit address screen: the area list for the picker, the result of
 * saving, and an existing address to edit.
 */
package com.veldeza.trunkbox.mvp.view;

import com.veldeza.trunkbox.mvp.model.address.AddressDetailBean;
import com.veldeza.trunkbox.mvp.model.address.ProvinceList;

/**
 * Add or edit one address.
 */
public interface AddAddsView {

    /**
     * Gives the area tree the picker needs before the user can choose a province, city and area.
     */
    void getAreaListSuccess(ProvinceList bean);
    void addAddsSuccess();
    void getAddsDetailSuccess(AddressDetailBean bean);
}

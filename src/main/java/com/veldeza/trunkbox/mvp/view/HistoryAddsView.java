package com.veldeza.trunkbox.mvp.view;

import com.veldeza.trunkbox.mvp.model.address.HistoryAddsBean;
import com.veldeza.trunkbox.mvp.model.address.ProvinceList;

import java.util.List;

/**
 * Receiver addresses: history, and a new one.
 */
public interface HistoryAddsView {

    /**
     * Callbacks for receiver addresses: the history list, the area tree for a new address, and the
     * result of saving it.
     */
    void getHistoryAdds(List<HistoryAddsBean> list);
    /**
     * Gives the area tree for the picker used when entering a new receiver.
     */
    void getAreaListSuccess(ProvinceList bean);
    void addAddsSuccess();
}

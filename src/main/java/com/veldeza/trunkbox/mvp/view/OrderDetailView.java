/*
 * Single callback that hands the loaded OrderDetailBean to the detail screen.
 */
package com.veldeza.trunkbox.mvp.view;

import com.veldeza.trunkbox.mvp.model.OrderDetailBean;

/**
 * One order's detail.
 */
public interface OrderDetailView {

    void getOrderDetailSuccess(OrderDetailBean data);
}

/*
 * Callbacks for the cancel screen: first the reasons to choose from, then word that the cancel
 * went through.
 */
package com.veldeza.trunkbox.mvp.view;

import com.veldeza.trunkbox.mvp.model.OrderCancelReasonBean;

import java.util.List;

/**
 * Cancelling an order.
 */
public interface OrderCancelView {

    void getOrderCancelReasonSuccess(List<OrderCancelReasonBean> list);
    void cancelOrderSuccess();
}

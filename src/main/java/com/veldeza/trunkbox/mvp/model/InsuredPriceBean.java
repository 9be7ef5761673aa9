/*
 * Lists the goods-value choices for insured delivery, each pairing an id with a price string as
 * the server sends it.
 */
package com.veldeza.trunkbox.mvp.model;

import java.util.List;

/**
 * The goods values offered for insured delivery.
 */
public class InsuredPriceBean {

    /**
     * Nothing here assigns it and there is no setter, so it stays null unless the answer fills it.
     */
    private List<PriceBean> price;

    public List<PriceBean> getPrice() {
        return price;
    }

    public static class PriceBean {

        private String id;
        private String price;//物品价值

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }
    }
}

package com.veldeza.trunkbox.mvp.model.address;

/**
 * A receiver address used before: the same fields as the default address.
 */
public class HistoryAddsBean extends DefaultAddressDetailBean {
}

package com.veldeza.trunkbox.mvp.model;

/**
 * The created order; the caller reads nothing from it.
 */
public class CreateOrderBean {
}

/*
 * Holds an origin price and a settle price as doubles; StyleSample.price uses this type.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class PriceData extends CommonData {

    public double origin_price;
    public double settle_price;

    public PriceData() {

    }

}

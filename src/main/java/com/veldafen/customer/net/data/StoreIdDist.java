/*
 * Pairs a store id with a double distance.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class StoreIdDist extends CommonData {

    public long id;
    public double dist;

    public StoreIdDist() {
    }

}

/*
 * Holds a longitude and latitude pair as doubles.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class Location extends CommonData {

    public double lng;
    public double lat;

    public Location() {

    }

}

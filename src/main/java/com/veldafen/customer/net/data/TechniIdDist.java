/*
 * Pairs a technician id with a double distance.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class TechniIdDist extends CommonData {

    public long id;
    public double dist;

    public TechniIdDist() {
    }

}

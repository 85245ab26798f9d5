/*
 * Declares no fields and adds only a no-argument constructor to CommonData.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class PriceInfo extends CommonData {



    public PriceInfo() {

    }

}

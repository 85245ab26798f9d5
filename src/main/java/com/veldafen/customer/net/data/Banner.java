/*
 * Holds a banner's image URL and a direction string as plain public fields.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class Banner extends CommonData {

    public String direction;
    public String imageUrl;

    public Banner() {

    }

}

/*
 * Holds an item name and an image URL as strings.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class SubCategory extends CommonData {

    public String itemName;
    public String imageUrl;


    public SubCategory() {

    }

}

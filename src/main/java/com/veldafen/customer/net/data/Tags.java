/*
 * Wraps a single list of String values under the field Data.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.List;

public class Tags extends CommonData {

    public List<String> Data;


    public Tags() {

    }

}

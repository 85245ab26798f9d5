/*
 * Wraps a list of uploaded picture strings under the field Data.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.List;

public class UpPics extends CommonData {

    public List<String> Data;

    public UpPics() {

    }

}

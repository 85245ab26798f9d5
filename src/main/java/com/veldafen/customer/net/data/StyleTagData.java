/*
 * Wraps a single list of Integer values under the field Data.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.List;

public class StyleTagData extends CommonData {

    public List<Integer> Data;

    public StyleTagData() {

    }

}

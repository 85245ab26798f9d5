/*
 * Wraps a single list of Long values under the field Data.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.List;

public class LikeSth extends CommonData {

    public List<Long> Data;


    public LikeSth() {

    }

}

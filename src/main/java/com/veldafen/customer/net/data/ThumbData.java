package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.List;

/**
 * Single-list wrapper of String values; StyleSample.thumb uses it.
 */
public class ThumbData extends CommonData {

    public List<String> Data;

    public ThumbData() {

    }

}

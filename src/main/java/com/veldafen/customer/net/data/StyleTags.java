/*
 * Wraps, under Data, the Integer list that StyleSample.style_tags carries.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.List;

public class StyleTags extends CommonData {

    public List<Integer> Data;


    public StyleTags() {

    }

}

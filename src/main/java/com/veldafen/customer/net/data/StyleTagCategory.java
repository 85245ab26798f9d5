/*
 * A named tag category that holds StyleTagItem entries; StyleTagTab lists these categories.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.List;

public class StyleTagCategory extends CommonData {


    public long id;
    public String tagName;
    public List<StyleTagItem> list;

    public StyleTagCategory() {

    }

}

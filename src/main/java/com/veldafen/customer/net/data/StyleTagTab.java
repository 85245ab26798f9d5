/*
 * Top level of a tag tree: a named tab that holds StyleTagCategory entries, which in turn hold
 * items.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.List;

public class StyleTagTab extends CommonData {

    public long id;
    public String tagName;
    public List<StyleTagCategory> list;

    public StyleTagTab() {

    }

}

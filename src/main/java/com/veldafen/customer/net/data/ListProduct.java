/*
 * Wraps a list of Long values in Data; it extends only Object.
 */
package com.veldafen.customer.net.data;

import java.util.List;

public class ListProduct {

    public List<Long> Data;
    public ListProduct() {

    }

}

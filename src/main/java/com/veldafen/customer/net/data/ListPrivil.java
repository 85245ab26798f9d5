/*
 * Wraps a package-private list of Long values under the field Data.
 */
package com.veldafen.customer.net.data;

import java.util.List;

public class ListPrivil {

    List<Long> Data;
    public ListPrivil() {

    }

}

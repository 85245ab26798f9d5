/*
 * Lists product prices in two groups: base services with long origin and settle amounts, and named
 * added-service groups that each hold AddedServiceProduct items.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.ArrayList;
import java.util.List;

public class ProdPrice extends CommonData {

    public List<BaseService> base;
    public List<AddedService> ser;

    public ProdPrice() {

    }

    /**
     * Non-static inner class, as is BaseService, so each instance needs an enclosing ProdPrice.
     */
    public class AddedService extends CommonData {

        public String name;
        public ArrayList<AddedServiceProduct> pro;

        public AddedService() {
        }

    }

    public class BaseService extends CommonData {

        public long id;
        public String name;
        public long origin;
        public long settle;
        public int type;

        public BaseService() {
        }

    }

}

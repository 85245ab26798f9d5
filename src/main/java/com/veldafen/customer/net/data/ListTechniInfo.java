/*
 * One row of a technician list: id, name, thumbnail, store name, double prices, star level, work
 * age, order count, distance and a classifer string.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class ListTechniInfo extends CommonData {
    public long id;
    public String name;
    public String thumb;
    public String store_name;
    public double origin_price;
    public double settle_price;
    public double star_level;
    public double work_age;
    public long order_num;
    public double dist;
    public String classifer;

    public ListTechniInfo() {
    }

}

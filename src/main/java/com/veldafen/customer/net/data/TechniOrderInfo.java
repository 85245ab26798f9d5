/*
 * An order as listed for a technician: price, a single serve_type string, order number, times,
 * customer name and mobile, pictures, int status and style.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.ArrayList;

public class TechniOrderInfo extends CommonData {


    public long total_price;
    public String serve_type;
    public String order_no;
    public String create_time;
    public String serv_time;
    public String user_name;
    public String mobile;
    public ArrayList<String> effect_pics;
    public int status;
    public long style_id;
    public String cover;

    public TechniOrderInfo() {

    }

}

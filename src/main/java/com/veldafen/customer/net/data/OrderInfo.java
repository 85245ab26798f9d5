/*
 * Holds one order's technician, store, customer, pricing, style and discount data, and turns a
 * status code into a display label. The ORDER_STATUS_* constants feed two switch helpers, one for
 * each view, and the helpers group the codes differently, so the same status can read differently
 * in each view.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.ArrayList;
import java.util.List;

public class OrderInfo extends CommonData {

    /**
     * ORDER_STATUS_ALL and ORDER_STATUS_LIST_CANCELED are negative, and neither switch lists them,
     * so both helpers return the default label for them.
     */
    public static final int ORDER_STATUS_ALL = -1;
    public static final int ORDER_STATUS_LIST_CANCELED = -2;
    public static final int ORDER_STATUS_INIT = 0;
    public static final int ORDER_STATUS_PAYED = 1;
    public static final int ORDER_STATUS_CONFIRMD = 2;
    /**
     * No constant uses 3 or 11, so those codes fall to the default label in both helpers.
     */
    public static final int ORDER_STATUS_SERVED = 4;
    public static final int ORDER_STATUS_APPRAISE = 5;
    public static final int ORDER_STATUS_CANNEL_AGENT = 6;
    public static final int ORDER_STATUS_CANNEL_USER = 7;
    public static final int ORDER_STATUS_REFUND_APPLY = 8;
    public static final int ORDER_STATUS_REFUND_PASS = 9;
    public static final int ORDER_STATUS_CANCELED = 10;
    public static final int ORDER_STATUS_PAY_OVERDUE = 12;
    public static final int ORDER_STATUS_BUS_CANCELED = 13;


    public static final int STORE_OFFLINE = 2;
    public static final int STORE_ONLINE = 1;


    /**
     * Narrows status to int before switching, so only the low 32 bits count. For example,
     * 4294967297L becomes 1 and yields the ORDER_STATUS_PAYED label.
     */
    public static String getStatusString(long status) {
        String string;
        switch ((int) status) {
            case ORDER_STATUS_INIT:
                string = "待付款";
                break;
            case ORDER_STATUS_PAYED:
                string = "待确认";
                break;
            case ORDER_STATUS_CONFIRMD:
                string = "待体验";
                break;
            case ORDER_STATUS_SERVED:
                string = "待评价";
                break;
            case ORDER_STATUS_APPRAISE:
                string = "已完成";
                break;
            // Four codes, including the refund application, share one canceled label in the
            // customer view, while ORDER_STATUS_REFUND_PASS gets its own label.
            case ORDER_STATUS_CANNEL_AGENT:
            case ORDER_STATUS_CANNEL_USER:
            case ORDER_STATUS_REFUND_APPLY:
            case ORDER_STATUS_CANCELED:
                string = "已取消";
                break;
            case ORDER_STATUS_REFUND_PASS:
                string = "已退款";
                break;
            case ORDER_STATUS_PAY_OVERDUE:
                string = "支付过期";
                break;
            case ORDER_STATUS_BUS_CANCELED:
                string = "未接单";
                break;
            default:
                string = "未知";
        }
        return string;
    }

    /**
     * Technician-side counterpart of getStatusString, with the same narrowing to int. It has no
     * case for ORDER_STATUS_INIT, so an order with status 0 gets the default label here but the
     * first label in getStatusString.
     */
    public static String getTechniStatusString(long status) {
        String string;
        switch ((int) status) {
            case ORDER_STATUS_PAYED:
                string = "待接单";
                break;
            case ORDER_STATUS_CONFIRMD:
                string = "待体验";
                break;
            // SERVED and APPRAISE collapse into one finished label here, while getStatusString
            // keeps them apart.
            case ORDER_STATUS_SERVED:
            case ORDER_STATUS_APPRAISE:
                string = "已完成";
                break;
            case ORDER_STATUS_CANNEL_AGENT:
            case ORDER_STATUS_CANNEL_USER:
            case ORDER_STATUS_REFUND_APPLY:
            // Unlike the customer view, ORDER_STATUS_REFUND_PASS joins the canceled group here.
            case ORDER_STATUS_REFUND_PASS:
            case ORDER_STATUS_CANCELED:
                string = "已取消";
                break;
            case ORDER_STATUS_PAY_OVERDUE:
                string = "支付过期";
                break;
            case ORDER_STATUS_BUS_CANCELED:
                string = "未接单";
                break;
            default:
                string = "未知";
        }
        return string;
    }

    public long techni_id;
    public String techni_name;
    public String techni_avatar;
    public float techni_star;
    public long store_id;
    public String store_name;
    public String store_thumb;
    public String work_age;
    public String store_address;
    public String store_tels;
    public long order_num;
    public String order_no;
    public long total_price;
    public String create_time;
    public String serv_time;
    public String surname;
    public String mobile;
    public int sex;
    public List<String> serve_type;
    public ArrayList<String> effect_pics;
    public int status;
    public long count;
    public long style_id;
    public long original_price;
    public long payed_cash;
    public long payed_balance;
    public OrderStyle style;
    public int storeOnline;
    public List<String> discount;


    public OrderInfo() {

    }

    /**
     * Non-static inner class, so constructing one needs an enclosing OrderInfo instance.
     */
    public class OrderStyle extends CommonData {

        public String cover;
        public String title;
        public String context;
        public long id;
    }

}

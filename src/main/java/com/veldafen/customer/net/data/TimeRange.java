/*
 * One date with a list of long slot codes: Date is a string, and the five static constants name
 * such codes from 0 to 4.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.List;

public class TimeRange extends CommonData {

    public static long FREE = 0L;
    public static long ORDERED = 1L;
    public static long REST = 2L;
    public static long ORDER_OFFLINE = 3L;
    public static long CLOSE = 4L;

    public String Date;
    public List<Long> TimeSlot;

    public TimeRange() {

    }

}

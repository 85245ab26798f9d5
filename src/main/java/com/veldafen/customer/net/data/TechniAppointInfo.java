/*
 * Combines a FixFree integer list with per-date TimeRange slot lists.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.List;

public class TechniAppointInfo extends CommonData {

    public FixFree fix_free;
    public List<TimeRange> time_range;

    public TechniAppointInfo() {

    }

}

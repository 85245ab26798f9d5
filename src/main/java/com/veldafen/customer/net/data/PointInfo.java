package com.veldafen.customer.net.data;

import unnamed.BaseData;

/**
 * Current point total.
 */
public class PointInfo extends BaseData {
    public long score;
}

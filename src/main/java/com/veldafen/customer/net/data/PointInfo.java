/*
 * Response carrying a point total as a long score.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class PointInfo extends CommonData {
    public long score;
}

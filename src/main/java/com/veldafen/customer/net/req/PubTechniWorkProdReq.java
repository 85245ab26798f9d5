/*
 * Bundles Cover, ChargeType, Title, context, StyleTags ids, a Thumb array and two double prices,
 * and assigns no method.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class PubTechniWorkProdReq extends CommonReq {
    public String Cover;//封面
    public int ChargeType;
    public String Title;//标题
    public String context;//描述
    public int[] StyleTags;//风格标签
    public String[] Thumb;//缩略图
    public double OriginPrice;//原价
    public double SettlePrice;//结算价
}

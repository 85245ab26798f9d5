/*
 * Extends CommonRes with a single ProdPrice object, not a List, in its data field.
 */
package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.ProdPrice;
import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 查看商品价格集合
 */

public class FetchProdPriceSetRes extends CommonRes {

    public ProdPrice data; //	商品档位价格集合
}

package com.veldafen.customer.net.res;

import com.veldafen.frame.net.res.CommonRes;

/**
 * Description: 校验收藏门店
 */

public class CheckLikeStoreRes extends CommonRes {

    /**
     * Kept as a long flag rather than a boolean; compare it against 1 for the followed state.
     */
    public long like;//	number	0:未关注 1:已关注

}

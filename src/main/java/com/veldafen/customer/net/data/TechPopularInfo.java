/*
 * Holds only an id, an avatar string and a nick name.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class TechPopularInfo extends CommonData {

    public long id;
    public String avatar;
    public String nickName;

    public TechPopularInfo() {

    }

}

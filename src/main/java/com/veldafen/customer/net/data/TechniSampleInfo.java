/*
 * Holds a technician's nick name, avatar, id and level code, and has no explicit constructor.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class TechniSampleInfo extends CommonData {

    /**
     * Four level codes from 0 to 3, stored as long like techni_level.
     */
    public static final long TECHNI_LEVEL_CHIJI = 0L;
    public static final long TECHNI_LEVEL_ZHONGJI = 1L;
    public static final long TECHNI_LEVEL_GAOJI = 2L;
    public static final long TECHNI_LEVEL_ZONGJIAN = 3L;

    public String nick_name;
    public String avatar;
    public long techni_id;
    public long techni_level;
}

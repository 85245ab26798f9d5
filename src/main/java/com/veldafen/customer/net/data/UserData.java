/*
 * Holds a user's profile, type, balance and linked technician fields, and has no explicit
 * constructor.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class UserData extends CommonData {

    /**
     * The sex codes 0 to 2 and the user type codes 0 to 3 are long, while the sex and userType
     * fields are int, so comparing a field with a constant widens the int.
     */
    public static final long SEX_MALE = 1;
    public static final long SEX_FEMALE = 2;
    public static final long SEX_OTHER = 0;
    public static final long USER_TYPR_CUSTOMER = 0;
    public static final long USER_TYPR_TECHNICIAN = 1;
    public static final long USER_TYPR_STORE = 2;
    public static final long USER_TYPR_BRAND = 3;

    public String avatar;
    public String nickName;
    public String mobile;
    public int sex;
    public long id;
    public int userType;
    public long balance;

    public String techUserNickName;
    public String techUserAvatar;
    public long techUserId;

}

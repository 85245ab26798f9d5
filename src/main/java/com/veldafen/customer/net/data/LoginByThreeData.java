package com.veldafen.customer.net.data;

/**
 * Unlike the other response types, this does not extend CommonData.
 */
public class LoginByThreeData {
    public String token;
    public boolean ifSetMobile;
    public String openid;
}

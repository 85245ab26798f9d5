package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

import java.util.List;

/**
 * skill and thumb are JSON array texts (only plain fields are sent); work_age is sent as a String.
 */
public class TechniDetailUpdReq extends CommonReq {
    public String work_age;
    public String skill;
    public String thumb;
    public String introduce;
    public String nick_name;
    public String avatar;
    public int sex;

    public TechniDetailUpdReq(){
        method = "user/TechniDetailUpd";
    }
}

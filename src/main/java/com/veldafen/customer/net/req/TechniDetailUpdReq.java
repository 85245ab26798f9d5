package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

import java.util.List;

/**
 * skill holds boxed Long values, while work_age is sent as a String.
 */
public class TechniDetailUpdReq extends CommonReq {
    public String work_age;
    public List<Long> skill;
    public String thumb;
    public String introduce;
    public String nick_name;
    public String avatar;
    public int sex;

    public TechniDetailUpdReq(){
        method = "user/TechniDetailUpd";
    }
}

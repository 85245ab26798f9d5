/*
 * Carries four aspect scores, a total, text, an orderNo and an upPics string; the constructor sets
 * the inherited method to judge/AddJudge.
 */
package com.veldafen.customer.net.req;

import com.veldafen.frame.net.req.CommonReq;

public class AddJudgeReq extends CommonReq {
    public int techniScore;
    public int envScore;
    public int faceScore;
    public int SerScore;
    public int totalScore;
    public String context;
    public String orderNo;
    public String upPics;

    public AddJudgeReq(){
        method = "judge/AddJudge";
    }
}

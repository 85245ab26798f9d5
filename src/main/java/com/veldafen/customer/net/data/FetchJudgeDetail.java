/*
 * Holds one judge record: an id, a total score with four separate int scores, text, a count, a
 * creation time string and uploaded picture strings.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.List;

public class FetchJudgeDetail extends CommonData {

    public long id;
    public int totalScore;
    public int face_score;
    public int serv_score;
    public int techni_score;
    public int env_score;
    public String context;
    public int count;
    public String createTime;
    public List<String> up_pics;

    public FetchJudgeDetail() {

    }

}

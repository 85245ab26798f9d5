/*
 * Holds a technician's profile, store, score, location and skill data, plus two static helpers for
 * showing skills. getSkillText turns a skill code into a label, and getSkillBgColor picks a
 * background color.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.List;
import java.util.Random;

public class TechnicianInfo extends CommonData {

    /**
     * Seven opaque ARGB colors. The helper picks among whatever entries this array holds, so
     * adding or removing a color needs no other edit.
     */
    private static int[] skillBgColors = new int[]{0xff63b7ec, 0xff86d869, 0xffa37fda, 0xffdb71bc, 0xffe5be6b,
            0xfff1855b, 0xffed6485};

    /**
     * Creates a new Random on each call and returns a uniform pick from the array. The same skill
     * can therefore get a different color on each call, and two calls may return the same color.
     */
    public static int getSkillBgColor() {
        return skillBgColors[new Random().nextInt(skillBgColors.length)];
    }

    /**
     * Cases 0 to 15 match the Skill constants one to one; any other int, including a negative one,
     * yields the default label. Long codes from the skill list must be cast to int first.
     */
    public static String getSkillText(int type) {
        String string;
        switch (type) {
            case 0:
                string = "男发";
                break;
            case 1:
                string = "女发";
                break;
            case 2:
                string = "童发";
                break;
            case 3:
                string = "烫发";
                break;
            case 4:
                string = "染发";
                break;
            case 5:
                string = "日韩";
                break;
            case 6:
                string = "欧美";
                break;
            case 7:
                string = "造型";
                break;
            case 8:
                string = "短发";
                break;
            case 9:
                string = "中发";
                break;
            case 10:
                string = "长发";
                break;
            case 11:
                string = "卷发";
                break;
            case 12:
                string = "编发";
                break;
            case 13:
                string = "盘发";
                break;
            case 14:
                string = "接发";
                break;
            case 15:
                string = "直发";
                break;
            default:
                string = "未知";
        }
        return string;
    }

    public long id;
    public String nickName;
    public long storeId;
    public String name;
    public String rankDesc;
    public long judgeCount;
    public long orderNum;
    public String avatar;
    public long commentNum;
    public long dist;
    public long fansCount;
    public String faceScore;
    public List<String> thumb;
    public String techniScore;
    public String workAge;
    /**
     * location is a String array, as it is in StoreInfo.
     */
    public String[] location;
    public long xjcSettlePrice;
    public long xjcOrginPrice;
    public String serviceScore;
    public String introduce;
    public String storeName;
    public int sex;
    public float star;
    public int online;
    public String tels;
    public String address;
    public float storeStar;
    public String storePosition;
    public String rank;
    public int otherStore;
    public String mobile;
    public int propCount;
    /** Hair-type skill codes, as Skill. */
    public List<Long> skill;

    public TechnicianInfo() {

    }

}

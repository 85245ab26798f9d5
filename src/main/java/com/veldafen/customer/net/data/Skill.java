/*
 * Defines sixteen skill codes and wraps a list of them under Data.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

import java.util.List;

public class Skill extends CommonData {

    /**
     * Codes run from 0 to 15 without gaps and match the case labels of
     * TechnicianInfo.getSkillText, which turns each code into its label; any other value gets the
     * default label there. getSkillText takes an int, so these long codes need a cast first.
     */
    public static final long NANFA = 0L;
    public static final long NUFA = 1L;
    public static final long TONGFA = 2L;
    public static final long TANGFA = 3L;
    public static final long RANFA = 4L;
    public static final long RIHAN = 5L;
    public static final long OUMEI = 6L;
    public static final long ZAOXING = 7L;
    public static final long DUANFA = 8L;
    public static final long ZHONGFA = 9L;
    public static final long CHANGFA = 10L;
    public static final long JUANFA = 11L;
    public static final long BIANFA = 12L;
    public static final long PANFA = 13L;
    public static final long JIEFA = 14L;
    public static final long ZHIFA = 15L;


    public List<Long> Data;
    public Skill() {

    }

}

/*
 * Submission record for an activity, with review text, times and status; postId is a boxed Long,
 * so it stays null when absent.
 */
package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

public class MyCameUpActivitesItem extends CommonData {
    public int id;
    public String name;
    public String thumb;
    public String createTime;
    public int status;
    public String verifyContent;
    public Long postId;
    public int fId;
    public String availableTime;
    public int isDelete;
}

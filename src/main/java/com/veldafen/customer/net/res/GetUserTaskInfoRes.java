package com.veldafen.customer.net.res;

import com.veldafen.customer.net.data.UserTaskInfoList;

import unnamed.BaseRes;

public class GetUserTaskInfoRes extends BaseRes {

    /**
     * Task info arrives wrapped in one UserTaskInfoList object.
     */
    public UserTaskInfoList data;
}

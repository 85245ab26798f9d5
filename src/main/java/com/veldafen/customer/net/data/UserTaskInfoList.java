package com.veldafen.customer.net.data;

import java.util.List;

import unnamed.BaseData;

/**
 * User task list; taskInfo may be null.
 */
public class UserTaskInfoList extends BaseData{
    public List<UserTaskInfo> taskInfo;
}

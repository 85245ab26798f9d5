/*
 * Response wrapping the list of UserTaskInfo tasks.
 */
package com.veldafen.customer.net.data;

import java.util.List;

import com.veldafen.frame.net.data.CommonData;

public class UserTaskInfoList extends CommonData{
    public List<UserTaskInfo> taskInfo;
}

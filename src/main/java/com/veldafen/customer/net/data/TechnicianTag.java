package com.veldafen.customer.net.data;

import com.veldafen.frame.net.data.CommonData;

/**
 * Element of TechTagsListRes.data and TechniIntoduction.tags; nothing reads its fields yet.
 */
public class TechnicianTag extends CommonData {
}

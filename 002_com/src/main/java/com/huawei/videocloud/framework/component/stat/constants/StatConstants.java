package com.huawei.videocloud.framework.component.stat.constants;

/**
 * stat related constants
 */
public class StatConstants {

    /**
     * report edata's app_id
     */
    public static final String EDATA_REPORT_APP_IT = "video";
}

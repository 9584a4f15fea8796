package com.selnozo.grw_e.webservices;

/**
 * 上报版本信息（POST，参数在 RequestParams 里）
 */
public class AppEditionRequest extends AppApiRequest {
}

package com.selnozo.grw_e.webservices;

/**
 * 保存面试模版（POST，参数在 RequestParams 里）
 */
public class AppInvitationSaveTemplateRequest extends AppApiRequest {
}

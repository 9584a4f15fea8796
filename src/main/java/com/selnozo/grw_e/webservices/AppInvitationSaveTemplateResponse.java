package com.selnozo.grw_e.webservices;

/**
 * 保存面试模版，无返回数据
 */
public class AppInvitationSaveTemplateResponse extends AppApiResponse {
}

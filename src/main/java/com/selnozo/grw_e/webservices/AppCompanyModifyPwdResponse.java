package com.selnozo.grw_e.webservices;

/**
 * 企业修改密码，无返回数据
 */
public class AppCompanyModifyPwdResponse extends AppApiResponse {
}

package com.selnozo.grw_e.webservices;

/**
 * 验证手机号，无返回数据（成功即已注册）
 */
public class AppCheckMobileResponse extends AppApiResponse {
}

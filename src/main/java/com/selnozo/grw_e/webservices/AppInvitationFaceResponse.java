package com.selnozo.grw_e.webservices;

/**
 * 邀请面试，无返回数据
 */
public class AppInvitationFaceResponse extends AppApiResponse {
}

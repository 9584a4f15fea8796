/*
 * Version info: edition, value and url strings.
 */
package com.selnozo.grw_e.mode;

public class AppVersion extends AppBean {
	private static final long serialVersionUID = 1L;

	public String edition;
	public String value;
	public String url;

}

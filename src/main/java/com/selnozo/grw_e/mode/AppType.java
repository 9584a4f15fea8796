/*
 * Plain type/value pair that does not extend AppBean.
 */
package com.selnozo.grw_e.mode;

public class AppType {
	public String type;
	public String value;
}

/*
 * Image entry with an id and either a resource icon or a path string. Each constructor leaves the
 * other field at its default.
 */
package com.selnozo.grw_e.mode;

public class AppImagePath extends AppBean {
	private static final long serialVersionUID = 1L;
	public String id;
	public String path;
	public int icon;
	public AppImagePath(String id, int icon) {
		super();
		this.id = id;
		this.icon = icon;
	}
	public AppImagePath(String id, String path) {
		super();
		this.id = id;
		this.path = path;
	}
}

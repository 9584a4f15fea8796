/*
 * Editable position-type entry. Each constructor fills a different subset of the name, detail id,
 * string id and integer type, and leaves the rest at their defaults.
 */
package com.selnozo.grw_e.mode;

/**
 * @ClassName: AppCategory 
 * @Description: 编辑职位类型
 */
public class AppCategory extends AppBean {

	private static final long serialVersionUID = 1L;
	public int TypeS;//新版职位类型
	public String ItemName;
	public String ItemDetailsId;
	public String id;

	public AppCategory(String ItemDetailsId, String ItemName, String id) {
		super();
		this.ItemDetailsId = ItemDetailsId;
		this.id = id;
		this.ItemName = ItemName;
	}

	public AppCategory(String ItemName, String id) {
		super();
		this.ItemName = ItemName;
		this.id = id;
	}
	
	/**
	 * The integer argument goes into TypeS, not into the string id, which stays null.
	 */
	public AppCategory(int id, String ItemName) {
		super();
		this.TypeS = id;
		this.ItemName = ItemName;
	}

}

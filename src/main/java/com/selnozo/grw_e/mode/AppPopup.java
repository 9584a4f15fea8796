/*
 * Popup menu item that can nest child items through popups to form a tree. The constructors set
 * different subsets of the fields, and any field they skip stays null or false.
 */
package com.selnozo.grw_e.mode;

import java.util.List;

public class AppPopup extends AppBean {
	private static final long serialVersionUID = 1L;
	public String id;
	public String name;
	public boolean isSection;
   public List<AppPopup>   popups;
public AppPopup( String name) {
	super();
	this.name = name;
}
public AppPopup( List<AppPopup> popups,String name,String id) {
	super();
	this.popups = popups;
	this.name = name;
	this.id=id;
}


public AppPopup(String name,String Id) {
	super();
	this.name = name;
	this.id=Id;
}
public AppPopup(String id,String name, boolean isSection) {
	super();
	this.id = id;
	this.name = name;
	this.isSection = isSection;
}

}

/*
 * Lets a dropdown content view be told when it is shown or hidden.
 */
package com.selnozo.grw_e.views.ExpandTabView;

public interface ViewBaseAction
{
	public void show();

	public void hide();
}

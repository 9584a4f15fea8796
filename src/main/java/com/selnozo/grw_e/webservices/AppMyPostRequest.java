/*
 * Paged request filtered by the comID and type strings.
 */
package com.selnozo.grw_e.webservices;

public class AppMyPostRequest extends AppApiRequest 
{
	public String comID;
	public int totalCount;
	public int pageNum;
	public String type;

	public String getObjectKey() 
	{
		// Appends both filters: comID "7" and type "2" add "_comID_7_type_2", and a null field
		// appears as "null".
		return super.getObjectKey() + "_comID_" + comID + "_type_" + type;
	}
}

/*
 * Response with an ArrayList of MySalary in Data plus a single ComName string.
 */
package com.selnozo.grw_e.webservices;

import com.selnozo.grw_e.mode.MySalary;

import java.util.ArrayList;

public class AppMySalaryResponse extends AppApiResponse
{
	public ArrayList<MySalary> Data;
	public String ComName;
}

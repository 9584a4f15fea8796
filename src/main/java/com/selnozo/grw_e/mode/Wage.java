/*
 * One salary line item pairing a wage name with an amount string.
 */
package com.selnozo.grw_e.mode;

public class Wage {
	public String WageName;
	public String Moneys;
}

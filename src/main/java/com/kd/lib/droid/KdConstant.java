/*
 * Reads the device API level once, when the class loads, and exposes flags that are true when the
 * device runs at least the named Android release. Callers can then branch on platform features
 * without comparing numbers themselves.
 */
package com.kd.lib.droid;

import android.os.Build;

public final class KdConstant
{
	private static final int MIN_SDK = 9;
	
	public static final int VERSION_2 = Build.VERSION.SDK_INT;
	/**
	 * The flags are cumulative, so on a KitKat device every flag below this one is also true.
	 */
	public static final boolean KITKAT = VERSION_2 >= Build.VERSION_CODES.KITKAT;	
	public static final boolean JELLY_BEAN_MR2 = VERSION_2 >= Build.VERSION_CODES.JELLY_BEAN_MR2;
	public static final boolean JELLY_BEAN_MR1 = VERSION_2 >= Build.VERSION_CODES.JELLY_BEAN_MR1;	  
	public static final boolean ICE_CREAM_SANDWICH_MR1 = VERSION_2 >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
	public static final boolean ICE_CREAM_SANDWICH = VERSION_2 >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	public static final boolean HONEYCOMB_MR2 = VERSION_2 >= Build.VERSION_CODES.HONEYCOMB_MR2;
	public static final boolean HONEYCOMB_MR1 = VERSION_2 >= Build.VERSION_CODES.HONEYCOMB_MR1;
	public static final boolean HONEYCOMB = VERSION_2 >= Build.VERSION_CODES.HONEYCOMB;
}

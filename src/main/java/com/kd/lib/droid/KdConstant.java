package com.kd.lib.droid;

import android.os.Build;

public final class KdConstant
{
	private static final int MIN_SDK = 9;
	
	/**
	 * Read once at class load. Each flag is true at its API level and above, e.g. on 17
	 * JELLY_BEAN_MR1 down to HONEYCOMB are true, KITKAT and JELLY_BEAN_MR2 false.
	 */
	public static final int VERSION_2 = Build.VERSION.SDK_INT;
	public static final boolean KITKAT = VERSION_2 >= 19;	
	public static final boolean JELLY_BEAN_MR2 = VERSION_2 >= 18;
	public static final boolean JELLY_BEAN_MR1 = VERSION_2 >= 17;	  
	public static final boolean ICE_CREAM_SANDWICH_MR1 = VERSION_2 >= 15;
	public static final boolean ICE_CREAM_SANDWICH = VERSION_2 >= 14;
	public static final boolean HONEYCOMB_MR2 = VERSION_2 >= 13;
	public static final boolean HONEYCOMB_MR1 = VERSION_2 >= 12;
	public static final boolean HONEYCOMB = VERSION_2 >= 11;
}

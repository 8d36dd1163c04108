/*
 * Holds custom permission and permission-group name strings, nested the way Android's generated
 * Manifest class is.
 */
package com.kd.lib.droid;

public final class Manifest
{
	public static final class permission 
	{
		/**
		 * Accessing internal applications.
		 */
		public static final String INTERNAL = "com.kd.permission.INTERNAL";
	}
	public static final class permission_group 
	{
		public static final String INTERNAL = "com.kd.permission.group.INTERNAL";
	}
}

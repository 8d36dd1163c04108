/*
 * Stores the running Application, its Resources and screen density in static fields when onCreate
 * runs, so static helpers can reach a Context, assets, resources, locale switching and dp/pixel
 * conversion without one being passed in. Every static getter depends on onCreate having run
 * first. Before that they return null, and density is zero.
 */
package com.kd.lib.droid;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

public abstract class AbstractApp extends Application
{
	private static AbstractApp context;
	private static Resources res;
	private static int densityDpi;

	@Override
	public void onCreate()
	{
		super.onCreate();
		context = this;
		res = getResources();

		DisplayMetrics displayMetrics = res.getDisplayMetrics();
		
		densityDpi = displayMetrics.densityDpi;
	}
	
	public abstract String getTrackingId();
	
	@Override
	public void onTerminate()
	{
		super.onTerminate();
		// After this, getContext and getAbstractInstance return null, while res and densityDpi
		// keep their values.
		context = null;
	}
	
	public static final AssetManager getAsset()
	{
		return context.getAssets();
	}
	
	public static Resources getResource()
	{
		return res;
	}

	public static final AbstractApp getAbstractInstance()
	{
		return context;
	}
	
	public static final Context getContext()
	{
		return context;
	}
	
	public static final void setLocale(Locale locale)
	{
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		// This changes the Configuration shared by res, so later resource lookups use the new
		// locale.
		conf.locale = locale;
		res.updateConfiguration(conf, dm);
	}
	
	public static final float dp2Pixel(float dp)
	{
		// The scale factor is densityDpi over the 160 baseline. For example, 320 dpi gives a
		// factor of 2, so 10 dp becomes 20 px; pixel2Dp divides by the same factor.
		return dp * ((float)densityDpi / DisplayMetrics.DENSITY_DEFAULT);
	}
	
	public static final float pixel2Dp(float px)
	{
		return px / ((float)densityDpi / DisplayMetrics.DENSITY_DEFAULT);
	}
}

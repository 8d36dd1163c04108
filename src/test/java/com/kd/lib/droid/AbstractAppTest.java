/*
 * Checks under Robolectric that the app's static accessors return the running application and its
 * resources, that onTerminate clears the context, that setLocale reaches the resources'
 * configuration, and that dp and pixel conversion follow screen density.
 */
package com.kd.lib.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AbstractAppTest {

	@Test
	public void answersOnceCreatedAndTerminateClearsContext() {
		AbstractApp app = (AbstractApp) RuntimeEnvironment.getApplication();
		assertSame(app, AbstractApp.getAbstractInstance());
		assertSame(app, AbstractApp.getContext());
		assertSame(app.getResources(), AbstractApp.getResource());
		assertNotNull(AbstractApp.getAsset());

		app.onTerminate();
		assertNull(AbstractApp.getContext());
	}

	@Test
	public void setLocaleUpdatesConfiguration() {
		AbstractApp.setLocale(Locale.FRANCE);
		assertEquals(Locale.FRANCE, AbstractApp.getResource().getConfiguration().locale);
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void convertsByDisplayDensity() {
		// xxhdpi is density 3, so 10 dp gives 30 pixels and 30 pixels give back 10 dp.
		assertEquals(30f, AbstractApp.dp2Pixel(10f), 0f);
		assertEquals(10f, AbstractApp.pixel2Dp(30f), 0f);
	}
}

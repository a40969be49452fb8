/*
 * Checks the splash screen's timing under Robolectric: right after setup the window is white and
 * nothing has been started, and two seconds of main-looper time later it has started mississippi
 * and is finishing.
 */
package com.jalvalia.mississippi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void whiteSplashThenTheGame() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(Color.WHITE, ((ColorDrawable) splash.getWindow().getDecorView().getBackground()).getColor());
		// Nothing may be started before the splash delay runs out.
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		// Two seconds equals GameSplashActivity's SPLASH_MILLIS of 2000, so the delayed
		// onSplashStop has run by now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(mississippi.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}

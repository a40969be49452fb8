/*
 * Drives the yinsi privacy screen under Robolectric by advancing the main looper: the app launches
 * into yinsi, its policy dialog appears one second after setup, filled from privacy.txt and sized
 * to the screen, and the agree and disagree buttons decide whether mississippi starts. Comparing
 * ShadowDialog.getLatestDialog() with the value taken before a start tells whether a new dialog
 * was shown.
 */
package com.jalvalia.mississippi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class YinsiTest {

	@Test
	public void appStartsOnThePrivacyScreen() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof GameApplication);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent comes from the manifest's launcher entry, so this checks the manifest
		// rather than any activity code.
		assertEquals(yinsi.class.getName(), launch.getComponent().getClassName());
	}

	@Test
	public void policyDialogShowsAfterOneSecondSizedToTheScreen() throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		yinsi activity = Robolectric.buildActivity(yinsi.class).setup().get();
		// 900 ms is just short of the one-second delay, so the latest dialog must still be the one
		// from before; 100 ms more reaches it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertSame(before, ShadowDialog.getLatestDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotSame(before, dialog);
		assertTrue(dialog.isShowing());
		View view = dialog.getWindow().getDecorView();
		assertEquals("隐私政策", ((TextView) view.findViewById(com.lm.mjfy.qiwan.quick.R.id.privacy_title)).getText().toString());
		// The path is relative to the working directory, so the test must run from the module
		// root; the dialog must show the file's text unchanged.
		String policy = new String(Files.readAllBytes(Paths.get("src/main/assets/privacy.txt")), StandardCharsets.UTF_8);
		assertEquals(policy, ((TextView) view.findViewById(com.lm.mjfy.qiwan.quick.R.id.privacy_content)).getText().toString());

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams size = dialog.getWindow().getAttributes();
		// The dialog takes 4/5 of the width and half the height in integer pixels; a 1080 by 1920
		// screen would give 864 by 960.
		assertEquals(dm.widthPixels * 4 / 5, size.width);
		assertEquals(dm.heightPixels / 2, size.height);

		// Clicking the policy link must open a further dialog, which is then the one showing.
		last(dialog, "隐私政策").performClick();
		assertNotSame(dialog, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backWithinTheFirstSecondShowsNoDialog() {
		Dialog before = ShadowDialog.getLatestDialog();
		yinsi activity = Robolectric.buildActivity(yinsi.class).setup().get();
		// Back pressed before the delay finishes the activity, and idling past the delay must then
		// show no dialog.
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(activity.isFinishing());
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	@Test
	public void agreeOpensTheGameAndDisagreeOnlyCloses() {
		yinsi agreed = showDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		last(dialog, "同意").performClick();
		// Agreeing must both dismiss the dialog and finish yinsi, and mississippi is the activity
		// it starts.
		assertTrue(!dialog.isShowing() && agreed.isFinishing());
		assertEquals(mississippi.class.getName(), shadowOf(agreed).getNextStartedActivity().getComponent().getClassName());

		yinsi refused = showDialog();
		last(ShadowDialog.getLatestDialog(), "不同意").performClick();
		assertTrue(refused.isFinishing());
		assertNull(shadowOf(refused).getNextStartedActivity());
	}

	@Test
	public void missingPolicyLeavesTheBodyEmpty() {
		yinsi activity = showDialog();
		// Called directly with an asset name that does not exist: the body must end up empty
		// rather than the call failing.
		activity.showPrivacy("missing.txt");
		View view = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("", ((TextView) view.findViewById(com.lm.mjfy.qiwan.quick.R.id.privacy_content)).getText().toString());
	}

	private static yinsi showDialog() {
		yinsi activity = Robolectric.buildActivity(yinsi.class).setup().get();
		// One second is exactly the delay, so the dialog is showing when this returns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return activity;
	}

	/** The last view in the dialog whose text holds text: 同意 comes after 不同意, the link after the title. */
	private static View last(Dialog dialog, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case, so
		// 同意 also finds 不同意; with no match at all, get(-1) throws IndexOutOfBoundsException.
		dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(found.size() - 1);
	}
}

/*
 * Checks NetActivity's buttons and back key through Robolectric: Home starts MainActivity, Exit
 * asks for confirmation before finishing, and back leaves the screen open. Each test gets a fresh
 * activity from the field initializer.
 */
package com.pr.sn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class NetActivityTest {

	/**
	 * JUnit makes a new test instance for each test, so no dialog or started intent carries over.
	 */
	private final NetActivity activity = Robolectric.buildActivity(NetActivity.class).setup().get();

	private AlertDialog pressExit() {
		activity.findViewById(R.id.exit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails early if Exit showed some other dialog, so callers know which buttons they are
		// pressing.
		assertEquals("Are you sure to exit?", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void homeOpensMainActivity() {
		activity.findViewById(R.id.home).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertNotNull(shadowOf(Robolectric.buildActivity(MainActivity.class, started).setup().get()).getContentView());
	}

	@Test
	public void exitAsksFirstNoStaysYesFinishes() {
		AlertDialog dialog = pressExit();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs the posted dismiss and any finish request before the state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		pressExit().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backDoesNothing() {
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}
}

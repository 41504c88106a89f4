/*
 * Drives NameActivity through Robolectric as the launcher starts it and checks what the tests
 * expect of it. At start it asks for an ad and shows a loading view. The name field and Continue
 * appear after about five seconds. NetActivity opens when the startup request fails. Continue
 * leads either to Load2Activity with a 100 ms buzz or to a toast with a 200 ms buzz. idleUntil
 * drains the work that background threads post, and RequestNetworkTest reuses it.
 */
package com.pr.sn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NameActivityTest {

	/**
	 * Built to match the manifest's launcher entry; the first test checks that it resolves to
	 * NameActivity, so every launch here uses the same intent as a real start.
	 */
	private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.pr.sn");

	/** Runs what the timer and network threads post to the main thread, until done holds or ten seconds pass. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Sleeping lets the real threads post their work and idle() then runs it; on timeout the
		// loop just ends without failing, so the caller's asserts report the missed condition.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static NameActivity launch() {
		return Robolectric.buildActivity(NameActivity.class, LAUNCHER).setup().get();
	}

	/** Waits for the name field to show, and drops the screens started until then (NetActivity, as the request fails here). */
	private static NameActivity revealed() throws InterruptedException {
		NameActivity activity = launch();
		idleUntil(() -> activity.findViewById(R.id.name).getVisibility() == View.VISIBLE);
		// getNextStartedActivity removes each intent it returns, so draining here keeps later
		// checks from seeing NetActivity instead of what Continue starts.
		while (shadowOf(activity).getNextStartedActivity() != null) { }
		return activity;
	}

	private static int ads() {
		// Each showAd() call writes one log line under this tag, so the count equals the ad
		// requests made so far.
		return ShadowLog.getLogsForTag("StartAppAd").size();
	}

	private static long buzz(NameActivity activity) {
		// Reads the length of the latest vibration, for example 100 for an accepted name and 200
		// for a rejected one.
		return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	@Test
	public void launcherOpensWithAdAndLoadingThenShowsTheNameAfterFiveSeconds() throws Exception {
		assertEquals(NameActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(LAUNCHER, 0).activityInfo.name);
		ActivityController<NameActivity> controller = Robolectric.buildActivity(NameActivity.class, LAUNCHER).create();
		// Taken right after create(), so the 4500 check below allows about half a second of slack
		// on the five-second reveal.
		long created = System.currentTimeMillis();
		NameActivity activity = controller.start().resume().visible().get();
		assertEquals(1, ads());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.load).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progressbar1).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.name).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.continuee).getVisibility());
		idleUntil(() -> activity.findViewById(R.id.name).getVisibility() == View.VISIBLE);
		assertTrue(System.currentTimeMillis() - created > 4500);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.name).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.continuee).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.load).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.progressbar1).getVisibility());
	}

	@Test
	public void failedStartupRequestOpensNetActivity() throws Exception {
		NameActivity activity = launch();
		idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(NetActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(NetActivity.class, started).setup().get().findViewById(R.id.home).isShown());
	}

	@Test
	public void continueWithThreeCharactersOpensLoad2WithShortBuzz() throws Exception {
		NameActivity activity = revealed();
		((EditText) activity.findViewById(R.id.name)).setText("a b");
		// "a b" has three characters counting the space, which is accepted, while "ab" in the next
		// test has two and is rejected.
		activity.findViewById(R.id.continuee).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Load2Activity.class.getName(), started.getComponent().getClassName());
		assertEquals(100, buzz(activity));
		assertNotNull(shadowOf(Robolectric.buildActivity(Load2Activity.class, started).setup().get()).getContentView());
	}

	@Test
	public void continueWithShortNameStaysWithLongBuzzAndToast() throws Exception {
		NameActivity activity = revealed();
		((EditText) activity.findViewById(R.id.name)).setText("ab");
		activity.findViewById(R.id.continuee).performClick();
		// Null means Continue started nothing, since revealed() already drained the NetActivity
		// intent.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(200, buzz(activity));
		assertEquals("Invalid Name!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachEditOfTheNameAsksForAnAd() throws Exception {
		NameActivity activity = revealed();
		int before = ads();
		EditText name = activity.findViewById(R.id.name);
		name.setText("a");
		name.append("b");
		// setText and append each count as one edit, so two edits give two more ad requests.
		assertEquals(before + 2, ads());
	}

	@Test
	public void backAsksForAnAdAndStays() {
		NameActivity activity = launch();
		activity.onBackPressed();
		// Launch already made one request, so 2 means the back press made exactly one more, and
		// the activity does not finish.
		assertEquals(2, ads());
		assertFalse(activity.isFinishing());
	}
}

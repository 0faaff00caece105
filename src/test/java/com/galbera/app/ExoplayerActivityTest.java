/*
 * Tests ExoplayerActivity in three parts: the controls inside player_view, the ad network named in
 * ads.json, and a screen destroyed before that answer arrives. Each test starts the screen through
 * Screens.stopsAtProgress. Where the database matters, Screens.deliver then runs the main looper.
 */
package com.galbera.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExoplayerActivityTest {

	@Test
	public void theControlsInThePlayerViewWork() {
		Intent intent = new Intent().putExtra(com.a.a.a.a.a.a(""), "aHR0cA==");
		ExoplayerActivity screen = Screens.stopsAtProgress(ExoplayerActivity.class, intent, null);
		View view = screen.player_view;
		// Zoom toggles: the first click leaves the scale at 1.0 and the second sets it to 1.5.
		view.findViewById(R.id.zoom).performClick();
		assertEquals(1.0f, view.getScaleX(), 0f);
		view.findViewById(R.id.zoom).performClick();
		assertEquals(1.5f, view.getScaleX(), 0f);
		// Full screen toggles the same way, first to portrait and then to landscape.
		view.findViewById(R.id.bt_fullscreen).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
		view.findViewById(R.id.bt_fullscreen).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
		ImageView cast = view.findViewById(R.id.cast);
		cast.performClick();
		assertEquals(R.drawable.ic_mr_button_disconnected_light, shadowOf(cast.getDrawable()).getCreatedFromResId());
		view.findViewById(R.id.dlna).performClick();
		// Clicking dlna leaves no interstitial ad loaded.
		assertNull(screen.mInterstitialAd);
	}

	@Test
	public void theDatabaseChoosesTheAdNetworkAndBackFinishesWithNoAdToShow() {
		ExoplayerActivity screen = Screens.stopsAtProgress(ExoplayerActivity.class, new Intent(), "ads.json");
		Screens.deliver();
		// controls holds the network name read from the database. With no interstitial loaded,
		// back finishes the screen at once.
		assertEquals("admob", screen.controls);
		assertNull(screen.mInterstitialAd);
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aPlayerDestroyedBeforeTheDatabaseAnswersTakesNoAdNetwork() {
		ExoplayerActivity screen = Screens.stopsAtProgress(ExoplayerActivity.class, new Intent(), "ads.json");
		Screens.destroy(screen);
		Screens.deliver();
		// Once destroyed, the screen ignores the late answer, and controls stays empty.
		assertEquals("", screen.controls);
	}
}

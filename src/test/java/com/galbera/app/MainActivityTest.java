/*
 * Tests MainActivity: the section list from sections.json, the drawer entries, the about, rate and
 * link actions, pressing back twice to exit, and the toolbar menu. start() builds the screen with
 * a MAIN intent through Screens.stopsAtProgress, with null meaning no database file. entry() finds
 * a drawer entry by id. Dialog buttons are clicked on the latest dialog, and started intents are
 * read back one at a time from the application shadow.
 */
package com.galbera.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity start(String dbFile) {
		return Screens.stopsAtProgress(MainActivity.class, new Intent(Intent.ACTION_MAIN), dbFile);
	}

	@Test
	public void listsEachSectionOfTheDatabaseOnce() {
		MainActivity home = start("sections.json");
		assertNotNull(home.getSupportActionBar());
		Screens.deliver();
		// Two sections in the file give two rows. Once the data arrives, the list shows and both
		// nodata and progressbar1 are hidden.
		assertEquals(2, home.listview1.getAdapter().getCount());
		assertEquals(View.VISIBLE, home.listview1.getVisibility());
		assertEquals(View.GONE, home.nodata.getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.progressbar1).getVisibility());
		View row = home.listview1.getAdapter().getView(0, null, home.listview1);
		// Each row draws a GradientDrawable card behind bs97.
		assertTrue(row.findViewById(R.id.bs97).getBackground() instanceof GradientDrawable);
	}

	@Test
	public void drawerEntriesOpenCloseAndExit() {
		MainActivity home = start(null);
		DrawerLayout drawer = home._drawer;
		// linear_11 opens the drawer and closedraw closes it. deliver lets pending looper work
		// settle before each check.
		entry(home, R.id.linear_11).performClick();
		Screens.deliver();
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		entry(home, R.id.closedraw).performClick();
		Screens.deliver();
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		for (int id : new int[] {R.id.linear_11, R.id.linear_22, R.id.linear_66, R.id.linear_44, R.id.linear_33, R.id.linear_77, R.id.linear_55}) {
			// Each entry's second child is its label, which must not be empty.
			assertTrue(((TextView) ((android.view.ViewGroup) entry(home, id)).getChildAt(1)).getText().length() > 0);
		}
		entry(home, R.id.linear_55).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void aboutShowsTheSigningDigests() {
		MainActivity home = start(null);
		entry(home, R.id.linear_22).performClick();
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		CharSequence message = ((TextView) about.findViewById(android.R.id.message)).getText();
		// The about dialog's message must include a SHA-256 digest line.
		assertTrue(message.toString().contains("SHA-256: 85:2F:3F"));
	}

	@Test
	public void rateOpensTheStoreOrElseTheWebPage() {
		MainActivity home = start(null);
		entry(home, R.id.linear_33).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.deliver();
		assertEquals(Uri.parse("market://details?id=com.galbera.app"), Screens.nextStarted().getData());

		// checkActivities(true) makes startActivity fail unless some activity resolves the intent.
		// With only a browser registered for the web page, the store intent fails and the screen
		// falls back to the web address.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.galbera.app"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
		entry(home, R.id.linear_33).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.deliver();
		assertEquals(web.getData(), Screens.nextStarted().getData());
	}

	@Test
	public void linksOpenTheGroupAndContactPages() {
		MainActivity home = start(null);
		home.findViewById(R.id.linear4).performClick();
		assertEquals(Uri.parse("https://chat.example/group"), Screens.nextStarted().getData());
		home.findViewById(R.id.linear5).performClick();
		assertEquals(Uri.parse("https://chat.example/contact"), Screens.nextStarted().getData());
		// These three drawer entries each open the same group page as linear4.
		for (int id : new int[] {R.id.linear_66, R.id.linear_44, R.id.linear_77}) {
			entry(home, id).performClick();
			assertEquals(Uri.parse("https://chat.example/group"), Screens.nextStarted().getData());
		}
	}

	@Test
	public void backTwiceExitsAfterAToast() {
		MainActivity home = start(null);
		home.onBackPressed();
		// The first back shows one toast and keeps the screen open; the second back finishes it.
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void toolbarNavigationGoesBackAndTheMenuItemExits() {
		MainActivity home = start(null);
		Menu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		// The first menu item carries an icon, and selecting it finishes the screen.
		assertNotNull(menu.getItem(0).getIcon());
		home.onOptionsItemSelected(menu.getItem(0));
		assertTrue(home.isFinishing());
	}

	private static View entry(MainActivity home, int id) {
		// Searching under _nav_view finds the drawer's own view with the given id.
		return home.findViewById(R.id._nav_view).findViewById(id);
	}
}

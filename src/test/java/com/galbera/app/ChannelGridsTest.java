/*
 * Drives the channel-grid screens with the channels.json database file. grid() is the shared path:
 * it starts a screen through Screens.stopsAtProgress, checks the title and runs pending
 * main-looper work with Screens.deliver. rows() then counts the rows of gridview1, or returns zero
 * when no adapter was set. The tests group screens that behave alike: those that list every entry,
 * those that filter on the extra, and those that open another screen on a click.
 */
package com.galbera.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChannelGridsTest {

	/** Starts a grid with its extra (its title, and its filter too where it has one), past its stop, with the channels delivered. */
	private static GridView grid(Class<? extends Activity> screen, String extra) {
		Intent intent = new Intent().putExtra(com.a.a.a.a.a.a(""), extra);
		Activity activity = Screens.stopsAtProgress(screen, intent, "channels.json");
		// The title comes from the extra before the screen stops, so it can be checked before any
		// delivery.
		assertEquals(extra, activity.getTitle());
		Screens.deliver();
		return activity.findViewById(R.id.gridview1);
	}

	private static int rows(GridView grid) {
		return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
	}

	@Test
	public void main1AndMain20ListEveryEntryOnWhiteCards() {
		for (Class<? extends Activity> screen : new Class[] {Main1Activity.class, Main20Activity.class}) {
			GridView grid = grid(screen, "Sports");
			// These screens keep all three entries, while the filtering screens below keep fewer.
			assertEquals(3, rows(grid));
			assertEquals(View.VISIBLE, grid.getVisibility());
			View row = grid.getAdapter().getView(0, null, grid);
			GradientDrawable card = (GradientDrawable) row.findViewById(R.id.bs97).getBackground();
			assertEquals(0xFFFFFFFF, card.getColor().getDefaultColor());
			TextView name = row.findViewById(R.id.textview1);
			// The view of row 0 is passed back for row 1, whose map was cleared. The adapter must
			// recycle the same view and overwrite the old name with an empty one.
			name.setText("previous entry");
			((HashMap<?, ?>) grid.getAdapter().getItem(1)).clear();
			assertSame(row, grid.getAdapter().getView(1, row, grid));
			assertEquals("", name.getText().toString());
		}
	}

	@Test
	public void main2AndMain25AskBeforeOpeningTheLinkAndOpenNoneThatDoesNotDecrypt() {
		for (Class<? extends Activity> screen : new Class[] {Main2Activity.class, Main25Activity.class}) {
			GridView grid = grid(screen, "Sports");
			assertEquals(3, rows(grid));
			// With a null view, the click still reaches the grid's item-click listener for
			// position 1.
			grid.performItemClick(null, 1, 1);
			AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
			assertTrue(ask.isShowing());
			// Confirming the dialog must start nothing, because the entry's link does not decrypt
			// in this setup.
			ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			Screens.deliver();
			assertNull(Screens.nextStartedOrNull());
		}
	}

	@Test
	public void main7AndMain8OpenThePlayerWithTheEntry() {
		for (Class<? extends Activity> screen : new Class[] {Main7Activity.class, Main8Activity.class}) {
			GridView grid = grid(screen, "Sports");
			grid.performItemClick(null, 1, 1);
			Intent started = Screens.nextStarted();
			assertEquals(ExoplayerActivity.class.getName(), started.getComponent().getClassName());
			// The second entry's value must reach ExoplayerActivity under the same extra key that
			// carried the title.
			assertEquals("c2", started.getStringExtra(com.a.a.a.a.a.a("")));
		}
	}

	@Test
	public void main12AndMain13KeepTheirEntriesAndOpenNoListForAUserThatDoesNotDecrypt() {
		Class<?>[] screens = {Main12Activity.class, Main13Activity.class};
		for (int i = 0; i < screens.length; i++) {
			GridView grid = grid((Class<? extends Activity>) screens[i], "Sports");
			assertEquals(1, rows(grid));
			// Only Main12 puts greenspace "1" on its one kept entry; Main13 leaves that key
			// absent.
			assertEquals(i == 0 ? "1" : null, ((HashMap<?, ?>) grid.getAdapter().getItem(0)).get("greenspace"));
			grid.performItemClick(null, 0, 0);
			assertNull(Screens.nextStartedOrNull());
		}
	}

	@Test
	public void main14AndMain15KeepTheEntriesMatchingTheirExtra() {
		for (Class<? extends Activity> screen : new Class[] {Main14Activity.class, Main15Activity.class}) {
			assertEquals(2, rows(grid(screen, "sports")));
		}
	}

	@Test
	public void gridsDestroyedBeforeTheirDataTakeNone() {
		for (Class<? extends Activity> screen : new Class[] {Main1Activity.class, Main2Activity.class, Main7Activity.class,
				Main8Activity.class, Main12Activity.class, Main13Activity.class, Main14Activity.class, Main15Activity.class,
				Main20Activity.class, Main25Activity.class}) {
			Intent intent = new Intent().putExtra(com.a.a.a.a.a.a(""), "sports");
			Activity activity = Screens.stopsAtProgress(screen, intent, "channels.json");
			// onDestroy runs before the looper delivers the database answer, so each screen must
			// drop the late answer and leave its grid empty.
			Screens.destroy(activity);
			Screens.deliver();
			assertEquals(screen.getSimpleName(), 0, rows(activity.findViewById(R.id.gridview1)));
		}
	}

	@Test
	public void main23AndMain24OpenMain24WithTheEncryptedItem() {
		Main23Activity first = Screens.stopsAtProgress(Main23Activity.class, new Intent(), "channels.json");
		Screens.deliver();
		// Main23 shows nodata and sets no adapter. The test therefore installs a MessageAdapter
		// holding one empty item, which lets it reach the click handler.
		assertNull(first.gridview1.getAdapter());
		assertEquals(View.VISIBLE, first.nodata.getVisibility());
		ArrayList<HashMap<String, Object>> items = new ArrayList<>();
		items.add(new HashMap<>());
		first.gridview1.setAdapter(first.new MessageAdapter(items));
		first.gridview1.performItemClick(null, 0, 0);
		assertEquals(Main24Activity.class.getName(), Screens.nextStarted().getComponent().getClassName());

		Main24Activity second = Screens.stopsAtProgress(Main24Activity.class, new Intent(), "channels.json");
		Screens.deliver();
		assertNull(second.gridview1.getAdapter());
	}
}

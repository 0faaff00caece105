/*
 * Checks that JadwalActivity turns schedule.json into two rows in mpl and listview1. Building a
 * row must stop with StringIndexOutOfBoundsException in Listview1Adapter.getView.
 */
package com.galbera.app;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class JadwalActivityTest {

	@Test
	public void readsTheDatabaseOnceIntoOneRowPerMatchThenStopsAtTheRowColours() {
		Screens.serve("schedule.json");
		ActivityController<JadwalActivity> controller = Robolectric.buildActivity(JadwalActivity.class);
		try {
			// setup must throw. The state it reached before that is read from the controller's
			// instance: the action bar, the list and the hidden nodata view.
			controller.setup();
			fail("the rows ran past their hidden colours");
		} catch (StringIndexOutOfBoundsException stop) {
			Screens.assertStoppedIn(stop, JadwalActivity.Listview1Adapter.class.getName(), "getView");
		}
		JadwalActivity schedule = controller.get();
		assertNotNull(schedule.getSupportActionBar());
		assertEquals(2, schedule.mpl.size());
		assertEquals(2, schedule.listview1.getAdapter().getCount());
		assertEquals(View.GONE, schedule.nodata.getVisibility());
	}
}

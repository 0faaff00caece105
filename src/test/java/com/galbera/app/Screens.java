package com.galbera.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts screens as the start does, with the database stand-in serving a test's own file. */
final class Screens {

	private Screens() {
	}

	static void serve(String dbFile) {
		if (dbFile == null) {
			System.clearProperty("firebase.database.file");
		} else {
			System.setProperty("firebase.database.file", Screens.class.getResource("/db/" + dbFile).getFile());
		}
	}

	/** Starts the screen, which must stop at its hidden progress colour, and returns it as built up to there. */
	static <T extends Activity> T stopsAtProgress(Class<T> screen, Intent intent, String dbFile) {
		serve(dbFile);
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen));
		try {
			controller.setup();
			fail(screen.getSimpleName() + " ran past its hidden progress colour");
		} catch (StringIndexOutOfBoundsException stop) {
			assertStoppedIn(stop, screen.getName(), "_Progress");
		}
		return controller.get();
	}

	static void assertStoppedIn(Throwable stop, String className, String method) {
		for (StackTraceElement frame : stop.getStackTrace()) {
			if (frame.getClassName().startsWith("com.galbera.app")) {
				assertEquals(className + "." + method, frame.getClassName() + "." + frame.getMethodName());
				return;
			}
		}
		fail("no frame of the app in " + stop);
	}

	/** Closes the screen: its onDestroy, which the system calls, though the screen never finished its onCreate. */
	static void destroy(Activity screen) {
		ReflectionHelpers.callInstanceMethod(screen, "onDestroy");
	}

	static void deliver() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent nextStarted() {
		Intent started = nextStartedOrNull();
		assertNotNull("nothing started", started);
		return started;
	}

	static Intent nextStartedOrNull() {
		return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}

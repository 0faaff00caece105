/*
 * Runs one app activity from the command line and prints its title, its visible non-empty text
 * views and, if it threw, the app frames of the stack. main stores the arguments in the properties
 * start.activity, start.extras and firebase.database.file, then runs the start test through
 * JUnitCore. That test reads the properties back inside the Robolectric runner, builds the intent,
 * then calls setup and idles the main looper once.
 */
package com.galbera.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts one screen of the app on Robolectric, this app's host here, as the launcher or
 * "am start" would, and prints what it shows or where it stops.
 * Arguments: [Activity] [--es KEY VALUE]... [--db FILE]; with no activity, the launcher's.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		StringBuilder extras = new StringBuilder();
		for (int i = 0; i < args.length; i++) {
			// An option without its value falls to the else branch and becomes the activity name.
			// A later bare argument replaces an earlier one.
			if (args[i].equals("--db") && i + 1 < args.length) {
				System.setProperty("firebase.database.file", args[++i]);
			} else if (args[i].equals("--es") && i + 2 < args.length) {
				// Pairs are joined with NUL separators so that one property can carry all of them.
				// For example, --es a b adds a, NUL, b, NUL.
				extras.append(args[++i]).append('\0').append(args[++i]).append('\0');
			} else {
				System.setProperty("start.activity", args[i]);
			}
		}
		System.setProperty("start.extras", extras.toString());
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// The exit code is 0 only if the test passed. A throw inside setup is caught and printed,
		// so on its own it does not fail the run.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		String name = System.getProperty("start.activity");
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		// With no name given, the package's launcher intent is used. A name without a dot is taken
		// as relative to the package.
		Intent intent = name == null
				? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName)
				: new Intent().setClassName(packageName, name.contains(".") ? name : packageName + "." + name);
		// split drops trailing empty strings, so an empty property gives one element and no pairs,
		// and an unpaired last key is ignored.
		String[] extras = System.getProperty("start.extras", "").split("\0");
		for (int i = 0; i + 1 < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		System.out.println("Started " + screen.getName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent);
		Throwable stop = null;
		// Whatever setup or the idle throws is kept, so the activity built so far is still
		// printed.
		try {
			controller.setup();
			shadowOf(android.os.Looper.getMainLooper()).idle();
		} catch (Throwable t) {
			stop = t;
		}
		Activity activity = controller.get();
		System.out.println("Title: " + activity.getTitle());
		if (activity.getWindow().peekDecorView() != null) {
			print(activity.getWindow().getDecorView(), "  ");
		}
		if (stop != null) {
			System.out.println("Stopped: " + stop);
			for (StackTraceElement frame : stop.getStackTrace()) {
				// Only frames from the app's package are printed, leaving out this runner's own.
				if (frame.getClassName().startsWith(packageName) && !frame.getClassName().equals(Start.class.getName())) {
					System.out.println("  at " + frame);
				}
			}
		}
	}

	private static void print(View view, String indent) {
		// A view that is not VISIBLE is skipped along with its children. Children keep the
		// parent's indent.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
			System.out.println(indent + id + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}

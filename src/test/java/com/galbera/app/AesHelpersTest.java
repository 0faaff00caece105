/*
 * Checks each screen in SCREENS in two ways. First, the static nested helper's encrypt and decrypt
 * must fail with NoSuchAlgorithmException. Second, the screen's encryptText and decryptCode
 * wrappers must leave their output fields as they were. helperOf finds the helper by reflection.
 * Each activity is built with get() and no lifecycle calls, so the wrappers run on a bare
 * instance.
 */
package com.galbera.app;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.NoSuchAlgorithmException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class AesHelpersTest {

	private static final Class<?>[] SCREENS = {MainActivity.class, ExoplayerActivity.class, JadwalActivity.class,
			Main1Activity.class, Main2Activity.class, Main7Activity.class, Main8Activity.class, Main12Activity.class,
			Main13Activity.class, Main14Activity.class, Main15Activity.class, Main20Activity.class, Main23Activity.class,
			Main24Activity.class, Main25Activity.class};

	@Test
	public void helpersStopAtTheirHiddenDigestAndTheWrappersKeepTheirOutput() throws Exception {
		for (Class<?> screen : SCREENS) {
			Class<?> helper = helperOf(screen);
			for (String name : new String[] {"encrypt", "decrypt"}) {
				try {
					// Invoke wraps whatever the helper throws in an InvocationTargetException, and
					// the catch below checks that exception's cause.
					helper.getMethod(name, String.class, String.class).invoke(null, "password", "dGV4dA==");
					fail(helper.getName() + "." + name + " ran past its hidden digest");
				} catch (InvocationTargetException stop) {
					assertTrue(stop.getCause() instanceof NoSuchAlgorithmException);
				}
			}
			Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).get();
			for (String[] wrapper : new String[][] {{"encryptText", "cryptedOutput"}, {"decryptCode", "decryptedOutput"}}) {
				Field output = screen.getDeclaredField(wrapper[1]);
				output.setAccessible(true);
				// Seeding a known value makes any write to the field visible, including a write of
				// null after the wrapper fails.
				output.set(activity, "kept");
				screen.getMethod(wrapper[0], String.class, String.class).invoke(activity, "dGV4dA==", "password");
				assertEquals(screen.getSimpleName() + "." + wrapper[0], "kept", output.get(activity));
			}
		}
	}

	private static Class<?> helperOf(Class<?> screen) throws NoSuchMethodException {
		for (Class<?> nested : screen.getDeclaredClasses()) {
			// The first static nested class is taken. getMethod throws NoSuchMethodException if
			// that class has no public decrypt(String, String), and getDeclaringClass may name a
			// superclass of the nested class.
			if (Modifier.isStatic(nested.getModifiers())) {
				Method decrypt = nested.getMethod("decrypt", String.class, String.class);
				return decrypt.getDeclaringClass();
			}
		}
		throw new AssertionError(screen.getSimpleName() + " has no AES helper");
	}
}

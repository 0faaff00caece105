// Stand-in for the Firebase Realtime Database client (not served): it serves, as the database
// server would, the JSON tree in the file that the system property "firebase.database.file" names,
// an empty tree when none is named.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseDatabase {

	static final String FILE_PROPERTY = "firebase.database.file";

	private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

	private final Handler mainThread = new Handler(Looper.getMainLooper());

	public static FirebaseDatabase getInstance() {
		return INSTANCE;
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, path);
	}

	/**
	 * Reads the tree and hands it on, on the main thread after the caller returns, as the server's
	 * answer to the listener, unless the listener is removed before then.
	 */
	void fetch(String path, Object listener, Answer answer) {
		mainThread.postAtTime(() -> {
			Object root;
			try {
				String file = System.getProperty(FILE_PROPERTY);
				root = file == null ? new JSONObject()
						: new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
			} catch (Exception e) {
				answer.onCancelled(new DatabaseError());
				return;
			}
			answer.onData(new DataSnapshot(null, DataSnapshot.toJava(root)).child(path));
		}, listener, SystemClock.uptimeMillis());
	}

	/** Drops the answers that the listener still waits for. */
	void remove(Object listener) {
		mainThread.removeCallbacksAndMessages(listener);
	}

	interface Answer {
		void onData(DataSnapshot snapshot);

		void onCancelled(DatabaseError error);
	}
}

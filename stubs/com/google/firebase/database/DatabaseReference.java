// Stand-in for the Firebase Realtime Database client (not served): a path in the tree that
// FirebaseDatabase serves; listeners get its data once, on the main thread, unless removed first.
package com.google.firebase.database;

public class DatabaseReference {

	private final FirebaseDatabase database;
	private final String path;

	DatabaseReference(FirebaseDatabase database, String path) {
		this.database = database;
		this.path = path;
	}

	public ChildEventListener addChildEventListener(ChildEventListener listener) {
		database.fetch(path, listener, new FirebaseDatabase.Answer() {
			@Override
			public void onData(DataSnapshot snapshot) {
				String previous = null;
				for (DataSnapshot child : snapshot.getChildren()) {
					listener.onChildAdded(child, previous);
					previous = child.getKey();
				}
			}

			@Override
			public void onCancelled(DatabaseError error) {
				listener.onCancelled(error);
			}
		});
		return listener;
	}

	public ValueEventListener addValueEventListener(ValueEventListener listener) {
		// Delivers the data once, unlike Firebase, which calls this listener again on every later
		// change.
		addListenerForSingleValueEvent(listener);
		return listener;
	}

	public void addListenerForSingleValueEvent(ValueEventListener listener) {
		database.fetch(path, listener, new FirebaseDatabase.Answer() {
			@Override
			public void onData(DataSnapshot snapshot) {
				listener.onDataChange(snapshot);
			}

			@Override
			public void onCancelled(DatabaseError error) {
				listener.onCancelled(error);
			}
		});
	}

	public void removeEventListener(ChildEventListener listener) {
		database.remove(listener);
	}

	public void removeEventListener(ValueEventListener listener) {
		database.remove(listener);
	}
}

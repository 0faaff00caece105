// Stand-in for the Firebase Realtime Database client (not served): a read that was refused.
package com.google.firebase.database;

public class DatabaseError {

	DatabaseError() {
	}
}

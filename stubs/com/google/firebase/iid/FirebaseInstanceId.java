// Stand-in for Firebase Instance ID, whose served package needs Google Play services and a
// configured FirebaseApp: no token is produced here, so getToken returns null.
package com.google.firebase.iid;

public class FirebaseInstanceId {
	private static final FirebaseInstanceId instance = new FirebaseInstanceId();

	public static FirebaseInstanceId getInstance() {
		return instance;
	}

	public String getToken() {
		return null;
	}
}

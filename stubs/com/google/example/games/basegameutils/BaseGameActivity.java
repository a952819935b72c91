// Stand-in for Google's sign-in helper activity for Play games services (a sign-in service, not
// rebuilt): the sign-in screen is an Intent started for a result, and its answer connects the client.
package com.google.example.games.basegameutils;

import android.content.Intent;
import android.os.Bundle;

import com.cytelor.marmalade.LoaderActivity;
import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends LoaderActivity {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.games.SIGN_IN";
	public static final int RC_SIGN_IN = 9001;

	private int mRequestedClients = 1;
	private GoogleApiClient mClient;

	protected void setRequestedClients(int requestedClients) {
		mRequestedClients = requestedClients;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mClient = new GoogleApiClient(mRequestedClients);
	}

	public GoogleApiClient getApiClient() {
		return mClient;
	}

	public void beginUserInitiatedSignIn() {
		startActivityForResult(new Intent(ACTION_SIGN_IN), RC_SIGN_IN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != RC_SIGN_IN) {
			return;
		}
		if (resultCode == RESULT_OK) {
			mClient.connect();
			onSignInSucceeded();
		} else {
			onSignInFailed();
		}
	}

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();
}

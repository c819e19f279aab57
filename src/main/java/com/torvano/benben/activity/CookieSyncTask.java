/*
 * Carries login credentials. Whatever thread runs it, it posts a CookieSyncRunnable to the
 * activity's UI thread to set the chat cookie.
 */
package com.torvano.benben.activity;

class CookieSyncTask implements Runnable {
	final FavoritesActivity activity;
	final String username;
	final String password;
	CookieSyncTask(FavoritesActivity activity, String username,	String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}
	
	@Override
	public void run() {
		activity.runOnUiThread(new CookieSyncRunnable(this));
	}
}

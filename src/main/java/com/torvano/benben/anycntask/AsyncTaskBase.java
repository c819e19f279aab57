/*
 * The loading view is toggled in onPreExecute and onPostExecute, which AsyncTask runs on the main
 * thread. A subclass that overrides either method must call super, or the view never appears or
 * never goes away.
 */
package com.torvano.benben.anycntask;

import android.os.AsyncTask;
import android.view.View;

import com.torvano.benben.view.LoadingView;

/**
 * An AsyncTask that shows a loading view while it runs and hides it when it finishes.
 * Subclasses load in doInBackground and return a result code.
 */
public abstract class AsyncTaskBase extends AsyncTask<Integer, Integer, Integer> {
	private final LoadingView loadingView;

	public AsyncTaskBase(LoadingView loadingView) {
		this.loadingView = loadingView;
	}

	@Override
	protected void onPreExecute() {
		// A null view is allowed; the task then runs with no indicator.
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected abstract Integer doInBackground(Integer... params);

	@Override
	protected void onPostExecute(Integer result) {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}
}

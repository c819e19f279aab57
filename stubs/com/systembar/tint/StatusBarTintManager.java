// Stand-in for com.systembar.tint.StatusBarTintManager: the same class as systembartint's SystemBarTintManager
// under the name the code uses.
package com.systembar.tint;

import android.app.Activity;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class StatusBarTintManager extends SystemBarTintManager {
	public StatusBarTintManager(Activity activity) {
		super(activity);
	}
}

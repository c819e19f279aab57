// Stand-in for xUtils 2 ViewUtils: sets @ContentView and fills @ViewInject fields by findViewById.
package com.lidroid.xutils;

import java.lang.reflect.Field;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ViewUtils {

	public static void inject(Activity activity) {
		for (Class<?> c = activity.getClass(); isAppClass(c); c = c.getSuperclass()) {
			ContentView cv = c.getAnnotation(ContentView.class);
			if (cv != null) {
				activity.setContentView(cv.value());
				break;
			}
		}
		injectFields(activity, activity, null);
	}

	public static void inject(Object target, View view) {
		injectFields(target, null, view);
	}

	/** Fields of the target's own classes (not the android.* / java.* ones), from activity or view. */
	private static void injectFields(Object target, Activity activity, View view) {
		for (Class<?> c = target.getClass(); isAppClass(c); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				ViewInject vi = f.getAnnotation(ViewInject.class);
				if (vi == null) continue;
				View found = activity != null ? activity.findViewById(vi.value()) : view.findViewById(vi.value());
				try {
					f.setAccessible(true);
					f.set(target, found);
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	private static boolean isAppClass(Class<?> c) {
		return c != null && !c.getName().startsWith("android.") && !c.getName().startsWith("java.");
	}
}

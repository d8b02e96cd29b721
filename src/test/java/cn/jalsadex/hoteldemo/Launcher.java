/*
 * Builds, through Robolectric, the activity that the package manager reports as the launch target
 * of the app's own package, taking its class from the launch intent's component name.
 */
package cn.jalsadex.hoteldemo;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the manifest's launcher activity, as the launcher of a device does.
 */
public final class Launcher {
	private Launcher() {
	}

	@SuppressWarnings("unchecked")
	public static Activity start() throws ClassNotFoundException {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The cast is unchecked because Class.forName returns Class<?>.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
				intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}

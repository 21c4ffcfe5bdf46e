/*
 * Finds the launcher activity by querying the package's MAIN/LAUNCHER intent rather than by naming
 * a class. It builds that activity with the resolved intent through Robolectric and draws its
 * decor view into a bitmap saved as a PNG. Native graphics mode is needed for drawing to produce
 * real pixels.
 */
package com.fenvaren.lovehindimessages;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as the launcher would, from the manifest's MAIN/LAUNCHER activity, and saves what
 * its window shows as target/screen.png. Run it with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// Takes the first match; if no activity answers MAIN/LAUNCHER, get(0) throws and the test
		// fails.
		ResolveInfo info = context.getPackageManager().queryIntentActivities(main, 0).get(0);
		main.setClassName(context, info.activityInfo.name);
		Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, main).setup().visible().get();
		View root = activity.getWindow().getDecorView();
		// After setup and visible the decor view has its measured size; the bitmap matches it at
		// four bytes per pixel.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must already exist.
		// try-with-resources closes the file even if compress throws.
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("LaunchApp: " + info.activityInfo.name + " shown, saved target/screen.png");
	}
}

package com.selnozo.grw_e;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


/**
 * The start: runs the app's launcher activity from the manifest under Robolectric (this app's
 * host here), with the replacement server in-process (TestBaseApplication), lets the splash timer
 * run, then prints and saves (target/start-*.png) each screen it reaches: the guide on a first
 * start, Back on it, then the main screen. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robo.start(launch);
		show("splash", splash, splash.getWindow().getDecorView());
		run(1600);
		Dialog guide = ShadowDialog.getLatestDialog();
		if (guide != null && guide.isShowing()) {
			show("guide", guide, guide.getWindow().getDecorView());
			guide.onBackPressed();
			run(100);
		}
		Activity main = Robo.next();
		run(3000);
		show("main", main, main.getWindow().getDecorView());
	}

	/** Lets the main looper and the network run for the given time. */
	private static void run(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	private static void show(String name, Object screen, View root) throws Exception {
		System.out.println("== " + name + ": " + screen.getClass().getName());
		System.out.println(Robo.texts(root));
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start-" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + png);
	}
}

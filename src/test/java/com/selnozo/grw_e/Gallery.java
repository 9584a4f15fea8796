package com.selnozo.grw_e;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * The phone's gallery and camera for a screen that asks for a picture: they hand back a real small
 * image file (the gallery by a content Uri). Stands in for the phone's media provider: a query gives
 * the file (DATA) of a Uri; "scan_file" (how Android turns a camera's file output into a content Uri
 * for apps of this target SDK) gives a file a Uri.
 */
public class Gallery extends ContentProvider {

	private static final Map<Uri, File> FILES = new HashMap<Uri, File>();

	public static void install() {
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
	}

	/** The content Uri of a picture file, as the media store gives it. */
	public static Uri uriOf(File file) {
		Uri uri = Uri.parse("content://" + MediaStore.AUTHORITY + "/external/images/media/" + (FILES.size() + 1));
		FILES.put(uri, file);
		return uri;
	}

	/** Writes a small real image (PNG, 300x200) of this colour to the file. */
	public static File image(File file, int color) throws IOException {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The screen asked the gallery (ACTION_PICK); the user picks a red picture there. Returns what the screen asked with. */
	public static Intent pick(Activity screen) throws IOException {
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/IMG_" + FILES.size() + ".png");
		Uri picked = uriOf(image(file, Color.RED));
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
		Robo.waitFor(() -> true);
		return asked.intent;
	}

	/**
	 * The screen asked the camera (ACTION_IMAGE_CAPTURE); the camera writes a blue shot to the file of
	 * its output. Returns what the screen asked with.
	 */
	public static Intent shoot(Activity screen) throws IOException {
		ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
		Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		image(FILES.get(output), Color.BLUE);
		shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, null);
		Robo.waitFor(() -> true);
		return asked.intent;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		cursor.addRow(new Object[] { FILES.get(uri).getAbsolutePath() });
		return cursor;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		if ("scan_file".equals(method)) {
			out.putParcelable(Intent.EXTRA_STREAM, uriOf(new File(arg)));
		}
		return out;
	}

	@Override
	public String getType(Uri uri) {
		return "image/png";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}

package com.selnozo.grw_e.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.MemoryCache;

/**
 * J24 the avatar from the album and from the camera: a real picture goes up as a 120x120 JPEG.
 * The album answers with a media URI whose row names the file; the camera writes where the row of
 * its EXTRA_OUTPUT points, a file the app chose under GlobalUtils.getScreenshot().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest {

	/**
	 * The media store of the device: pictures by id, each row naming its file. Android hands it a
	 * camera's file URI (scanFile) and passes the content URI on to the camera.
	 */
	public static class Media extends ContentProvider {
		static final List<String> paths = new ArrayList<String>();

		static Uri add(String path) {
			paths.add(path);
			return Uri.parse("content://media/external/images/media/" + paths.size());
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, add(arg));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { paths.get(Integer.parseInt(uri.getLastPathSegment()) - 1) });
			return cursor;
		}

		@Override public boolean onCreate() { paths.clear(); return true; }
		@Override public String getType(Uri uri) { return "image/*"; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private static void writePicture(File file, int color) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The worker's avatar as the server keeps it: a 120x120 JPEG of about the given colour. */
	private static void assertUploaded(AppUser user, int rgb) throws Exception {
		Robo.waitFor(() -> "上传成功".equals(Robo.toast()));
		String name = Me.stored(user).avatar;
		assertTrue(name, name.endsWith(".jpg"));
		assertEquals(name, MemoryCache.getInstance().getCurrentMember().user_avatar_url);
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(Robo.server().image(name)));
		assertEquals(120, image.getWidth());
		assertEquals(120, image.getHeight());
		assertTrue(Me.near(image.getRGB(60, 60), rgb));
	}

	private static void choose(MainBrowserActivity main, int entry) {
		Robo.tap(main, R.id.headIvId);
		Robo.tap(Me.popup().getContentView().findViewById(entry));
	}

	@Test
	public void albumPictureBecomesTheAvatar() throws Exception {
		AppUser user = Robo.worker("郑强");
		MainBrowserActivity main = Me.meTab();
		File file = new File(main.getExternalFilesDir(Environment.DIRECTORY_DCIM), "album.png");
		writePicture(file, 0xffc81e1e);
		Robolectric.setupContentProvider(Media.class, "media");
		Uri picture = Media.add(file.getAbsolutePath());

		choose(main, R.id.chooseTwoTvId);
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		assertUploaded(user, 0xc81e1e);
	}

	@Test
	public void cameraShotBecomesTheAvatar() throws Exception {
		AppUser user = Robo.worker("冯亮");
		MainBrowserActivity main = Me.meTab();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(Media.class, "media");

		choose(main, R.id.chooseThreeTvId);
		Intent camera = shadowOf(main).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera writes its shot where the media store row of EXTRA_OUTPUT points.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Cursor row = main.getContentResolver().query(output, null, null, null, null);
		row.moveToFirst();
		File shot = new File(row.getString(0));
		assertEquals(GlobalUtils.getScreenshot(), shot.getParentFile());
		writePicture(shot, 0xff1428dc);
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		assertUploaded(user, 0x1428dc);
	}

	@Test
	public void noPictureRowOrNoStorageIsTold() {
		AppUser user = Robo.worker("陈默");
		MainBrowserActivity main = Me.meTab();
		// An album answer whose URI no media store knows.
		choose(main, R.id.chooseTwoTvId);
		Intent pick = shadowOf(main).getNextStartedActivity();
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery.unknown/images/1")));
		assertEquals("未找到所选图片", Robo.toast());
		// The camera without mounted storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		choose(main, R.id.chooseThreeTvId);
		assertEquals("请插入sd后，再试一下.", Robo.toast());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNull(Me.stored(user).avatar);
	}
}

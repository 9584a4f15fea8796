package com.selnozo.grw_e.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.selnozo.grw_e.Gallery;
import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.MainBrowserActivity;
import com.selnozo.grw_e.mode.AppUser;
import com.selnozo.grw_e.utils.GlobalUtils;
import com.selnozo.grw_e.utils.MemoryCache;

/**
 * The avatar from the album and from the camera: a real picture goes up as a 120x120 JPEG.
 * The album (Gallery, the media store) answers with a media URI whose row names the file; the camera
 * writes where the row of its EXTRA_OUTPUT points, a file the app chose under GlobalUtils.getScreenshot().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest {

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
		Robo.tap(Robo.popup().getContentView().findViewById(entry));
	}

	@Test
	public void albumPictureBecomesTheAvatar() throws Exception {
		AppUser user = Robo.worker("郑强");
		MainBrowserActivity main = Robo.main(R.id.tabMe);
		Gallery.install();

		choose(main, R.id.chooseTwoTvId);
		Intent pick = Gallery.pick(main);
		assertEquals("image/*", pick.getType());
		assertUploaded(user, 0xff0000);
	}

	@Test
	public void cameraShotBecomesTheAvatar() throws Exception {
		AppUser user = Robo.worker("冯亮");
		MainBrowserActivity main = Robo.main(R.id.tabMe);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Gallery.install();

		choose(main, R.id.chooseThreeTvId);
		Intent camera = Gallery.shoot(main);
		// The camera wrote its shot where the media store row of EXTRA_OUTPUT points.
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Cursor row = main.getContentResolver().query(output, null, null, null, null);
		row.moveToFirst();
		File shot = new File(row.getString(0));
		assertEquals(GlobalUtils.getScreenshot(), shot.getParentFile());
		assertUploaded(user, 0x0000ff);
	}

	@Test
	public void noPictureRowOrNoStorageIsTold() throws Exception {
		AppUser user = Robo.worker("陈默");
		MainBrowserActivity main = Robo.main(R.id.tabMe);
		// An album answer whose URI no media store knows.
		choose(main, R.id.chooseTwoTvId);
		Intent pick = shadowOf(main).getNextStartedActivity();
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://gallery.unknown/images/1")));
		assertEquals("未找到所选图片", Robo.toast());
		// An album file that is no picture: the loading dialog closes.
		Gallery.install();
		File notes = new File(main.getCacheDir(), "notes.txt");
		Files.writeString(notes.toPath(), "不是图片");
		choose(main, R.id.chooseTwoTvId);
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Gallery.uriOf(notes)));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The camera without mounted storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		choose(main, R.id.chooseThreeTvId);
		assertEquals("请插入sd后，再试一下.", Robo.toast());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNull(Me.stored(user).avatar);
	}
}

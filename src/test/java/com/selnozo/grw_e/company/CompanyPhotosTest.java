/*
 * Exercises company photos and the business licence, with real image encoding under native
 * graphics. Photos come from the gallery or the camera through Gallery, are uploaded, and appear
 * in a grid whose last cell adds another. The server's stored bytes are checked to be JPEG.
 * Deleting goes through the edit mode of the title's right button and a confirmation. The licence
 * upload is checked on a cancelled pick and on a real one, and the settings screen's certification
 * tab shows it once resumed.
 */
package com.selnozo.grw_e.company;

import static com.selnozo.grw_e.Robo.tap;
import static com.selnozo.grw_e.Robo.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;

import com.selnozo.grw_e.Gallery;
import com.selnozo.grw_e.R;
import com.selnozo.grw_e.Robo;
import com.selnozo.grw_e.activity.BaseActivity;
import com.selnozo.grw_e.utils.MemoryCache;

import server.Store;

/** Company photos (CompanyImageActivity) and the business licence, from the gallery and the camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanyPhotosTest {

	/** The server keeps a real JPEG (what the screens encode) under the name. */
	private static boolean jpeg(String name) {
		byte[] image = Robo.server().image(name);
		// A JPEG file starts with the bytes FF D8; the masks compare them as unsigned values,
		// since Java bytes are signed.
		return image != null && (image[0] & 0xff) == 0xff && (image[1] & 0xff) == 0xd8;
	}

	/** The photo grid, once it shows this many cells (the last one adds a photo). */
	private static GridView grid(Activity a, int cells) {
		GridView grid = a.findViewById(R.id.companyGvId);
		// One cell means no photos yet, and each upload adds a cell before the add cell.
		Robo.waitFor(() -> grid.getChildCount() == cells);
		return grid;
	}

	private static void tapCell(GridView grid, int position) {
		// Taps position n of n+1 cells, which is the add cell when n photos show.
		grid.performItemClick(grid.getChildAt(position), position, position);
		Robo.waitFor(() -> true);
	}

	@Test
	public void uploadsFromTheGalleryAndTheCameraShowsThemAndDeletesOne() throws Exception {
		// The camera path needs mounted external storage; the second test removes it to get its
		// prompt.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Gallery.install();
		String comId = Robo.company("photo" + Robo.newMobile()).com_id;
		BaseActivity a = Desk.open(Robo.main(R.id.tabMe), R.id.mePhotoICId);
		// With no photos, the add cell is at position 0; after one upload it moves to position 1.
		tapCell(grid(a, 1), 0);
		Desk.pick("相册");
		Gallery.pick(a);
		tapCell(grid(a, 2), 1);
		Desk.pick("拍照");
		Gallery.shoot(a);
		GridView grid = grid(a, 3);
		List<Store.Photo> photos = new ArrayList<Store.Photo>(Desk.company(comId).photos);
		assertEquals(2, photos.size());
		// Both uploads reached the server as JPEG, kept in the order taken.
		assertTrue(jpeg(photos.get(0).path) && jpeg(photos.get(1).path));

		// The title's right button turns edit mode on: cells show the delete icon, and a tap
		// deletes.
		tap(a, R.id.titleRigthTvId);
		assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.companyDeleteIvId).getVisibility());
		tapCell(grid, 0);
		Desk.confirm("确认删除改图片吗？");
		grid(a, 2);
		assertEquals("删除成功了", Robo.toast());
		// The first photo was deleted, so the former second is now first.
		assertEquals(photos.get(1).id, Desk.company(comId).photos.get(0).id);
		assertEquals(1, Desk.company(comId).photos.size());

		// The grid reuses a photo's cell for the add cell, and the add cell's for a photo.
		Adapter cells = grid.getAdapter();
		// getView(0) builds a photo cell, which is then passed back as the reused view for
		// position 1, the add cell; edit mode is still on at this point.
		View add = cells.getView(1, cells.getView(0, null, grid), grid);
		assertEquals(View.VISIBLE, add.findViewById(R.id.companyDeleteIvId).getVisibility());
		assertNull(((ImageView) add.findViewById(R.id.companyImageIvId)).getDrawable());
		tap(a, R.id.titleRigthTvId);
		// After edit mode is turned off, the add cell's view is reused for the photo at position
		// 0.
		View photo = cells.getView(0, cells.getView(1, null, grid), grid);
		assertNull(photo.findViewById(R.id.companyDeleteIvId).getBackground());
	}

	@Test
	public void aPickThePhoneCannotFindAndACameraWithoutStorageArePrompted() throws Exception {
		String comId = Robo.company("photo" + Robo.newMobile()).com_id;
		BaseActivity a = Desk.open(Robo.main(R.id.tabMe), R.id.mePhotoICId);
		tapCell(grid(a, 1), 0);
		Desk.pick("相册");
		Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
		// A content URI that no provider answers, so the screen cannot find the picture.
		shadowOf(a).receiveResult(asked, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.example.nophotos/images/1")));
		assertEquals("未找到所选图片", Robo.toast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		tapCell(grid(a, 1), 0);
		Desk.pick("拍照");
		assertEquals("请插入sd后，再试一下.", Robo.toast());
		// Neither path uploaded anything.
		assertTrue(Desk.company(comId).photos.isEmpty());
	}

	@Test
	public void uploadsTheLicenceAndTheCertificationTabShowsIt() throws Exception {
		Gallery.install();
		String comId = Robo.company("licence" + Robo.newMobile()).com_id;
		BaseActivity settings = Desk.open(Robo.main(R.id.tabMe), R.id.settingICId);
		// The "认证中心" tab (Robolectric's TabHost keeps no tab views to tap).
		((TabHost) settings.findViewById(R.id.tabhost)).setCurrentTabByTag("verity");
		// Before any upload, the licence field is empty.
		assertEquals("", text(settings.findViewById(R.id.et_business_license)));
		BaseActivity licence = Desk.open(settings, R.id.business_license);

		// The user leaves the album without a picture: no loading dialog stays up.
		tap(licence, R.id.tv_upload);
		Desk.pick("相册");
		shadowOf(licence).receiveResult(shadowOf(licence).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		// Checks every dialog shown so far; none may still be showing after the cancel.
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

		tap(licence, R.id.tv_upload);
		Desk.pick("相册");
		Gallery.pick(licence);
		Robo.waitFor(() -> "上传成功".equals(Robo.toast()));
		String file = Desk.company(comId).licence;
		assertTrue(jpeg(file));
		// The upload also updates the member held by MemoryCache, under com_upload_file.
		assertEquals(file, MemoryCache.getInstance().getCurrentMember().com_upload_file);

		// Resuming the settings screen brings in the new state, and the field then shows 已认证.
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(settings);
		assertEquals("已认证", text(settings.findViewById(R.id.et_business_license)));
	}
}

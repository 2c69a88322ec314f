/*
 * Exercises the user's own screens against ShopServer, which the rule starts for each test. The
 * imported helpers open activities, log in and wait. Each test drives one screen through its
 * views, then checks toasts, saved user fields, started intents, activity results or whether the
 * screen is finishing. Some tests first change ShopServer.data or the media store to shape what
 * the screen loads.
 */
package com.obveria.laobencookers.activity;

import static com.obveria.laobencookers.activity.ScreensListTest.app;
import static com.obveria.laobencookers.activity.ScreensListTest.list;
import static com.obveria.laobencookers.activity.ScreensListTest.loggedIn;
import static com.obveria.laobencookers.activity.ScreensListTest.open;
import static com.obveria.laobencookers.activity.ScreensListTest.rows;
import static com.obveria.laobencookers.activity.ScreensListTest.texts;
import static com.obveria.laobencookers.activity.ScreensListTest.title;
import static com.obveria.laobencookers.activity.ScreensListTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.ServerRule;
import com.obveria.laobencookers.app.ShopApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import server.ShopServer;

/** The user's own screens: password, info, posts, pictures, the service order's end. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	@Rule
	public ServerRule server = new ServerRule();

	@Test
	public void editPasswordNeedsBothAndFinishesWithTheServersWord() {
		loggedIn();
		Activity a = open(new Intent(app(), EditMyPwdActivity.class));
		assertEquals("修改密码", title(a));
		// Submitting with empty fields is refused at once with a toast, so that toast can be
		// asserted without waiting.
		a.findViewById(R.id.pwd_submit_btn).performClick();
		assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.pwd_one_edittext)).setText("123456");
		((EditText) a.findViewById(R.id.pwd_two_edittext)).setText("654321");
		a.findViewById(R.id.pwd_submit_btn).performClick();
		until(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The screen finishes itself only after the server's success toast.
		assertTrue(a.isFinishing());
	}

	@Test
	public void myInfoSavesNicknameAndSexAndUploadsTheTakenPicture() throws Exception {
		loggedIn();
		ShopApplication.UserPF.saveUserNickName("老笨用户");
		Activity a = open(new Intent(app(), MyInfoActivity.class));
		EditText nick = (EditText) a.findViewById(R.id.my_info_nick_edittext);
		assertEquals("老笨用户", nick.getText().toString());
		assertTrue(((RadioButton) a.findViewById(R.id.my_info_sex_man)).isChecked());
		nick.setText("阿笨");
		((RadioButton) a.findViewById(R.id.my_info_sex_woman)).setChecked(true);
		a.findViewById(R.id.my_info_save_btn).performClick();
		until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("阿笨", ShopApplication.UserPF.readUserNickName());
		// Checking the second radio button is saved as sex "2".
		assertEquals("2", ShopApplication.UserPF.readSex());

		a.findViewById(R.id.my_info_pic).performClick();
		// Tapping the picture starts the camera with an output Uri. The test writes three bytes to
		// that file itself and returns RESULT_OK, as a camera app would.
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(new File(photo.getPath()).toPath(), new byte[] { 1, 2, 3 });
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		// The stored image URL comes from the upload's answer, so waiting on it covers the whole
		// upload round trip.
		until(() -> "http://127.0.0.1:18080/img/head1.png".equals(ShopApplication.UserPF.readUserImg()));
	}

	@Test
	public void serviceOrderOkGoesBackWithoutOpeningAnything() {
		Activity a = open(new Intent(app(), ServiceOrderOKActivity.class));
		assertEquals("下单成功", title(a));
		a.findViewById(R.id.takeout_shop_btn).performClick();
		// A null next intent shows that the button started nothing and only finished the screen.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(a.isFinishing());
	}

	@Test
	public void feedHostsTheCommunityWithItsBoardsAndPosts() {
		Activity a = open(new Intent(app(), FeedActivity.class));
		until(() -> texts(a.getWindow().getDecorView()).contains("今天做了红烧肉"));
		String shown = texts(a.getWindow().getDecorView());
		// The assertion message carries all shown text, so a failure reports what was on screen.
		assertTrue(shown, shown.contains("交流社区") && shown.contains("厨艺交流") && shown.contains("晒厨房"));
		a.findViewById(R.id.window_head_left_image).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void myFeedReloadsAfterADeletedPost() {
		loggedIn();
		Activity a = open(new Intent(app(), MyFeedActivity.class));
		assertTrue(rows(a, 2).get(0).contains("新厨房完工，晒一下"));
		// The first post is dropped from the server's data before the delete is confirmed. The
		// reload then returns one row, the former second post.
		List<Object> posts = (List<Object>) ShopServer.data.get("my_friends_list");
		ShopServer.data.put("my_friends_list", posts.subList(1, 2));
		list(a).getAdapter().getView(0, null, list(a)).findViewById(R.id.delete_feed).performClick();
		// The delete waits for a confirmation; its positive button triggers the request and the
		// reload that rows then waits for.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(rows(a, 1).get(0).contains("周末烤了蛋糕"));
	}

	@Test
	public void albumAddsAPictureUpToNineAndHandsTheListBack() {
		// The two media-store images become the grid's two cells.
		for (String name : new String[] { "a.jpg", "b.jpg" }) {
			ContentValues image = new ContentValues();
			image.put(MediaStore.Images.Media.DISPLAY_NAME, name);
			image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		}
		ArrayList<String> picked = new ArrayList<String>();
		// Eight paths passed in leave room for exactly one more under the limit of nine. The first
		// click adds cell 0, and the second is refused with the limit toast.
		for (int i = 1; i <= 8; i++) {
			picked.add("/sdcard/p" + i + ".jpg");
		}
		Activity a = open(new Intent(app(), AlbumActivity.class).putStringArrayListExtra("dataList", picked));
		GridView grid = (GridView) a.findViewById(R.id.album_grid);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 1);
		assertEquals("最多只能选择9张", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.window_head_right_textview).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		List<String> back = shadowOf(a).getResultIntent().getStringArrayListExtra("dataList");
		assertEquals(9, back.size());
		// The newly picked image comes back last, after the eight it was given.
		assertEquals(grid.getAdapter().getItem(0), back.get(8));
		assertTrue(back.containsAll(picked.subList(0, 8)));
	}
}

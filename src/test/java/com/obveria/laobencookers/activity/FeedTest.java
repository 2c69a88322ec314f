/*
 * Tests posting a feed and the community feed list against the test server. The send screen checks
 * text, then the character limit, then a board, and only then uploads. Album results fill a
 * picture grid of at most nine tiles, and each picture becomes its own post field. The feed list
 * toggles likes on the server and opens a post's comments. A logged-out tap goes to login instead.
 * Board tabs reload the list, and returning from comments reloads it from the first page. The
 * picker, row and wait helpers come from MaintainActivityTest.
 */
package com.obveria.laobencookers.activity;

import static com.obveria.laobencookers.activity.MaintainActivityTest.pick;
import static com.obveria.laobencookers.activity.MaintainActivityTest.row;
import static com.obveria.laobencookers.activity.MaintainActivityTest.rows;
import static com.obveria.laobencookers.activity.MaintainActivityTest.tap;
import static com.obveria.laobencookers.activity.MaintainActivityTest.text;
import static com.obveria.laobencookers.activity.MaintainActivityTest.texts;
import static com.obveria.laobencookers.activity.MaintainActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.Screens;
import com.obveria.laobencookers.ServerRule;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.entity.FeedEntity;
import com.pullrefresh.ui.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.ShopServer;

/** Posting a feed (FeedSendActivity) and the community page's feed list (FeedFragment, FeedAdapter). */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
	@Rule
	public ServerRule server = new ServerRule();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aPostNeedsTextThenABoard() {
		// A saved user id is needed for the send screen to get past the login check.
		ShopApplication.UserPF.saveUserId("1");
		FeedSendActivity a = Robolectric.buildActivity(FeedSendActivity.class).setup().get();
		TextView send = a.findViewById(R.id.window_head_right_textview);
		assertEquals("发布", send.getText().toString());
		// With empty text, the text check fires first and the board check is never reached.
		send.performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		EditText input = a.findViewById(R.id.feed_add_text);
		input.setText("锅".repeat(255));
		input.setSelection(255);
		// Appending one character to 255 goes over the limit. The extra character is dropped, and
		// the cursor stays at 255.
		input.getText().append("盖"); // one past the limit: the typed one goes, the cursor stays at the end
		assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
		// Text, cursor and counter are joined into one string so a single assert checks all three.
		assertEquals("锅".repeat(255) + "|255|255/255", input.getText() + "|" + input.getSelectionStart() + "|" + text(a, R.id.count_size_textview));
		input.setText("新锅到了");
		send.performClick();
		assertEquals("请选择发布类型", ShadowToast.getTextOfLatestToast());
		// Tapping the board row starts ChooseFriendsCateActivity. pick answers that start with row
		// 1, "晒厨房".
		a.findViewById(R.id.choose_friende_cate_linlayout).performClick();
		pick(a, ChooseFriendsCateActivity.class, 1);
		assertEquals("晒厨房", text(a, R.id.friend_cate_txtview));
		send.performClick();
		// A wait dialog shows while the post is sent. It is closed once the screen finishes with
		// the success toast.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		until(a::isFinishing);
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the app's start runs
	public void albumPicturesJoinThePostUpToNine() throws IOException {
		ShopApplication.UserPF.saveUserId("1");
		FeedSendActivity a = Robolectric.buildActivity(FeedSendActivity.class).setup().get();
		GridView grid = a.findViewById(R.id.feed_send_imgs_gridview);
		// An empty grid holds only the add tile.
		assertEquals(1, grid.getAdapter().getCount());
		Intent album = album(a, grid, 0);
		assertTrue(album.getStringArrayListExtra("dataList").isEmpty());
		ArrayList<String> two = pictures(2);
		// The album's list becomes the picture tiles, and the add tile moves to the end: 2
		// pictures give 3 tiles.
		shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("dataList", new ArrayList<String>(two)));
		ListAdapter tiles = grid.getAdapter();
		assertEquals(3, tiles.getCount());
		assertEquals(FeedSendActivity.DEFAULT_ADD, tiles.getItem(2));

		// Tapping a picture tile rather than the add tile sends the current list, that tile's
		// position and canDelete=true.
		album = album(a, grid, 1);
		assertEquals(two, album.getStringArrayListExtra("dataList"));
		assertEquals(1, album.getIntExtra("position", -1));
		assertTrue(album.getBooleanExtra("canDelete", false));
		// Nine pictures fill the grid, and the add tile is gone: count 9, and the last tile is a
		// picture.
		shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("dataList", pictures(9)));
		assertEquals(9, tiles.getCount());
		assertFalse(tiles.getItem(8).equals(FeedSendActivity.DEFAULT_ADD));

		((EditText) a.findViewById(R.id.feed_add_text)).setText("晒晒新厨房");
		a.findViewById(R.id.choose_friende_cate_linlayout).performClick();
		pick(a, ChooseFriendsCateActivity.class, 0);
		a.findViewById(R.id.window_head_right_textview).performClick();
		until(a::isFinishing);
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
		// The server records each request's fields by name. Every one of pic[0] to pic[8] must
		// carry data.
		Map<String, String> post = ShopServer.asked.get("add_friends");
		for (int i = 0; i < 9; i++) {
			assertFalse("pic[" + i + "]", post.getOrDefault("pic[" + i + "]", "").isEmpty());
		}
	}

	@Test
	public void theFeedListsPostsTogglesLikesAndOpensAPost() {
		ShopApplication.UserPF.saveUserId("1");
		ShopApplication.UserPF.saveIsLogin(true);
		ActivityController<FeedActivity> host = Robolectric.buildActivity(FeedActivity.class).setup();
		View root = host.get().getWindow().getDecorView();
		// The list lives in a fragment, so the test waits until a pull list exists in the window.
		until(() -> !Screens.views(root, PullToRefreshListView.class).isEmpty());
		ListView list = Screens.views(root, PullToRefreshListView.class).get(0).getRefreshableView();
		until(() -> rows(list) == 3);
		// The first row shows the author, time, text and like count "3" among its visible texts.
		assertTrue(texts(list, 0).containsAll(List.of("小厨娘", "2024-05-02 12:00", "今天做了红烧肉，新锅很好用！", "3")));

		// Tapping like on a post raises the count to 4 and changes the icon. A second tap takes
		// both back.
		row(list, 0).findViewById(R.id.relativeLayout_click).performClick();
		until(() -> likes(list, 0).equals("4"));
		assertEquals(R.drawable.click_like_esl, icon(list, 0));
		row(list, 0).findViewById(R.id.relativeLayout_click).performClick();
		until(() -> likes(list, 0).equals("3"));
		assertEquals(R.drawable.click_like, icon(list, 0));

		// Row 1 opens the comments screen with the whole FeedEntity as "info". The test checks it
		// by its f_id.
		tap(list, 1);
		Intent open = shadowOf(host.get()).getNextStartedActivity();
		assertEquals(FeedCommentActivity.class, Screens.classOf(open));
		assertEquals("2", ((FeedEntity) open.getSerializableExtra("info")).getF_id());
		ListView comments = Robolectric.buildActivity(FeedCommentActivity.class, open).setup().get().findViewById(R.id.feed_comment_list);
		until(() -> rows(comments) == 2); // the post and its one comment
		assertTrue(texts(comments, 1).contains("用的什么清洗剂？"));

		// Once logged out, a like tap opens login with a toast, and the row's count stays "1".
		ShopApplication.UserPF.saveIsLogin(false);
		row(list, 1).findViewById(R.id.relativeLayout_click).performClick();
		assertEquals(LoginActivity.class, Screens.classOf(shadowOf(host.get()).getNextStartedActivity()));
		assertEquals("请登录后操作", ShadowToast.getTextOfLatestToast());
		assertEquals("1", likes(list, 1));
		// The host is taken down so its fragment's work stops before the next test.
		host.pause().stop().destroy();
	}

	@Test
	public void aBoardListsItsOwnPostsAndBackFromCommentsItReloadsFromTheTop() {
		ActivityController<FeedActivity> host = Robolectric.buildActivity(FeedActivity.class).setup();
		View root = host.get().getWindow().getDecorView();
		// feed returns null until the fragment's list is attached. The wait covers both the attach
		// and the first load.
		until(() -> feed(root) != null && rows(feed(root)) == 3);
		((ViewGroup) root.findViewById(R.id.feed_out_tabs)).getChildAt(1).performClick();
		until(() -> feed(root) != null && rows(feed(root)) == 1);
		assertTrue(texts(feed(root), 0).contains("新装的橱柜，晒一下"));

		List<Object> posts = new ArrayList<>();
		for (int i = 1; i <= 12; i++) {
			// Twelve posts of friend_type "1" give a full first page of 10 and a second of 2.
			posts.add(Map.of("f_id", "" + i, "friend_type", "1", "content", "帖子" + i, "zan_num", 0, "img", List.of()));
		}
		ShopServer.data.put("friends_list", posts);
		((ViewGroup) root.findViewById(R.id.feed_out_tabs)).getChildAt(0).performClick();
		until(() -> feed(root) != null && rows(feed(root)) == 10);
		Screens.pullUp(Screens.views(root, PullToRefreshListView.class).get(0));
		until(() -> rows(feed(root)) == 12);
		// Row 11 is the last post. Returning RESULT_OK from its comments drops the second page and
		// shows 10 rows again, with "帖子10" last.
		tap(feed(root), 11);
		Intent comments = shadowOf(host.get()).getNextStartedActivity();
		shadowOf(host.get()).receiveResult(comments, Activity.RESULT_OK, null);
		Screens.settle(800);
		assertEquals(10, rows(feed(root)));
		assertTrue(texts(feed(root), 9).contains("帖子10"));
		host.pause().stop().destroy();
	}

	/**
	 * Null while no pull list is in the window, so waits can poll it without throwing.
	 */
	private static ListView feed(View root) {
		List<PullToRefreshListView> lists = Screens.views(root, PullToRefreshListView.class);
		return lists.isEmpty() ? null : lists.get(0).getRefreshableView();
	}

	/** Taps a tile of the picture grid and chooses the album in the dialog. */
	private static Intent album(Activity a, GridView grid, int tile) {
		// A freshly built tile view is passed as the clicked view. Dialog item 1 is the album
		// choice.
		grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent album = shadowOf(a).getNextStartedActivity();
		assertEquals(AlbumActivity.class, Screens.classOf(album));
		return album;
	}

	/**
	 * Writes n separate 8x8 PNG files into the temporary folder and returns their paths. Real
	 * image files are needed, as the send screen reads and uploads them.
	 */
	private ArrayList<String> pictures(int n) throws IOException {
		ArrayList<String> paths = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			String path = folder.newFile().getPath();
			try (FileOutputStream out = new FileOutputStream(path)) {
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			paths.add(path);
		}
		return paths;
	}

	private static String likes(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.click_num)).getText().toString();
	}

	/**
	 * Reads back the drawable resource the like icon's background was created from, so liked and
	 * unliked states can be told apart.
	 */
	private static int icon(ListView list, int position) {
		return shadowOf(row(list, position).findViewById(R.id.click_img).getBackground()).getCreatedFromResId();
	}
}

/*
 * Lets the user pick up to FeedSendActivity.MAX_IMG_SIZE photos from the device's image store,
 * shown in a three-column grid. initInfo starts from any paths passed in under "dataList", then
 * reads every image path from MediaStore, newest first, into images. Each tap toggles a path in
 * selected and redraws the grid, so AlbumAdapter can mark the picked cells. The "done" header
 * button sends selected back under the same "dataList" key.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.trinea.android.common.util.ScreenUtils;
import cn.zcx.android.widget.util.ToastUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.laobencookers.utils.MainJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：从系统图库选图（最多 FeedSendActivity.MAX_IMG_SIZE 张），“完成”时以 "dataList" 返回 RESULT_OK。
 */
public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private Context context = this;
	private GridView gridView;
	private List<String> images = new ArrayList<String>();
	private ArrayList<String> selected;
	private AlbumAdapter adapter = new AlbumAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		initView();
		initInfo();
		initLis();
	}

	private void initView() {
		bindExit();
		setHeadName("相册");
		gridView = (GridView) findViewById(R.id.album_grid);
	}

	private void initInfo() {
		// A caller may pass earlier picks; they start selected and are returned even if they are
		// not among the images read below.
		selected = getIntent().getStringArrayListExtra("dataList");
		if (selected == null) {
			selected = new ArrayList<String>();
		}
		// Only the file path column is read, and sorting by DATE_ADDED descending puts the newest
		// photos first. A null cursor leaves the grid empty.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				images.add(cursor.getString(0));
			}
			cursor.close();
		}
		gridView.setAdapter(adapter);
	}

	private void initLis() {
		gridView.setOnItemClickListener(this);
		setHeadTextClick(R.string.album_done, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("dataList", selected);
				data.putExtras(bundle);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = images.get(position);
		// Removal is checked first, so a path can always be deselected even when the selection is
		// full. The limit uses >=, so with a limit of 9 the tenth new path is refused with a
		// toast.
		if (selected.contains(path)) {
			selected.remove(path);
		} else if (selected.size() >= FeedSendActivity.MAX_IMG_SIZE) {
			ToastUtil.Show(context, "最多只能选择" + FeedSendActivity.MAX_IMG_SIZE + "张");
		} else {
			selected.add(path);
		}
		adapter.notifyDataSetChanged();
	}

	/** 图片格子，选中的带主题色边框 */
	private class AlbumAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused as they are; only new cells get the size, scaling and
			// padding.
			ImageView image = (ImageView) convertView;
			if (image == null) {
				image = new ImageView(context);
				// Each cell is a third of the screen width, e.g. 1080 px gives 360 px squares.
				int size = ScreenUtils.getScreenWidth(context) / 3;
				image.setLayoutParams(new AbsListView.LayoutParams(size, size));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The 6 px padding lets the background color show around the image as a border.
				image.setPadding(6, 6, 6, 6);
			}
			String path = images.get(position);
			// Selected paths get the main theme color behind the image. 0 is transparent, which
			// clears the border on a recycled cell.
			image.setBackgroundColor(selected.contains(path) ? MainJsonUtil.getMainJson().getMainColor() : 0);
			ImageLoader.getInstance().displayImage("file://" + path, image, ImageLoaderUtil.getPoints());
			return image;
		}
	}
}

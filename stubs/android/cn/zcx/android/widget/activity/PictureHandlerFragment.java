// Stand-in for the zcx widget library's PictureHandlerFragment: a small working replacement written for this app.
package cn.zcx.android.widget.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import java.io.File;

/** Takes photos with the camera app into the folder getCameraAbsolutePath names. */
public abstract class PictureHandlerFragment extends Fragment {
	private static final int REQUEST_CAMERA = 1001;
	private ImageView photoView;
	private String photoPath;

	protected abstract String getCameraAbsolutePath();

	/** The path of the taken photo goes to resultPhotoPath with v. */
	protected void startCamera(ImageView v) {
		File dir = new File(getCameraAbsolutePath());
		dir.mkdirs();
		File photo = new File(dir, System.currentTimeMillis() + ".jpg");
		photoView = v;
		photoPath = photo.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	protected void resultPhotoPath(ImageView v, String path) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
			resultPhotoPath(photoView, photoPath);
		}
	}
}

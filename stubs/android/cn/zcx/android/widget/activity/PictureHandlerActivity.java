// Stand-in for the zcx widget library's PictureHandlerActivity: a small working replacement written for this app.
package cn.zcx.android.widget.activity;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;

/** Takes photos with the camera app into the folder getCameraAbsolutePath names. */
public abstract class PictureHandlerActivity<A extends Application> extends CommonActivity<A> {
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
			resultPhotoPath(photoView, photoPath);
		}
	}
}

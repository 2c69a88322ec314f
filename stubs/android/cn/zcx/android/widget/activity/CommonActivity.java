// Stand-in for the zcx widget library's CommonActivity: a small working replacement written for this app.
package cn.zcx.android.widget.activity;

import android.app.Application;
import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

public class CommonActivity<A extends Application> extends FragmentActivity {
	private ProgressDialog progressDialog;

	protected void showProgressDialog(int message) {
		dismissProgressDialog();
		progressDialog = ProgressDialog.show(this, null, getString(message));
	}

	protected void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}
}

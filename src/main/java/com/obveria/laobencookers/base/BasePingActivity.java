/*
 * Adds a payment launch and a simple message dialog to BaseActivity.
 */
package com.obveria.laobencookers.base;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;

public class BasePingActivity extends BaseActivity {
    private static final int REQUEST_CODE_PAYMENT = 1;

    /**
     * Starts the payment entry activity in the app's own package, named from the package name plus
     * .wxapi.WXPayEntryActivity, with the charge data under the extra key. Its outcome returns
     * through onActivityResult with request code 1. Null data shows an error dialog instead.
     */
    protected void ping(String data) {
        if (null == data) {
            showMsg("请求出错");
            return;
        }
        Intent intent = new Intent();
        String packageName = getPackageName();
        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
        intent.setComponent(componentName);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);
        startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    /**
     * Null or empty text becomes an empty message; the OK button has no listener, so it only
     * dismisses the dialog.
     */
    protected void showMsg(String msg) {
        if (msg == null || msg.length() == 0) {
            msg = "";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(BasePingActivity.this);
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton("OK",
                null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}

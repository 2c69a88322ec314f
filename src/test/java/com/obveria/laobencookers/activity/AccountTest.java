/*
 * Drives the login, forgotten-password and logout screens, with ShopServer started for each test
 * by the rule. type fills an EditText by id. tap clicks a view and can assert the latest toast,
 * which only works for toasts the click shows at once. Outcomes that need the server are awaited
 * through ServerRule.await on a toast, a disabled button or a finishing screen.
 */
package com.obveria.laobencookers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.ServerRule;
import com.obveria.laobencookers.app.ShopApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Login, forgotten password (code, then new password) and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Rule
	public ServerRule server = new ServerRule();

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void tap(Activity activity, int id, String toast) {
		activity.findViewById(id).performClick();
		// A null toast skips the check, for clicks whose answer arrives later and is awaited
		// instead.
		if (toast != null) {
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void loginWithDataFileUserAndWrongPassword() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(login, R.id.login_forget_textview, null);
		// The forgotten-password link starts ForgetPwdActivity while the login screen stays open.
		assertEquals(ForgetPwdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		type(login, R.id.login_phone_edittext, "13800000000");
		type(login, R.id.login_pwd_edittext, "654321");
		tap(login, R.id.login_btn, null);
		// A wrong password keeps the screen open and leaves the user logged out.
		ServerRule.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(ShopApplication.UserPF.readIsLogin());
		type(login, R.id.login_pwd_edittext, "123456");
		tap(login, R.id.login_btn, null);
		ServerRule.await(login::isFinishing);
		assertTrue(ShopApplication.UserPF.readIsLogin());
		// Id "1" and this nickname are what ShopServer's data returns for that phone and password.
		assertEquals("1", ShopApplication.UserPF.readUserId());
		assertEquals("老笨用户", ShopApplication.UserPF.readUserNickName());
	}

	@Test
	public void forgottenPasswordCodeThenNewPassword() {
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		Button getCode = (Button) forget.findViewById(R.id.forgetr_get_code_btn);
		// A seven-digit number fails the phone check with a toast at once.
		type(forget, R.id.forget_user_phone_edittext, "1380000");
		tap(forget, R.id.forgetr_get_code_btn, "请输入正确的手机号");
		type(forget, R.id.forget_user_phone_edittext, "13800000000");
		tap(forget, R.id.forgetr_get_code_btn, null);
		// After the code is sent, the button is disabled and counts down, which shows the send
		// request succeeded.
		ServerRule.await(() -> !getCode.isEnabled() && getCode.getText().toString().endsWith("秒后重新获取"));
		tap(forget, R.id.forget_next_btn, "请输入验证码");
		type(forget, R.id.forgetr_code_edittext, "0");
		tap(forget, R.id.forget_next_btn, "验证码不正确");
		assertFalse(forget.isFinishing());
		// The expected code is read from the screen's private okCode field, since the test never
		// sees the sent message.
		type(forget, R.id.forgetr_code_edittext, ReflectionHelpers.getField(forget, "okCode"));
		type(forget, R.id.forget_user_phone_edittext, "13900000000"); // the code went to another number
		// The code is tied to the number it was sent to, so a changed phone is refused even with
		// the right code.
		tap(forget, R.id.forget_next_btn, "验证码不正确");
		assertFalse(forget.isFinishing());
		type(forget, R.id.forget_user_phone_edittext, "13800000000");
		tap(forget, R.id.forget_next_btn, null);
		// Passing the check finishes this screen and hands the phone on to UpdatePwdActivity as
		// the "phone" extra.
		assertTrue(forget.isFinishing());
		Intent next = shadowOf(forget).getNextStartedActivity();
		assertEquals(UpdatePwdActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000000", next.getStringExtra("phone"));

		UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class, next).setup().get();
		tap(update, R.id.pwd_submit_btn, "请输入新密码");
		type(update, R.id.pwd_one_edittext, "abc123");
		type(update, R.id.pwd_two_edittext, "abc124");
		// Mismatched new and repeated passwords are refused with a toast at once.
		tap(update, R.id.pwd_submit_btn, "确认密码不正确");
		type(update, R.id.pwd_two_edittext, "abc123");
		tap(update, R.id.pwd_submit_btn, null);
		ServerRule.await(update::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreLogsOut() {
		// The logged-in state is written straight into preferences rather than through the login
		// screen.
		ShopApplication.UserPF.saveUserId("1");
		ShopApplication.UserPF.saveIsLogin(true);
		ShopApplication.UserPF.saveUserNickName("老笨用户");
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		tap(more, R.id.more_logout_btn, "已退出登录");
		assertTrue(more.isFinishing());
		// Logout resets the id to "0" and the nickname to empty text, not null.
		assertEquals("0", ShopApplication.UserPF.readUserId());
		assertFalse(ShopApplication.UserPF.readIsLogin());
		assertEquals("", ShopApplication.UserPF.readUserNickName());
	}
}

/*
 * Calls AppAction against a live HTTP server and checks what reaches a handler that records each
 * callback. call runs the main looper until onFinish fires, which BaseHttpUtil posts after every
 * outcome, so the tests can read the recorded fields right after. The cases cover a list and two
 * logins through ShopServer, a call with no server, and a capture server that decodes a posted
 * file.
 */
package com.obveria.laobencookers.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.obveria.laobencookers.ServerRule;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.entity.ClassOneCate;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** AppAction's calls reaching the server (its stand-in) and their answers reaching the handler. */
@RunWith(RobolectricTestRunner.class)
public class AppActionTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();

	/** Records what reaches each callback. */
	static class Answer extends HttpResponseHandler {
		BaseJsonEntity success;
		BaseJsonEntity failed;
		Throwable reason;
		String message;
		boolean finished;

		@Override
		public void onResponeseSucess(int statusCode, BaseJsonEntity baseJson) {
			success = baseJson;
		}

		@Override
		public void onResponeseFail(BaseJsonEntity baseJson) {
			failed = baseJson;
			// The super call is what fills message here: the login test expects the entity's
			// message to reach the two-argument failure.
			super.onResponeseFail(baseJson);
		}

		@Override
		public void onResponeseFail(Throwable reason, String message) {
			this.reason = reason;
			this.message = message;
		}

		@Override
		public void onFinish() {
			finished = true;
		}
	}

	/**
	 * Blocks for up to 10 s because the answer arrives through a main-thread post. A call that
	 * never reaches onFinish fails with "timed out".
	 */
	private Answer call(java.util.function.Consumer<Answer> request) {
		Answer answer = new Answer();
		request.accept(answer);
		ServerRule.await(() -> answer.finished);
		return answer;
	}

	@Test
	public void listRowsAndLoginAnswersReachTheHandler() throws Throwable {
		ServerRule server = new ServerRule();
		// The server is started inside this test rather than by a rule, so the no-server test in
		// the same class runs with the port closed.
		server.before();
		try {
			Answer list = call(a -> AppAction.getInstance().getClassOneCate(context, a));
			List<ClassOneCate> rows = FastJsonUtils.getObjectsList(list.success.getObj(), ClassOneCate.class);
			assertFalse(rows.isEmpty());
			assertNotNull(rows.get(0).getCat_name());

			Answer login = call(a -> AppAction.getInstance().login(context, "13800000000", "123456", "0", "", a));
			assertEquals("200", login.success.getCode());
			assertEquals("1", FastJsonUtils.getStr(login.success.getObj(), "u_id"));

			// A wrong password gets a non-200 code, so success stays null and failed holds the
			// server's answer.
			Answer wrong = call(a -> AppAction.getInstance().login(context, "13800000000", "bad", "0", "", a));
			assertNull(wrong.success);
			assertEquals("400", wrong.failed.getCode());
			assertEquals(wrong.failed.getMessage(), wrong.message);
		} finally {
			server.after();
		}
	}

	@Test
	public void noServerReachesTheFailureWithItsReason() {
		// No server is started here, so the connection throws and only the reason-taking failure
		// fires, with a non-null reason and message.
		Answer answer = call(a -> AppAction.getInstance().getClassOneCate(context, a));
		assertNull(answer.success);
		assertNotNull(answer.reason);
		assertNotNull(answer.message);
	}

	@Test
	public void aFileParameterArrivesWhole() throws Exception {
		// 70000 bytes is far more than the 8192-byte read buffer. The value i*31 cycles through
		// every byte value every 256 bytes, so a truncated or reordered upload would not match.
		byte[] picture = new byte[70000];
		for (int i = 0; i < picture.length; i++) {
			picture[i] = (byte) (i * 31);
		}
		File file = folder.newFile("head.jpg");
		Files.write(file.toPath(), picture);
		Map<String, String> received = new HashMap<>();
		// The capture server binds the port ServerRule uses, so AppAction's request reaches it and
		// its parts can be checked.
		HttpServer capture = HttpServer.create(new InetSocketAddress("127.0.0.1", ServerRule.PORT), 0);
		capture.createContext("/", ex -> {
			received.put("path", ex.getRequestURI().getPath());
			for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				// A split limit of 2 keeps any '=' inside a value, such as base64 padding.
				String[] kv = pair.split("=", 2);
				received.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
			byte[] body = "{\"code\":\"200\",\"message\":\"ok\",\"obj\":\"\"}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		capture.start();
		try {
			// The saved id is what the upload sends as u_id, base64-encoded, as the last asserts
			// check.
			ShopApplication.UserPF.saveUserId("7");
			Answer answer = call(a -> AppAction.getInstance().uploadHeadImg(context, file.getPath(), a));
			assertNotNull(answer.success);
		} finally {
			capture.stop(0);
		}
		// These are checked after stop; received was filled on the server's thread before it
		// answered, and that answer ended call.
		assertEquals("/yz_upload_pic", received.get("path"));
		assertEquals("7", new String(Base64.getDecoder().decode(received.get("u_id")), StandardCharsets.UTF_8));
		assertArrayEquals(picture, Base64.getDecoder().decode(received.get("pic")));
	}
}

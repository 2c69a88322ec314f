/*
 * Hosts the community FeedOutFragment in an otherwise empty layout.
 */
package com.obveria.laobencookers.activity;

import android.os.Bundle;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.laobencookers.fragment.FeedOutFragment;

/**
 * 交流社区（从“发现”打开）：社区页自带标题栏、返回和发布按钮。
 */
public class FeedActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_host);
		// After a recreation the fragment manager restores the fragment itself; adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.feed_host_content, new FeedOutFragment()).commit();
		}
	}
}

// Plain stand-in for the JPush push service: the answer to setAlias (code 0 = set).
package cn.jpush.android.api;

public interface TagAliasCallback {
	void gotResult(int code, String alias);
}

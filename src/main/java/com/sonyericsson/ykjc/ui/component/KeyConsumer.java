package com.sonyericsson.ykjc.ui.component;

/**
 * キーイベントをコンシュームするためのインターフェース
 */
public interface KeyConsumer {
	/**
	 * キーイベントを処理する.
	 */
	boolean consumeKey(int keyCode);
}

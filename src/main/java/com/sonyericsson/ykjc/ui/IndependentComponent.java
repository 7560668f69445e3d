package com.sonyericsson.ykjc.ui;

import com.sonyericsson.ykjc.ui.component.KeyConsumer;
import com.sun.lwuit.Display;

/**
 * Pairs a KeyConsumer with the game actions it accepts, so only keys mapping to those actions
 * reach it.
 */
public class IndependentComponent {
	private KeyConsumer consumer;
	private int[] consumeActions;

	public IndependentComponent(KeyConsumer c, int[] actions) {
		this.consumer = c;
		this.consumeActions = actions;
	}

	/**
	 * Judge whether a key action is an action which the component is care about
	 * 
	 * @param action
	 * @return
	 */
	private boolean isMyAction(int action) {
		boolean ret = false;
		for (int i = 0; i < consumeActions.length; i++) {
			if (consumeActions[i] == action) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Check with the registered component about the action whose meaning is
	 * that a key should be delivered to the component, then delegate consume
	 * key to it
	 * 
	 * @param keyCode
	 * @return
	 */
	public boolean consumeAction(int keyCode) {
		int action = Display.getInstance().getGameAction(keyCode);
		// Keys for any other action return false without calling the consumer; otherwise the
		// consumer's own result is returned.
		return (isMyAction(action) ? consumer.consumeKey(keyCode) : false);
	}

	public KeyConsumer getComponent() {
		return consumer;
	}
}

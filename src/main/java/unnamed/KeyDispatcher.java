/*
 * Polls the canvas key states and turns each pressed bit into a call on the current KeyScreen,
 * which is public so it can be swapped. The arrows map crosswise: left→rotateUp, right→rotateDown,
 * up→rotateLeft, down→rotateRight.
 */
package unnamed;

import com.norlerel.rubikcube.Mi;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * 键盘事件调度器，每次调用 dispatchKeys 时读取键盘输入，并调用 KeyScreen 的相应方法。
 */
public final class KeyDispatcher
{
	/** 键盘屏幕实例。 */
	public KeyScreen actions;

	/**
	 * 构造函数。
	 *
	 * @param screen 初始键盘屏幕。
	 */
	public KeyDispatcher(KeyScreen screen)
	{
		this.actions = screen;
	}

	/**
	 * 分发键盘事件。每次调用读取键盘输入。
	 */
	public final void dispatchKeys()
	{
		int keyStates;

		// A zero value means no key was reported, so no bit is tested.
		if ((keyStates = Mi.getCanvas().getKeyStates()) != 0)
		{
			// Each bit is tested separately, so several actions can fire in one call.
			if ((keyStates & GameCanvas.FIRE_PRESSED) != 0)
			{
				actions.confirm();
			}
			if ((keyStates & GameCanvas.LEFT_PRESSED) != 0)
			{
				actions.rotateUp();
			}
			if ((keyStates & GameCanvas.RIGHT_PRESSED) != 0)
			{
				actions.rotateDown();
			}
			if ((keyStates & GameCanvas.UP_PRESSED) != 0)
			{
				actions.rotateLeft();
			}
			if ((keyStates & GameCanvas.DOWN_PRESSED) != 0)
			{
				actions.rotateRight();
			}
			if ((keyStates & GameCanvas.GAME_A_PRESSED) != 0)
			{
				actions.rotateBack();
			}
			if ((keyStates & GameCanvas.GAME_B_PRESSED) != 0)
			{
				actions.rotateForward();
			}
		}
	}
}

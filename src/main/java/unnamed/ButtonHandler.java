package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 按钮处理器，将按键动作转发给游戏的动画器。
 */
public final class ButtonHandler implements KeyScreen
{
	/** 主屏幕管理器。 */
	private final ScreenManager host;

	/** 游戏实例。 */
	private final CubeGame board;

	/**
	 * 构造函数，初始化处理器。
	 *
	 * @param host 主屏幕管理器。
	 * @param game 游戏实例。
	 */
	public ButtonHandler(ScreenManager host, CubeGame game)
	{
		this.host = host;
		this.board = game;
	}

	/**
	 * 停止旋转。
	 */
	public final void activate()
	{
		// Here rotation is switched off; TimedKeyHandler.activate switches it on.
		board.setRotationEnabled(false);
	}

	/**
	 * 向左旋转。
	 */
	public final void rotateLeft()
	{
		board.animator.turnLeft();
	}

	/**
	 * 向右旋转。
	 */
	public final void rotateRight()
	{
		board.animator.turnRight();
	}

	/**
	 * 向上旋转。
	 */
	public final void rotateUp()
	{
		// rotateUp and rotateBack both call turnUp, and rotateDown and rotateForward both call
		// turnDown.
		board.animator.turnUp();
	}

	/**
	 * 向下旋转。
	 */
	public final void rotateDown()
	{
		board.animator.turnDown();
	}

	/**
	 * 确认动作，满足时间条件时重置主屏幕，然后显示菜单。
	 */
	public final void confirm()
	{
		long currentTime;

		// The reset needs more than 1000 ms since the last saved time, and that time is only
		// updated when a reset happens.
		if ((currentTime = System.currentTimeMillis())
				- KeyTimer.getFireDownTime() < currentTime - 80L
				&& currentTime - KeyTimer.getSavedTime() > 1000L)
		{
			host.reset();
			KeyTimer.setSavedTime(currentTime);
		}
		// The menu call runs even when the timing check fails.
		MainMenu.show(board);
	}

	/**
	 * 向后旋转。
	 */
	public final void rotateBack()
	{
		board.animator.turnUp();
	}

	/**
	 * 向前旋转。
	 */
	public final void rotateForward()
	{
		board.animator.turnDown();
	}

	/**
	 * 绘制（空实现）。
	 *
	 * @param graphics 图形上下文。
	 */
	public final void paint(Graphics graphics)
	{
	}
}

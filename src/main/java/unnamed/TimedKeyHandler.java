/*
 * Gives each key action a time gate: an action runs only when the time is past its own next-time
 * field and past the shared cooldown. Every accepted action pushes cooldown 500 ms ahead, which
 * blocks all actions for that long. Layer and axis steps can repeat after 500 ms; queued turns can
 * repeat after 1000 ms. Turn directions and the layer-step sign come from the root rig's axis
 * vector for the current axis, rounded to integers. activate turns rotation on;
 * ButtonHandler.activate turns it off.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 带时间间隔限制的键盘处理器，控制立方体的旋转操作。
 */
public final class TimedKeyHandler implements KeyScreen
{
	/** 主屏幕管理器。 */
	private final ScreenManager host;

	/** 游戏实例。 */
	private CubeGame board;

	/** 下一个左转时间。 */
	private long nextLeft;

	/** 下一个右转时间。 */
	private long nextRight;

	/** 下一个上转时间。 */
	private long nextUp;

	/** 下一个下转时间。 */
	private long nextDown;

	/** 冷却时间。 */
	private long cooldown;

	/**
	 * 构造函数，初始化处理器。
	 *
	 * @param host 主屏幕管理器。
	 * @param game 游戏实例。
	 */
	public TimedKeyHandler(ScreenManager host, CubeGame game)
	{
		this.host = host;
		this.board = game;
	}

	/**
	 * 启用游戏的旋转状态。
	 */
	public final void activate()
	{
		board.setRotationEnabled(true);
	}

	/**
	 * 更新轴视图（受时间间隔限制）。
	 */
	public final void rotateLeft()
	{
		long currentTime;
		// The tests are strict and the fields start at 0, so the first press is always accepted.
		if ((currentTime = System.currentTimeMillis()) > nextLeft
				&& currentTime > cooldown)
		{
			board.stepAxis();
			nextLeft = currentTime + 500L;
			cooldown = currentTime + 500L;
		}
	}

	/**
	 * 根据当前轴的朝向改变角度（受时间间隔限制）。
	 */
	public final void rotateRight()
	{
		long currentTime;
		if ((currentTime = System.currentTimeMillis()) > nextRight
				&& currentTime > cooldown)
		{
			// The sign of the current axis vector picks the layer step: positive steps up,
			// otherwise down.
			if (isHorizontal())
			{
				board.stepLayerUp();
			}
			else
			{
				board.stepLayerDown();
			}
			nextRight = currentTime + 500L;
			cooldown = currentTime + 500L;
		}
	}

	/**
	 * 按当前方向排队旋转。
	 */
	public final void rotateUp()
	{
		queueTurn();
	}

	/**
	 * 按当前方向排队旋转（受时间间隔限制）。
	 */
	private void queueTurn()
	{
		long currentTime;
		if ((currentTime = System.currentTimeMillis()) > nextUp
				&& currentTime > cooldown)
		{
			// rotateUp and rotateBack share this method and nextUp, so they gate each other.
			board.queueRotation(pickDirection());
			// For a turn at t = 0: another turn in this direction waits past 1000, while
			// rotateLeft is allowed after 500.
			nextUp = currentTime + 1000L;
			cooldown = currentTime + 500L;
		}
	}

	/**
	 * 按相反方向排队旋转。
	 */
	public final void rotateDown()
	{
		queueReverseTurn();
	}

	/**
	 * 按相反方向排队旋转（受时间间隔限制）。
	 */
	private void queueReverseTurn()
	{
		long currentTime;
		if ((currentTime = System.currentTimeMillis()) > nextDown
				&& currentTime > cooldown)
		{
			// nextDown is kept apart from nextUp, so after an up turn at t = 0 a down turn is
			// accepted at 501, when only the cooldown has passed.
			board.queueRotation(pickDirection().opposite());
			nextDown = currentTime + 1000L;
			cooldown = currentTime + 500L;
		}
	}

	/**
	 * 确认动作，满足时间条件时重置主屏幕，然后显示菜单。
	 */
	public final void confirm()
	{
		long currentTime;
		// The first test reduces to the fire-down time being above 80; the second requires more
		// than 1000 ms since the saved time. The menu is shown whether or not the reset ran.
		if ((currentTime = System.currentTimeMillis())
				- KeyTimer.getFireDownTime() < currentTime - 80L
				&& currentTime - KeyTimer.getSavedTime() > 1000L)
		{
			host.reset();
			KeyTimer.setSavedTime(currentTime);
		}
		MainMenu.show(board);
	}

	/**
	 * 等同于 rotateUp。
	 */
	public final void rotateBack()
	{
		queueTurn();
	}

	/**
	 * 等同于 rotateDown。
	 */
	public final void rotateForward()
	{
		queueReverseTurn();
	}

	/**
	 * 选择方向，根据当前轴。
	 *
	 * @return 方向。
	 */
	private Direction pickDirection()
	{
		Direction direction;
		// The current axis is X, Y or Z; any value other than X or Y takes the Z vector.
		if (board.currentAxis() == Axis.X)
		{
			direction = chooseDirection(board.rootRig.axisX);
		}
		else if (board.currentAxis() == Axis.Y)
		{
			direction = chooseDirection(board.rootRig.axisY);
		}
		else
		{
			direction = chooseDirection(board.rootRig.axisZ);
		}
		return direction;
	}

	/**
	 * 检查是否水平。
	 *
	 * @return 如果水平返回 true。
	 */
	private boolean isHorizontal()
	{
		boolean horizontal;
		if (this.board.currentAxis() == Axis.X)
		{
			horizontal = isAxisPositive(this.board.rootRig.axisX);
		}
		else if (this.board.currentAxis() == Axis.Y)
		{
			horizontal = isAxisPositive(this.board.rootRig.axisY);
		}
		else
		{
			horizontal = isAxisPositive(this.board.rootRig.axisZ);
		}
		return horizontal;
	}

	/**
	 * 选择方向，根据向量。
	 *
	 * @param vector 向量。
	 * @return 方向。
	 * @exception IllegalArgumentException 如果无效。
	 */
	private Direction chooseDirection(Vector3 vector)
	{
		// The vector is expected to be a unit vector along one main axis, so rounding gives -1, 0
		// or 1 per component.
		int x = GameUtils.roundToInt(vector.x);
		int y = GameUtils.roundToInt(vector.y);
		int z = GameUtils.roundToInt(vector.z);

		Direction result;
		// Positive x, negative z or positive y gives BACKWARD, and these tests come first; for
		// example, (0, 0, -1) gives BACKWARD. A vector that rounds to all zeros throws.
		if (x == 1 || z == -1 || y == 1)
		{
			result = Direction.BACKWARD;
		}
		else if (x == -1 || z == 1 || y == -1)
		{
			result = Direction.FORWARD;
		}
		else
		{
			throw new IllegalArgumentException();
		}
		return result;
	}

	/**
	 * 检查轴是否为正。
	 *
	 * @param vector 向量。
	 * @return 如果正返回 true。
	 * @exception IllegalArgumentException 如果无效。
	 */
	private boolean isAxisPositive(Vector3 vector)
	{
		int x = GameUtils.roundToInt(vector.x);
		int y = GameUtils.roundToInt(vector.y);
		int z = GameUtils.roundToInt(vector.z);

		boolean result;
		// This tests the FORWARD signs first, so for a single ±1 component the result is the
		// reverse of chooseDirection: (0, -1, 0) gives true, which steps the layer up.
		if (x == -1 || z == 1 || y == -1)
		{
			result = true;
		}
		else if (x == 1 || z == -1 || y == 1)
		{
			result = false;
		}
		else
		{
			throw new IllegalArgumentException();
		}
		return result;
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

package unnamed;

/**
 * 方向类，表示旋转方向（正向或反向）。
 */
public final class Direction
{
	/** 正向常量。 */
	public static final Direction FORWARD = new Direction(true, -1);

	/** 反向常量。 */
	public static final Direction BACKWARD = new Direction(false, 1);

	/** 是否为正向。 */
	private final boolean positive;

	/** 步长方向。 */
	public final int step;

	/**
	 * 构造函数（私有）。
	 *
	 * @param isPositive 是否为正向。
	 * @param stepValue  步长值。
	 */
	private Direction(boolean isPositive, int stepValue)
	{
		// FORWARD pairs positive with step -1, and BACKWARD pairs negative with step +1.
		this.positive = isPositive;
		this.step = stepValue;
	}

	/**
	 * 转换为位值字节。
	 *
	 * @return 正向返回0，反向返回0x20。
	 */
	public final byte toBits()
	{
		if (positive)
		{
			return 0;
		}
		return 32;
	}

	/**
	 * 获取相反方向。
	 *
	 * @return 相反的 Direction。
	 */
	public final Direction opposite()
	{
		if (positive)
		{
			return BACKWARD;
		}
		return FORWARD;
	}

	/**
	 * 随机生成方向。
	 *
	 * @return 随机的 Direction。
	 */
	public static final Direction random()
	{
		// The two results are equally likely.
		if (GameUtils.random.nextInt(2) == 1)
		{
			return FORWARD;
		}
		return BACKWARD;
	}
}

package unnamed;

import java.util.Vector;

import javax.microedition.m3g.RayIntersection;
import javax.microedition.m3g.Transform;

/**
 * 游戏工具类 <br>
 * 集中游戏内的静态方法的工具类。 <br>
 */
public final class GameUtils {
	// 伪随机数生成器
	public static final LcgRandom random;

	static {
		// These objects are built and then discarded. Only the construction happens here, when the
		// class is first used.
		new RayIntersection();
		new Transform();
		new Matrix4();
		new Vector3();
		new Point3();
		new Vec4();
		new Point3();
		// The fixed seed 1 makes the sequence repeat on every run until it is reseeded.
		random = new LcgRandom(1L);
	}

	// 不允许生成该类
	private GameUtils() {
	}

	/**
	 * 批量更新动画。 该函数统一了所有动画重复的方法。
	 * 
	 * @param aniVec
	 *            指定动画集合。
	 */
	public static final void updateAll(final Vector aniVec) {
		final int size = aniVec.size();
		// 更新所有已经打开的动画对象
		for (int idx = size - 1; idx >= 0; idx--) {
			final Lifecycle generator = (Lifecycle) aniVec.elementAt(idx);
			generator.update();
		}
	}

	/**
	 * 批量停止动画。 该函数统一了所有动画重复的方法。
	 * 
	 * @param aniVec
	 *            要控制的动画集合。
	 */
	public static final void stopAll(final Vector aniVec) {
		final int size = aniVec.size();
		// 停止所有已经打开的动画对象
		for (int idx = size - 1; idx >= 0; idx--) {
			final Lifecycle animation = (Lifecycle) aniVec.elementAt(idx);
			animation.release();
		}
	}

	/**
	 * 计算下一个有效索引。
	 * 
	 * @param index
	 *            当前索引值。
	 * @param length
	 *            集合长度。
	 * @return 下一个有效的索引。
	 */
	public static final int nextIndex(final int index, final int length) {
		// 索引自动迭代
		int newIndex = index + 1;
		// This wraps to the start, for example index 3 with length 4 gives 0.
		if (newIndex >= length) {
			newIndex = 0;
		}
		return newIndex;
	}

	/**
	 * 计算前一个有效索引。
	 * 
	 * @param index
	 *            当前索引值。
	 * @param length
	 *            集合长度。
	 * @return 前一个有效的索引。
	 */
	public static final int previousIndex(final int index, final int length) {
		// 索引自动迭代
		int newIndex = index - 1;
		if (newIndex < 0) {
			// This wraps to the end, for example index 0 with length 4 gives 3.
			newIndex = length - 1;
		}
		return newIndex;
	}

	/**
	 * 使线程休眠指定毫秒。
	 * 
	 * @param milliSeconds
	 *            指定要休眠的毫秒。
	 */
	public static final void sleepMillis(final int milliSeconds) {
		try {
			// An interrupt ends the sleep early and is only printed.
			Thread.sleep(milliSeconds);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 休眠一秒钟。
	 */
	public static final void sleepOneSecond() {
		try {
			Thread.sleep(1000);
		} catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 转换字符串。
	 * 
	 * @param srcString
	 *            源字符串。
	 * @return 转换后的字符串。
	 */
	public static final String transformString(final String srcString) {
		final char[] buffer = new char[srcString.length()];
		// 固定种子，保证每次转换的结果相同
		random.setSeed(0);
		// Reseeding from a fixed start makes the output depend only on the input string.
		random.setSeed(random.nextLong());
		for (int idx = 0; idx < buffer.length; idx++) {
			char c = srcString.charAt(idx);
			c -= random.nextInt(31);
			// 防止字符变成控制字符
			if (c < ' ') {
				// A shifted value below a space is moved up by 91.
				c += 91;
			}
			buffer[idx] = c;
		}
		return new String(buffer);
	}

	/**
	 * 实现四舍五入取整。
	 * 
	 * @param num
	 *            源浮点数。
	 * @return 最为接近的一个整型数。
	 */
	public static final int roundToInt(final float num) {
		// 获得整数部分，cast已经实现了截断
		int ret = (int) num;
		// Casting truncates toward zero, so negative numbers need the second step. For example,
		// 2.7 becomes 2, then 3. For -2.7, the steps go -2, -1, then -3. An exact .5 stays
		// truncated, so 2.5 gives 2.
		if (Math.abs(num - ret) > 0.5f) {
			ret++;
			if (Math.abs(num - ret) > 0.5f) {
				ret -= 2;
			}
		}
		return ret;
	}
}

package unnamed;

import javax.microedition.m3g.Transform;

/**
 * 4x4 变换矩阵的可变实现。
 * 矩阵以 16 个浮点值的数组存储。
 */
public final class Matrix4
{
	/** 单位矩阵值。 */
	private static final float[] IDENTITY =
	{ 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F,
			0.0F, 0.0F, 0.0F, 1.0F };

	/** 矩阵内部的 16 个浮点值。 */
	private float[] values = new float[16];

	/**
	 * 构造函数。
	 */
	public Matrix4()
	{
		reset();
	}

	/**
	 * 提取 X 轴向量。
	 *
	 * @param out 输出向量。
	 */
	public final void extractX(Vector3 out)
	{
		// Indices 0, 4 and 8 form the first column of the row-major matrix that Transform.get
		// fills.
		out.x = values[0];
		out.y = values[4];
		out.z = values[8];
	}

	/**
	 * 提取 Z 轴向量。
	 *
	 * @param out 输出向量。
	 */
	public final void extractZ(Vector3 out)
	{
		out.x = values[2];
		out.y = values[6];
		out.z = values[10];
	}

	/**
	 * 提取 Y 轴向量。
	 *
	 * @param out 输出向量。
	 */
	public final void extractY(Vector3 out)
	{
		out.x = values[1];
		out.y = values[5];
		out.z = values[9];
	}

	/**
	 * 重置为单位矩阵。
	 */
	public final void reset()
	{
		// Copying leaves the shared IDENTITY array unchanged, so later edits to values never
		// affect it.
		System.arraycopy(IDENTITY, 0, values, 0, IDENTITY.length);
	}

	/**
	 * 从 Transform 对象加载矩阵数据。
	 *
	 * @param source 源 Transform 对象。
	 */
	public final void loadFrom(Transform source)
	{
		source.get(values);
	}
}

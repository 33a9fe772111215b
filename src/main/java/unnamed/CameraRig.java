package unnamed;

import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Transform;

/**
 * 管理组的旋转变换及其方向坐标轴。
 */
public final class CameraRig
{
	/** X轴向量。 */
	public Vector3 axisX = new Vector3();

	/** Y轴向量。 */
	public Vector3 axisY = new Vector3();

	/** Z轴向量。 */
	public Vector3 axisZ = new Vector3();

	/** 组实例。 */
	public Group group;

	/** 变换实例。 */
	private Transform transform = new Transform();

	/** 矩阵实例。 */
	private final Matrix4 matrix = new Matrix4();

	/**
	 * 构造函数。
	 *
	 * @param root 根组。
	 */
	public CameraRig(Group root)
	{
		group = root;
		apply();
	}

	/**
	 * 绕X轴旋转组。
	 *
	 * @param angle 旋转角度。
	 */
	public final void rotateX(float angle)
	{
		// postRotate applies on the right side, so each new rotation is taken in the group's
		// current local frame, not the world frame.
		transform.postRotate(angle, 1.0F, 0.0F, 0.0F);
		apply();
	}

	/**
	 * 绕Z轴旋转组。
	 *
	 * @param angle 旋转角度。
	 */
	public final void rotateY(float angle)
	{
		transform.postRotate(angle, 0.0F, 0.0F, 1.0F);
		apply();
	}

	/**
	 * 应用变换并更新轴向量。
	 */
	private void apply()
	{
		group.setTransform(transform);
		// The axis vectors are rebuilt after every change, so axisX, axisY and axisZ always match
		// the transform just set on the group.
		matrix.loadFrom(transform);
		matrix.extractX(axisX);
		matrix.extractY(axisY);
		matrix.extractZ(axisZ);
	}

	/**
	 * 绕节点轴旋转。
	 *
	 * @param node  目标节点。
	 * @param angle 旋转角度。
	 * @param x     X轴分量。
	 * @param y     Y轴分量。
	 * @param z     Z轴分量。
	 */
	private void rotateNodeAxis(Node node, float angle, float x, float y, float z)
	{
		Vector3Readable axis;

		// The array holds two homogeneous points, the origin and (x, y, z); their difference gives
		// the direction of the node axis as seen from the group.
		axis = new ViewDirection(node, group, new float[]
		{ 0.0F, 0.0F, 0.0F, 1.0F, x, y, z, 1.0F });
		transform.postRotate(angle, axis.getX(), axis.getY(), axis.getZ());
		apply();
	}

	/**
	 * 绕节点X轴旋转。
	 *
	 * @param node  目标节点。
	 * @param angle 旋转角度。
	 */
	public final void spinX(Node node, float angle)
	{
		rotateNodeAxis(node, angle, 1.0F, 0.0F, 0.0F);
	}

	/**
	 * 绕节点Y轴旋转。
	 *
	 * @param node  目标节点。
	 * @param angle 旋转角度。
	 */
	public final void spinY(Node node, float angle)
	{
		rotateNodeAxis(node, angle, 0.0F, 1.0F, 0.0F);
	}

	/**
	 * 绕节点Z轴旋转。
	 *
	 * @param node  目标节点。
	 * @param angle 旋转角度。
	 */
	public final void spinZ(Node node, float angle)
	{
		rotateNodeAxis(node, angle, 0.0F, 0.0F, 1.0F);
	}
}

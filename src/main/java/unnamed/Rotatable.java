package unnamed;

/**
 * 可旋转接口，扩展向量读取和可序列化接口。
 * 表示具有旋转和平移操作的实体。
 */
public abstract interface Rotatable extends Vector3Readable, StreamPersistable
{
  /**
   * 沿指定轴平移。
   *
   * @param dx X 方向位移。
   * @param dy Y 方向位移。
   * @param dz Z 方向位移。
   */
  public abstract void translate(float dx, float dy, float dz);

  /**
   * 绕轴旋转。
   *
   * @param axis  旋转轴。
   * @param angle 旋转角度。
   */
  public abstract void rotate(Pivot axis, float angle);
}

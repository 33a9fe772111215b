package unnamed;

/**
 * 枢轴接口，扩展向量读取接口。
 */
public abstract interface Pivot extends Vector3Readable
{

}

package unnamed;

/**
 * 游戏场景接口，扩展指针监听器。
 */
public abstract interface GameScene2 extends PointListener
{
}

package unnamed;

/**
 * 控制器接口，扩展动画接口。
 */
public abstract interface Controller extends Animatable
{

}

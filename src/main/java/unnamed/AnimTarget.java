package unnamed;

/**
 * 动画目标接口，扩展可旋转接口。
 */
public abstract interface AnimTarget extends Rotatable {

}

package unnamed;

/**
 * 旋转目标接口，扩展可旋转接口。
 */
public abstract interface RotationTarget extends Rotatable {

}

package unnamed;

/**
 * 游戏项接口，扩展生命周期接口。
 */
public abstract interface GameItem extends Lifecycle {

}

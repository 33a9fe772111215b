package unnamed;

import javax.microedition.m3g.Group;

/**
 * 立方体世界，管理三个轴向的组及其平移节点。
 * 提供状态切换和渲染控制的方法。
 */
public final class CubeWorld
{
	/** 第一个轴的组。 */
	private Group groupX = new Group();

	/** 第二个轴的组。 */
	private Group groupY = new Group();

	/** 第三个轴的组。 */
	private Group groupZ = new Group();

	/** 立方体世界的根集合。 */
	private Group cubeGroup = new Group();

	/** 第一个轴的平移节点。 */
	private final NodeTranslation xSpin;

	/** 第二个轴的平移节点。 */
	private final NodeTranslation ySpin;

	/** 第三个轴的平移节点。 */
	private final NodeTranslation zSpin;

	/** 当前状态。 */
	private Axis axis = Axis.X;

	/**
	 * 构造函数。
	 *
	 * @param parent 父组。
	 */
	public CubeWorld(Group parent)
	{
		Group group;
		// The side model is loaded once and copied three times, giving four faces.
		Group group2 = (Group) (group = (Group) Assets
				.loadModel(ResourceKeys.sideModel, 25)).duplicate();
		Group group3 = (Group) group.duplicate();
		Group group4 = (Group) group.duplicate();
		group.setTranslation(1500.0F, 0.0F, 0.0F);
		group2.setTranslation(-1500.0F, 0.0F, 0.0F);
		group3.setTranslation(0.0F, 1500.0F, 0.0F);
		group4.setTranslation(0.0F, -1500.0F, 0.0F);
		group.postRotate(90.0F, 1.0F, 0.0F, 0.0F);
		group.postRotate(90.0F, 0.0F, 0.0F, 1.0F);
		group2.postRotate(-90.0F, 1.0F, 0.0F, 0.0F);
		group2.postRotate(-90.0F, 0.0F, 0.0F, 1.0F);
		group3.postRotate(90.0F, 0.0F, 1.0F, 0.0F);
		group3.postRotate(180.0F, 0.0F, 0.0F, 1.0F);
		group4.postRotate(-90.0F, 0.0F, 1.0F, 0.0F);
		this.cubeGroup.addChild(group);
		this.cubeGroup.addChild(group2);
		this.cubeGroup.addChild(group3);
		this.cubeGroup.addChild(group4);
		this.groupX.addChild(this.cubeGroup);
		this.groupX.postRotate(90.0F, 0.0F, 1.0F, 0.0F);
		this.groupY.postRotate(-90.0F, 1.0F, 0.0F, 0.0F);
		this.xSpin = new NodeTranslation(this.groupX);
		this.ySpin = new NodeTranslation(this.groupY);
		this.zSpin = new NodeTranslation(this.groupZ);
		parent.addChild(this.xSpin.node);
		parent.addChild(this.ySpin.node);
		parent.addChild(this.zSpin.node);
		// showLayer(0) puts each node at offset 1000 along its own axis.
		showLayer(0);
	}

	/**
	 * 设置所选的轴。
	 *
	 * @param newState 新的轴。
	 * @exception IllegalArgumentException 如果轴无效。
	 */
	public final void showAxis(Axis newState)
	{
		// Setting the current axis again does nothing; otherwise cubeGroup moves to the group for
		// the new axis.
		if (this.axis != newState)
		{
			if (newState == Axis.X)
			{
				((Group) this.cubeGroup.getParent()).removeChild(this.cubeGroup);
				this.groupX.addChild(this.cubeGroup);
			}
			else if (newState == Axis.Y)
			{
				((Group) this.cubeGroup.getParent()).removeChild(this.cubeGroup);
				this.groupY.addChild(this.cubeGroup);
			}
			else
			{
				if (newState != Axis.Z)
				{
					// Only X, Y and Z are valid; anything else throws before the tree is changed.
					throw new IllegalArgumentException();
				}
				((Group) this.cubeGroup.getParent()).removeChild(this.cubeGroup);
				this.groupZ.addChild(this.cubeGroup);
			}
			this.axis = newState;
		}
	}

	/**
	 * 按所选的层设置三个平移节点的偏移。
	 *
	 * @param layer 层。
	 */
	public final void showLayer(int layer)
	{
		// The offset falls linearly: layer 0 gives 1000, layer 1 gives 0, and layer 2 gives -1000.
		float d = (1 - layer) * 1000.0F;
		this.xSpin.translate(d, 0.0F, 0.0F);
		this.ySpin.translate(0.0F, d, 0.0F);
		this.zSpin.translate(0.0F, 0.0F, d);
	}

	/**
	 * 设置是否渲染。
	 *
	 * @param renderEnabled 是否渲染。
	 */
	public final void setRendering(boolean renderEnabled)
	{
		this.xSpin.node.setRenderingEnable(renderEnabled);
		this.ySpin.node.setRenderingEnable(renderEnabled);
		this.zSpin.node.setRenderingEnable(renderEnabled);
	}
}

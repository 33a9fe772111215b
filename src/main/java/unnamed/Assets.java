/*
 * Loads images and M3G models from resource paths, adding a leading "/" to each path. On an
 * IOException, loadImage prints the stack trace and returns null. loadModel takes the object with
 * the given user ID out of the loaded world and detaches it so the caller can attach it under
 * another parent.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.World;

/**
 * 资产管理器，提供加载图像和模型的方法。
 */
public final class Assets
{
	/** 外观实例，用于渲染材质。 */
	private static final Appearance appearance = new Appearance();

	/** 合成模式，用于混合。 */
	private static final CompositingMode compositing = new CompositingMode();

	/**
	 * 私有构造函数，设置合成模式。
	 */
	private Assets()
	{
		compositing.setBlending(CompositingMode.ALPHA);
		appearance.setCompositingMode(compositing);
	}

	/**
	 * 加载图像资产。
	 *
	 * @param path 图像文件路径。
	 * @return Image 实例，如果加载失败则为null。
	 */
	public static final Image loadImage(String path)
	{
		Image image = null;
		try
		{
			image = Image.createImage("/" + path);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * 加载模型资产，取出指定用户 ID 的对象并将其从场景中分离。
	 *
	 * @param path   模型文件路径。
	 * @param userId 要查找的对象的用户 ID。
	 * @return 找到的 Object3D 实例。
	 */
	public static final Object3D loadModel(String path, int userId)
	{
		World world = null;
		try
		{
			// Only the first root object in the file is used, and it must be a World or the cast
			// throws.
			world = (World) Loader.load("/" + path)[0];
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		Object3D object3D;
		// If the result is not a Node, including null when no object has the ID, it is returned as
		// it is and nothing is detached.
		if ((object3D = world.find(userId)) instanceof Node)
		{
			((Group) ((Node) object3D).getParent())
					.removeChild((Node) object3D);
			world.removeChild((Node) object3D);
			if (object3D instanceof Group)
			{
				// Only after detaching are Group results passed to RenderUtil.cullBackFaces.
				RenderUtil.cullBackFaces((Group) object3D);
			}
		}
		return object3D;
	}
}

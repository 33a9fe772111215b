package unnamed;

import com.norlerel.rubikcube.Mi;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;

/**
 * 继承 GameCanvas 的游戏视图，管理 3D 渲染和事件分发。
 * 提供相机设置和绘制等方法。
 */
public final class GameView extends GameCanvas
{
	/** 3D 图形实例。 */
	private Graphics3D graphics3D;

	/** 触摸事件分发器。 */
	private EventDispatcher touchHandler;

	/** 正在刷新离屏缓冲。 */
	private boolean flushing;

	/**
	 * 构造函数。
	 *
	 * @param suppressKeyEvents 抑制键盘事件。
	 */
	public GameView(boolean suppressKeyEvents)
	{
		super(suppressKeyEvents);
		// Devices without pointer support get no dispatcher, and every pointer method checks for
		// null before it uses touchHandler.
		if (hasPointerEvents())
		{
			touchHandler = new EventDispatcher();
		}
	}

	/**
	 * 获取图形上下文。
	 *
	 * @return Graphics 实例。
	 */
	public final Graphics getGraphics()
	{
		return super.getGraphics();
	}

	/**
	 * 设置相机。
	 *
	 * @param camera 相机。
	 */
	public final void setCamera(Camera camera)
	{
		RenderUtil.setupCamera(camera, this);
	}

	/**
	 * 绘制画布。
	 *
	 * @param graphics 图形上下文。
	 */
	public final void paint(Graphics graphics)
	{
		GameScene gameScene;

		if (flushing)
		{
			super.paint(graphics);
			return;
		}
		try
		{
			if ((gameScene = CanvasHolder.get()) != null)
			{
				// graphics3D is only set in setup(), so painting a scene before setup() throws
				// NullPointerException.
				graphics3D.bindTarget(graphics,
						true,
						Graphics3D.DITHER | Graphics3D.TRUE_COLOR);
				gameScene.render(graphics3D);
				graphics3D.releaseTarget();
			}
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
			// The target is released again here, so a failed render does not leave Graphics3D
			// still bound on the next frame.
			graphics3D.releaseTarget();
		}
		// The overlay is drawn even when no scene exists or rendering failed.
		Mi.getInstance().renderFrame(graphics);
	}

	/**
	 * 显示离屏缓冲。MicroEmulator 通过 paint 显示它，而本类覆盖了 paint。
	 */
	public final void flushGraphics()
	{
		flushing = true;
		super.flushGraphics();
		flushing = false;
	}

	/**
	 * 初始化设置。
	 */
	public final void setup()
	{
		setFullScreenMode(true);
		graphics3D = Graphics3D.getInstance();
	}

	/**
	 * 按键按下。
	 *
	 * @param keyCode 键码。
	 */
	public final void keyPressed(int keyCode)
	{
		super.keyPressed(keyCode);
		KeyTimer.recordKeyDown(getGameAction(keyCode));
	}

	/**
	 * 按键释放。
	 *
	 * @param keyCode 键码。
	 */
	public final void keyReleased(int keyCode)
	{
		// keyPressed is sent to the superclass before keyReleased, so every release also passes
		// through as a press.
		super.keyPressed(keyCode);
		KeyTimer.recordKeyUp(getGameAction(keyCode));
		super.keyReleased(keyCode);
	}

	/**
	 * 指针按下。
	 *
	 * @param x 指针 X 坐标。
	 * @param y 指针 Y 坐标。
	 */
	public final void pointerPressed(int x, int y)
	{
		if (touchHandler != null)
		{
			touchHandler.dispatchFirst(x, y);
		}
	}

	/**
	 * 指针释放。
	 *
	 * @param x 指针 X 坐标。
	 * @param y 指针 Y 坐标。
	 */
	public final void pointerReleased(int x, int y)
	{
		if (touchHandler != null)
		{
			touchHandler.dispatchSecond(x, y);
		}
	}

	/**
	 * 指针拖动。
	 *
	 * @param x 指针 X 坐标。
	 * @param y 指针 Y 坐标。
	 */
	public final void pointerDragged(int x, int y)
	{
		if (touchHandler != null)
		{
			touchHandler.dispatchThird(x, y);
		}
	}
}

/*
 * Shows a blocking menu of four choices: show opens it only when KeyTimer reports FIRE. update
 * draws the tiled title image with four arrows and labels, pauses a second, then redraws and polls
 * keys every 100 ms until an arrow sets selection. Up sets 1, right 2, down 3 and left 4. show
 * then acts on it: it returns, calls redoAll then undoAll, finishes the current scene, or saves
 * and shows a message.
 */
package unnamed;

import com.norlerel.rubikcube.Mi;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * 主菜单屏幕，显示游戏菜单选项并处理用户选择。
 * 提供上下左右四个方向的选项。
 */
public final class MainMenu implements Screen
{
	/** 运行标志，控制菜单交互。 */
	private boolean running = true;

	/** 选择的选项。 */
	public int selection = -1;

	/** 中心X坐标。 */
	private int centerX;

	/** 中心Y坐标。 */
	private int centerY;

	/** 上箭头图像。 */
	private final Image imgUp = Assets.loadImage(ResourceKeys.upArrowImage);

	/** 下箭头图像。 */
	private final Image imgDown = Assets.loadImage(ResourceKeys.downArrowImage);

	/** 左箭头图像。 */
	private final Image imgLeft = Assets.loadImage(ResourceKeys.leftArrowImage);

	/** 右箭头图像。 */
	private final Image imgRight = Assets.loadImage(ResourceKeys.rightArrowImage);

	/** 标题图像。 */
	private final Image imgTitle = Assets.loadImage(ResourceKeys.titleImage);

	/**
	 * 构造函数，初始化菜单并计算中心。
	 */
	public MainMenu()
	{
		// On a 240x320 canvas the centre is (120, 160), and every arrow and label is placed from
		// it.
		centerX = Mi.getCanvas().getWidth() / 2;
		centerY = Mi.getCanvas().getHeight() / 2;
	}

	/**
	 * 绘制菜单界面，包括背景和选项图像及文本。
	 *
	 * @param graphics 图形上下文。
	 */
	public final void drawMenu(Graphics graphics)
	{
		ScreenPainter.tileBackground(graphics, imgTitle);

		BitmapFont font = Mi.getTextRenderer();

		// Up arrow
		graphics.drawImage(imgUp, centerX, centerY - 40, Graphics.VCENTER | Graphics.HCENTER);
		// The label sits 30 pixels beyond its arrow, which is drawn 40 pixels from the centre;
		// the anchor centres both image and text on the point.
		font.drawAligned(GameUtils.transformString("W#y1&#4Y/%ae'%"), graphics, centerX,
				(centerY - 40) - 30, Graphics.VCENTER | Graphics.HCENTER);

		// Down arrow
		graphics.drawImage(imgDown, centerX, centerY + 40, Graphics.VCENTER | Graphics.HCENTER);
		// The down label sits 40 + 30 = 70 pixels below the centre, mirroring the up label.
		font.drawAligned(GameUtils.transformString("J6n0"), graphics, centerX,
				centerY + 30 + 40, Graphics.VCENTER | Graphics.HCENTER);

		// Left arrow
		graphics.drawImage(imgLeft, centerX - 40, centerY, Graphics.VCENTER | Graphics.HCENTER);
		// The left label gets 5 extra pixels: with centerX 120 it is centred at x = 45.
		font.drawAligned(GameUtils.transformString("Xz !"), graphics, (centerX - 40) - 30 - 5,
				centerY, Graphics.VCENTER | Graphics.HCENTER);

		// Right arrow
		graphics.drawImage(imgRight, centerX + 40, centerY, Graphics.VCENTER | Graphics.HCENTER);
		font.drawAligned(GameUtils.transformString("P##"), graphics,
				centerX + 30 + 40, centerY, Graphics.VCENTER | Graphics.HCENTER);
	}

	/**
	 * 读取按键输入并设置选择：上为 1，右为 2，下为 3，左为 4。
	 */
	public final void readKeys()
	{
		int keyStates;

		if ((keyStates = Mi.getCanvas().getKeyStates()) != 0)
		{
			// The tests run left, right, up, down, and each overwrites selection, so if several
			// arrows are reported together the last match wins.
			if ((keyStates & GameCanvas.LEFT_PRESSED) != 0)
			{
				selection = 4;
				running = false;
			}
			if ((keyStates & GameCanvas.RIGHT_PRESSED) != 0)
			{
				selection = 2;
				running = false;
			}
			if ((keyStates & GameCanvas.UP_PRESSED) != 0)
			{
				selection = 1;
				running = false;
			}
			if ((keyStates & GameCanvas.DOWN_PRESSED) != 0)
			{
				selection = 3;
				running = false;
			}
		}
	}

	/**
	 * 显示菜单，循环读取输入并绘制，直到做出选择。
	 */
	public final void update()
	{
		GameView canvas = Mi.getCanvas();
		Graphics graphics = canvas.getGraphics();
		drawMenu(graphics);
		canvas.flushGraphics();
		KeyTimer.resetTimes();
		GameUtils.sleepOneSecond();
		KeyTimer.resetTimes();

		// Only readKeys clears running, and it sets selection at the same time, so this loop ends
		// only after an arrow press; FIRE does not leave it.
		while (running)
		{
			drawMenu(graphics);
			readKeys();
			canvas.flushGraphics();
			GameUtils.sleepMillis(100);
		}
	}

	/**
	 * 恢复菜单（空实现）。
	 */
	public final void release()
	{
	}

	/**
	 * 显示主菜单，并根据选择执行相应操作。
	 *
	 * @param game 游戏实例。
	 * @exception IllegalStateException 如果选择无效。
	 */
	public static final void show(CubeGame game)
	{
		if (KeyTimer.checkKeyPress(Canvas.FIRE))
		{
			MainMenu menu;
			(menu = new MainMenu()).update();
			switch (menu.selection)
			{
			// selection keeps its initial -1 unless readKeys set it, so any value other than 1 to
			// 4 throws here.
			default:
				throw new IllegalStateException();
			case 1:
				return;
			case 2:
				// redoAll runs before undoAll.
				game.redoAll();
				game.undoAll();
				return;
			case 3:
				CanvasHolder.get().finish();
				return;
			case 4:
				// The game is saved first, then the message is drawn over the title image, and
				// 3000 is passed to KeyTimer.waitForInput.
				SaveData.save(game);
				ScreenPainter.drawMessage(GameUtils.transformString("Lzr!/cu %i"),
								Assets.loadImage(ResourceKeys.titleImage), 0L);
				KeyTimer.waitForInput(3000);
			}
		}
	}
}

/*
 * Full-screen menu of image sprites, one per label, stacked evenly down the canvas over a tiled
 * background. items holds the sprites, and its current entry is the selected one, moved by
 * releasing UP or DOWN. update blocks in a polling loop until FIRE is pressed, after which
 * getSelectedIndex gives the choice. create builds the two known menus, and release frees sprites
 * and music and must be called last, since it nulls items.
 */
package unnamed;

import com.norlerel.rubikcube.Mi;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen implements Screen {
	private History items;
	private Canvas canvas;
	private boolean running;
	private SoundClip music;
	private final Image backgroundImage;
	private long lastTime;

	public MenuScreen(String[] menuItems, String[] imageNames,
			String musicFile) {
		this.items = new History();
		this.canvas = Mi.getCanvas();
		this.canvas.setFullScreenMode(true);
		this.running = true;
		this.backgroundImage = Assets.loadImage(ResourceKeys.backgroundImage);

		music = Mi.soundPlayer
				.createClip(musicFile, 100, -1);

		if (menuItems == null || menuItems.length == 0) {
			throw new IllegalArgumentException();
		}
		Image unsel = Assets.loadImage(imageNames[0]);
		Image sel = Assets.loadImage(imageNames[1]);
		ImageSprite proto = new ImageSprite(unsel, sel);
		// Each item is centred in an equal band of height dY. For example, a 320-pixel canvas with
		// 7 items gives dY = 45, because the integer division happens first; a 30-pixel-high image
		// then gets Y = 7.5, so item 2 sits at y = 97.
		for (int i = 0; i < menuItems.length; i++) {
			int X = (canvas.getWidth() - unsel.getWidth()) / 2;
			float dY = canvas.getHeight() / menuItems.length;
			float Y = (dY - unsel.getHeight()) / 2.0f;

			ImageSprite copy = (ImageSprite) proto.copy();
			items.push(copy);
			copy.x = X;
			copy.setLabel(menuItems[i]);
			copy.y = (int) (dY * i + Y);
		}
		selectCurrent();
	}

	/**
	 * Paints the selection screen
	 */
	public void paint(Graphics g) {
		int oldColor = g.getColor();

		// lastTime is reset on each selection change and seeds the background tiling.
		ScreenPainter.tileBackgroundSeeded(g, backgroundImage, lastTime);

		Object tmp = null;
		for (int i = 0; i < items.size(); i++) {
			tmp = items.get(i);
			((ImageSprite) tmp).paint(g);
		}

		g.setColor(oldColor);
	}

	private void selectCurrent() {
		// All flags are cleared first so that only the current sprite is marked. This paints but
		// does not flush; callers flush afterwards.
		clearSelection();
		ImageSprite sel = ((ImageSprite) items.peek());
		sel.selected = true;
		paint(Mi.getCanvas().getGraphics());
	}

	private void clearSelection() {
		for (int i = 0; i < items.size(); i++) {
			ImageSprite tmp = (ImageSprite) items.get(i);
			tmp.selected = false;
		}
	}

	/**
	 * UP moves forward, DOWN back, FIRE ends the loop in update.
	 */
	public void handleInput() {
		// UP and DOWN act on key release, while FIRE acts on press.
		if (KeyTimer.checkKeyRelease(Canvas.UP)) {
			items.next();
			selectCurrent();
			Mi.getCanvas().flushGraphics();
			lastTime = System.currentTimeMillis();
		} else if (KeyTimer.checkKeyRelease(Canvas.DOWN)) {
			items.previous();
			selectCurrent();
			lastTime = System.currentTimeMillis();
			Mi.getCanvas().flushGraphics();
		} else if (KeyTimer.checkKeyPress(Canvas.FIRE)) {
			running = false;
		}
	}

	/**
	 * Blocks the caller, polling keys every 80 ms until FIRE is pressed.
	 */
	public void update() {
		// KeyTimer.resetTimes runs after the one-second pause and before polling starts.
		paint(Mi.getCanvas().getGraphics());
		Mi.getCanvas().flushGraphics();
		GameUtils.sleepOneSecond();
		KeyTimer.resetTimes();
		while (running) {
			handleInput();
			GameUtils.sleepMillis(80);
		}
	}

	/**
	 * Leaves music and items null, so no other method may be called afterwards.
	 */
	public void release() {
		for (int i = 0; i < items.size(); i++) {
			((ImageSprite) items.get(i)).release();
		}
		music.release();
		music = null;
		items = null;
	}

	public int getSelectedIndex() {
		return items.index;
	}
	
	/**
	 * Creates the menu of the given type.
	 * @param tp Menu type
	 * @return MenuScreen instance, or null for an unknown type
	 */
	public static final MenuScreen create(byte tp) {
		// Both menus share the same item images and music track.
		MenuScreen mnu = null;
		if (tp == 2) {
			String[] menuItems = { GameUtils.transformString("S#!7Vq&j"),
					GameUtils.transformString("H-s0x#.j;L qz"),
					GameUtils.transformString("['j3"),
					GameUtils.transformString("Y-u7bs(w%x"),
					GameUtils.transformString("M#q,"),
					GameUtils.transformString("F t1("),
					GameUtils.transformString("J6n0") };
			String[] imageFiles = { ResourceKeys.menuItemImage, ResourceKeys.menuItemSelectedImage };

			mnu = new MenuScreen(menuItems, imageFiles, ResourceKeys.menuMusic);
		} else if (tp == 3) {
			String[] menuItems = { GameUtils.transformString("J6n0/64X! $"),
					GameUtils.transformString("J6n0/_'q9") };
			String[] imageFiles = { ResourceKeys.menuItemImage, ResourceKeys.menuItemSelectedImage };

			mnu = new MenuScreen(menuItems, imageFiles, ResourceKeys.menuMusic);
		}
		return mnu;
	}
}

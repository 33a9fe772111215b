package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A simple bitmap font renderer for text.
 */
public final class BitmapFont {
	private int charWidth;
	private int charHeight;
	private Image fontImage;

	public BitmapFont(byte style) {
		this.charWidth = 9;
		this.charHeight = 13;

		setFont(style);
	}

	/**
	 * Draw text using a bitmap font, with its top left corner at x, y.
	 * 
	 * @param text Text to draw
	 * @param g Destination graphics
	 * @param x Left edge
	 * @param y Top edge
	 */
	public void drawString(String text, Graphics g, int x, int y) {
		int strl = text.length();

		int findx = 0;

		for (int i = 0; i < strl; i++) {
			char c = text.charAt(i);
			// Example: with 8-pixel glyphs, 'A' (65) starts at pixel 264 of the font image.
			findx = charWidth * (c - 32);
			int drawx = x + charWidth * i;
			
			g.drawRegion(fontImage, findx, 0, charWidth, charHeight,
					0, drawx, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Draw text placed by a Graphics anchor.
	 * 
	 * @throws IllegalArgumentException on conflicting anchor flags
	 */
	public void drawAligned(String text, Graphics g, int x, int y, int anchor) {
		if ((anchor & (Graphics.RIGHT)) != 0 && (anchor & (Graphics.HCENTER)) != 0) {
			throw new IllegalArgumentException();
		}
		if ((anchor & (Graphics.BOTTOM)) != 0 && (anchor & (Graphics.VCENTER)) != 0) {
			throw new IllegalArgumentException();
		}

		int strl = text.length();

		x = ScreenPainter.alignX(x, anchor, strl * charWidth);
		y = ScreenPainter.alignY(y, anchor, charHeight);

		drawString(text, g, x, y);
	}

	/**
	 * Only style 96 is accepted, and it sets 8 by 12 glyphs over the constructor's defaults.
	 */
	public void setFont(byte style) {
		switch (style) {
		case 96: {
			charWidth = 8;
			charHeight = 12;
			
			fontImage = Assets.loadImage(ResourceKeys.fontImage);
			break;
		}
		default: {
			throw new IllegalArgumentException();
		}
		}
	}
}

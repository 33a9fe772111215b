/*
 * Static drawing helpers for the full canvas: background tiling, centring and filling, anchor
 * arithmetic, and a blocking message screen. The tiling methods cover the screen with square tiles
 * whose side is the image's width. Each tile is drawn with a transform value from an LcgRandom;
 * tileBackground always seeds it with 0, while tileBackgroundSeeded takes the seed. drawMessage
 * draws through the canvas's own Graphics and flushes it, so it paints outside any paint callback.
 */
package unnamed;

import com.norlerel.rubikcube.Mi;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScreenPainter 
{
    private ScreenPainter() {
    }
    
    /**
     * Columns and rows use size / tile + 1 so partial tiles at the right and bottom edges are
     * covered. For example, a 240×320 canvas with 32-pixel tiles gives 8 columns and 11 rows. Only
     * the image's top-left width×width square is drawn.
     */
    public static final void tileBackground(final Graphics graphics, final Image image) {
        final int width = image.getWidth();
        final LcgRandom lcgRandom = new LcgRandom(0L);
        for (int columns = Mi.getCanvas().getWidth() / width + 1, rows = Mi.getCanvas().getHeight() / width + 1, i = 0; i < rows; ++i) {
            for (int j = 0; j < columns; ++j) {
                graphics.drawRegion(image, 0, 0, width, width, lcgRandom.nextInt(8), j * width, i * width, 0);
            }
        }
    }
    
    /**
     * Same tiling as tileBackground with a caller-chosen seed; drawMessage passes a fresh random
     * seed on every call.
     */
    public static final void tileBackgroundSeeded(final Graphics graphics, final Image image, final long seed) {
        final int width = image.getWidth();
        final LcgRandom lcgRandom = new LcgRandom(seed);
        for (int columns = Mi.getCanvas().getWidth() / width + 1, rows = Mi.getCanvas().getHeight() / width + 1, i = 0; i < rows; ++i) {
            for (int j = 0; j < columns; ++j) {
                graphics.drawRegion(image, 0, 0, width, width, lcgRandom.nextInt(8), j * width, i * width, 0);
            }
        }
    }
    
    /**
     * Anchor 0 means top-left in MIDP, so the offset is half the free space. An image larger than
     * the canvas gets negative coordinates.
     */
    public static final void drawCentered(final Graphics graphics, final Image image) {
        final GameView canvas = Mi.getCanvas();
        graphics.drawImage(image, (canvas.getWidth() - image.getWidth()) / 2, (canvas.getHeight() - image.getHeight()) / 2, 0);
    }
    
    /**
     * The previous colour is restored afterwards, so the caller's colour state is unchanged.
     */
    public static final void fillScreen(final Graphics graphics, final int color) {
        final GameView canvas = Mi.getCanvas();
        final int oldColor = graphics.getColor();
        graphics.setColor(color);
        graphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
        graphics.setColor(oldColor);
    }
    
    /**
     * RIGHT shifts the position left by the full width, and HCENTER by half of it. RIGHT
     * is checked first and wins if both are set.
     */
    public static final int alignX(int x, final int anchor, final int width) {
        // Example: x 100 with width 30 gives 70 for RIGHT and 85 for HCENTER. Integer division
        // drops the odd pixel.
        if ((anchor & Graphics.RIGHT) != 0) {
            x -= width;
        }
        else if ((anchor & Graphics.HCENTER) != 0) {
            x -= width / 2;
        }
        return x;
    }
    
    /**
     * BOTTOM shifts the position up by the full height, and VCENTER by half of it.
     */
    public static final int alignY(int y, final int anchor, final int height) {
        // Example: y 50 with height 21 gives 40 for VCENTER and 29 for BOTTOM.
        if ((anchor & Graphics.BOTTOM) != 0) {
            y -= height;
        }
        else if ((anchor & Graphics.VCENTER) != 0) {
            y -= height / 2;
        }
        return y;
    }
    
    // draws the lines centred on the screen, 40 pixels apart
    public static final void drawMessage(final String[] lines, final Image image, final long seed) {
        final GameView canvas = Mi.getCanvas();
        final Graphics graphics = canvas.getGraphics();
        tileBackgroundSeeded(graphics, image, seed);
        final int centerX = canvas.getWidth() / 2;
        final int centerY = canvas.getHeight() / 2;
        // Centres the block of lines vertically. For three lines on a 320-high screen, top is 160
        // - 40 = 120, so the lines sit at 120, 160 and 200; a single line sits at the centre.
        final int top = centerY - 40 * (lines.length - 1) / 2;
        final BitmapFont textRenderer = Mi.getTextRenderer();
        for (int i = 0; i < lines.length; ++i) {
            textRenderer.drawAligned(lines[i], graphics, centerX, top + 40 * i, Graphics.VCENTER | Graphics.HCENTER);
        }
        // GameCanvas needs flushGraphics to show drawing done through getGraphics.
        canvas.flushGraphics();
    }
    
    public static final void drawMessage(final String line, final Image image, final long seed) {
        drawMessage(new String[] { line }, image, seed);
    }
}

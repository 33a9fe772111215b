package unnamed;

import com.norlerel.rubikcube.Mi;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScreenPainter 
{
    private ScreenPainter() {
    }
    
    /**
     * Fills the canvas with square tiles that are image-width wide, using a random one of the 8
     * drawRegion transforms for each tile. The fixed seed 0 makes the pattern the same on every
     * call.
     */
    public static final void tileBackground(final Graphics graphics, final Image image) {
        final int width = image.getWidth();
        final LcgRandom lcgRandom = new LcgRandom(0L);
        int n = 0;
        // The +1 covers a partial tile at the right and bottom edges, for example width 240 and
        // tile 32 give 8 columns.
        for (int n2 = Mi.getCanvas().getWidth() / width + 1, n3 = Mi.getCanvas().getHeight() / width + 1, i = 0; i < n3; ++i) {
            for (int j = 0; j < n2; ++j) {
                graphics.drawRegion(image, 0, 0, width, width, lcgRandom.nextInt(8), j * width, i * width, n);
            }
        }
    }
    
    /**
     * Same as tileBackground, but the same seed reproduces the same pattern.
     */
    public static final void tileBackgroundSeeded(final Graphics graphics, final Image image, final long seed) {
        final int width = image.getWidth();
        final LcgRandom lcgRandom = new LcgRandom(seed);
        int n = 0;
        for (int n2 = Mi.getCanvas().getWidth() / width + 1, n3 = Mi.getCanvas().getHeight() / width + 1, i = 0; i < n3; ++i) {
            for (int j = 0; j < n2; ++j) {
                graphics.drawRegion(image, 0, 0, width, width, lcgRandom.nextInt(8), j * width, i * width, n);
            }
        }
    }
    
    public static final void drawCentered(final Graphics graphics, final Image image) {
        final GameView canvas = Mi.getCanvas();
        graphics.drawImage(image, (canvas.getWidth() - image.getWidth()) / 2, (canvas.getHeight() - image.getHeight()) / 2, 0);
    }
    
    public static final void fillScreen(final Graphics graphics, final int n) {
        final GameView canvas = Mi.getCanvas();
        final int color = graphics.getColor();
        graphics.setColor(n);
        graphics.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
        graphics.setColor(color);
    }
    
    /**
     * Bit 0x8 shifts the position left by the full width, and bit 0x1 by half of it. The 0x8 bit
     * is checked first and wins if both are set.
     */
    public static final int alignX(int n, final int n2, final int n3) {
        if ((n2 & 0x8) != 0x0) {
            n -= n3;
        }
        else if ((n2 & 0x1) != 0x0) {
            n -= n3 / 2;
        }
        return n;
    }
    
    /**
     * Bit 0x20 shifts the position up by the full height, and bit 0x2 by half of it.
     */
    public static final int alignY(int n, final int n2, final int n3) {
        if ((n2 & 0x20) != 0x0) {
            n -= n3;
        }
        else if ((n2 & 0x2) != 0x0) {
            n -= n3 / 2;
        }
        return n;
    }
    
    // draws the lines centred on the screen, 40 pixels apart
    public static final void drawMessage(final String[] array, final Image image, final long n) {
        final GameView canvas = Mi.getCanvas();
        final Graphics graphics = canvas.getGraphics();
        tileBackgroundSeeded(graphics, image, n);
        final int centerX = canvas.getWidth() / 2;
        final int centerY = canvas.getHeight() / 2;
        // Centres the block of lines vertically. For example, 3 lines give top = centerY - 40.
        final int top = centerY - 40 * (array.length - 1) / 2;
        final BitmapFont textRenderer = Mi.getTextRenderer();
        for (int i = 0; i < array.length; ++i) {
            textRenderer.drawAligned(array[i], graphics, centerX, top + 40 * i, 3);
        }
        canvas.flushGraphics();
    }
    
    public static final void drawMessage(final String s, final Image image, final long n) {
        drawMessage(new String[] { s }, image, n);
    }
}

package unnamed;

import com.norlerel.rubikcube.Mi;

import javax.microedition.lcdui.Graphics;

/**
 * Text label renderable that can display string content.
 * 
 * This class provides a lightweight wrapper for drawing aligned
 * text labels using the game's shared {@link BitmapFont} renderer.
 * 
 * Implements {@link Renderable}.
 */
public final class TextLabel implements Renderable {
    /** Text content to draw */
    private String text;
    
    /** Screen x position for drawing */
    private int x;
    
    /** Screen y position for drawing */
    private int y;
    
    /** Anchor point (combination of Graphics alignment flags) */
    public int anchor;

    /**
     * Constructs a label and populates the text value.
     * 
     * @param text textual content to render (may be null for no-op)
     */
    public TextLabel(String text) {
        this.text = text;
    }

    /**
     * Default constructor; the label has no text.
     */
    public TextLabel() {
    }

    /**
     * Sets the current draw position for the label.
     * 
     * @param x new screen x position
     * @param y new screen y position
     */
    public final void onPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Renders the text label to the graphics context.
     * 
     * The text is drawn using the game's global {@link BitmapFont} instance
     * obtained from {@link Mi}, and respects the configured anchor flags.
     * 
     * @param g the Graphics context for drawing
     */
    public final void paint(Graphics g) {
        if (this.text != null) {
            Mi.getTextRenderer().drawAligned(this.text, g, this.x, this.y, this.anchor);
        }
    }
}

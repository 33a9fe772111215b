package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 2D image-based UI element with selection states and optional label.
 * 
 * This class represents a selectable image button/sprite that can display
 * different visual states (selected vs. normal), draw an overlay image,
 * and show a text label. Implements {@link Controller}.
 */
public final class ImageSprite implements Controller {
    
    /** Image to display when this sprite is selected */
    private Image selectedImage;
    
    /** Image to display when this sprite is not selected */
    private Image normalImage;
    
    /** Current selection state */
    public boolean selected;
    
    /** Optional image drawn centered over the sprite (may be null) */
    private Image groupImage;
    
    /** Optional text label (may be null) */
    private TextLabel label;
    
    /** Screen x position for drawing this sprite */
    public int x;
    
    /** Screen y position for drawing this sprite */
    public int y;

    /**
     * Constructs an ImageSprite with two image states.
     * 
     * @param selectedImage the image to show when selected
     * @param normalImage the image to show when not selected
     */
    public ImageSprite(Image selectedImage, Image normalImage) {
        this.selectedImage = selectedImage;
        this.normalImage = normalImage;
        // selected initially false (default)
    }

    /**
     * Renders this sprite to the graphics context.
     * 
     * The rendering process:
     * 1. Draw selected or normal image based on `selected` flag
     * 2. If `groupImage` exists, draw it centered on top
     * 3. If `label` exists, position it at the center and draw it
     * 
     * @param g the Graphics context for drawing
     */
    public final void paint(Graphics g) {
        Image imageToDraw;
        if (this.selected) {
            imageToDraw = this.selectedImage;
        } else {
            imageToDraw = this.normalImage;
        }
        g.drawImage(imageToDraw, this.x, this.y, 0);
        
        if (this.groupImage != null) {
            // Center groupImage on top of selectedImage
            int centerX = this.x + (this.selectedImage.getWidth() - this.groupImage.getWidth()) / 2;
            int centerY = this.y + (this.selectedImage.getHeight() - this.groupImage.getHeight()) / 2;
            g.drawImage(this.groupImage, centerX, centerY, 0);
        }
        
        if (this.label != null) {
            // Position label at center of sprite image
            int labelX = this.x + this.selectedImage.getWidth() / 2;
            int labelY = this.y + this.selectedImage.getHeight() / 2;
            this.label.onPoint(labelX, labelY);
            this.label.anchor = Graphics.HCENTER | Graphics.VCENTER;
            this.label.paint(g);
        }
    }

    /**
     * Creates and returns a copy of this sprite with the same image states.
     * 
     * Note: position, selection state, and label are not copied; only image references.
     * 
     * @return new ImageSprite with same selected and normal images
     */
    public final ImageSprite copy() {
        return new ImageSprite(this.selectedImage, this.normalImage);
    }

    /**
     * Sets the label text for this sprite.
     * 
     * If labelText is null, removes the label; otherwise creates a new TextLabel.
     * 
     * @param labelText text to display, or null to remove label
     */
    public final void setLabel(String labelText) {
        if (labelText == null) {
            this.label = null;
        } else {
            this.label = new TextLabel(labelText);
        }
    }

    /**
     * Does nothing.
     */
    public final void update() {
    }

    /**
     * Releases the image references.
     */
    public final void release() {
        this.selectedImage = null;
        this.normalImage = null;
        this.groupImage = null;
    }
}

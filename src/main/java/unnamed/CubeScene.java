/*
 * Builds the 2D overlay drawn over the cube. It holds a screen manager stacked with input
 * handlers, plus the cube's move-count text and timer. update forwards to the manager. paint draws
 * the manager, then the change-count text at (5, 30), then the timer.
 */
package unnamed;

import com.norlerel.rubikcube.Mi;

import javax.microedition.lcdui.Graphics;

public final class CubeScene implements Drawable2
{
    private ScreenManager manager;
    private CubeGame cube;
    
    public CubeScene(final CubeGame cube, final boolean viewOnly) {
        this.cube = cube;
        this.manager = new ScreenManager();
        // The timed key handler is added only when not in view mode.
        if (!viewOnly) {
            this.manager.push(new TimedKeyHandler(this.manager, this.cube));
        }
        // This handler is pushed in every mode, and in play mode it goes on after the timed key
        // handler.
        this.manager.push(new ButtonHandler(this.manager, cube));
        this.cube.timer.onPoint(5, 5);
    }
    
    public final void dispatchKeys() {
        this.manager.update();
    }
    
    public final void paint(final Graphics graphics) {
        this.manager.paint(graphics);
        Mi.getTextRenderer().drawAligned(this.cube.moveQueue.changeCountText, graphics, 5, 30, 0);
        this.cube.timer.paint(graphics);
    }
    
    public final void update() {
        this.dispatchKeys();
    }
    
    public final void release() {
    }
}

/*
 * Stand-in for JSR-184 (M3G) Graphics3D, written for this game. It is no renderer: render fills
 * the bound Graphics' clip with the world's background colour (black without one) and draws
 * nothing else.
 */
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

public class Graphics3D {
    public static final int DITHER = 4;
    public static final int TRUE_COLOR = 8;
    private static Graphics3D instance;
    private Graphics target;

    private Graphics3D() {
    }

    public static synchronized Graphics3D getInstance() {
        if (instance == null) {
            instance = new Graphics3D();
        }
        return instance;
    }

    public synchronized void bindTarget(Object target, boolean depthBuffer, int hints) {
        if (this.target != null) {
            throw new IllegalStateException();
        }
        // Only a Graphics target is accepted here; M3G also accepts an Image2D.
        if (!(target instanceof Graphics)) {
            throw new IllegalArgumentException();
        }
        this.target = (Graphics) target;
    }

    public synchronized void releaseTarget() {
        target = null;
    }

    public synchronized void render(World world) {
        if (target == null) {
            throw new IllegalStateException();
        }
        int color = target.getColor();
        target.setColor(world.background == null ? 0 : world.background.color & 0xFFFFFF);
        target.fillRect(target.getClipX(), target.getClipY(), target.getClipWidth(), target.getClipHeight());
        target.setColor(color);
    }
}

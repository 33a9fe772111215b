/*
 * Keeps one static GameScene: create draws a message over the background image, then builds and
 * stores a new scene; get returns the stored scene and clear drops it.
 */
package unnamed;

/**
 * Holds the current game scene.
 */
public final class CanvasHolder {
	private static GameScene instance = null;
	
	private CanvasHolder() {
	}
	
	public final static GameScene create(boolean viewOnly) {
		ScreenPainter.drawMessage(new String[] { 
				GameUtils.transformString("Q-f x# 3I3") 
		}, Assets.loadImage(ResourceKeys.backgroundImage), 0);
		instance = new GameScene(viewOnly); 
		return instance;
	}
	
	public final static GameScene get() {
		return instance;
	}

	public final static void clear() {
		instance = null;
	}
}

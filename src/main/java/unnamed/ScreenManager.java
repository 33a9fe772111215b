package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Switches between displayed screen nodes and allows them 
 * to dispatch key events. 
 */
public final class ScreenManager implements ScreenHost {
	/**
	 * The top of this History is the active screen, and the key handler always goes to that
	 * screen.
	 */
	private History stack;
	private KeyDispatcher handler;

	public ScreenManager() {
		this.stack = new History();
		this.handler = new KeyDispatcher(null);
	}

	/** 
	 * Step back to the previous screen node and activate it.
	 */
	public void reset() {
		stack.peek();
		
		stack.previous();
		
		showTop();
	}

	private void showTop() {
		KeyScreen current = (KeyScreen) stack.peek();

		handler.actions = current;

		current.activate();
	}

	/** Push one object on top */
	public void push(KeyScreen node) {
		stack.push(node);

		showTop();
	}

	/** Paint current topmost object on stack. */
	public void paint(Graphics g) {
		((KeyScreen) stack.peek()).paint(g);
	}

	public void update() {
		handler.dispatchKeys();
	}
}

/*
 * Single paint method drawing onto a Graphics target.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Drawable3 {
	void paint(Graphics g);
}

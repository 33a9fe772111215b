/*
 * Forwards each of three coordinate events to every listener in the vector, in insertion order,
 * with the same x and y. Each listener is cast to EventDispatcher, so it receives the call through
 * the matching method and relays it to its own listeners in turn.
 */
package unnamed;

import java.util.Vector;

public final class EventDispatcher 
{
    private final Vector listeners;
    
    public EventDispatcher() {
        this.listeners = new Vector();
    }
    
    public final void dispatchFirst(final int x, final int y) {
        System.currentTimeMillis();
        for (int i = 0; i < this.listeners.size(); ++i) {
            ((EventDispatcher)this.listeners.elementAt(i)).dispatchFirst(x, y);
        }
    }
    
    public final void dispatchSecond(final int x, final int y) {
        System.currentTimeMillis();
        for (int i = 0; i < this.listeners.size(); ++i) {
            ((EventDispatcher)this.listeners.elementAt(i)).dispatchSecond(x, y);
        }
    }
    
    public final void dispatchThird(final int x, final int y) {
        System.currentTimeMillis();
        for (int i = 0; i < this.listeners.size(); ++i) {
            ((EventDispatcher)this.listeners.elementAt(i)).dispatchThird(x, y);
        }
    }
}

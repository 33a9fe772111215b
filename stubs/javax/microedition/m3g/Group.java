/*
 * Stand-in for JSR-184 (M3G) Group, written for this game: an ordered list of child nodes.
 */
package javax.microedition.m3g;

import java.util.Vector;

public class Group extends Node {
    Vector children = new Vector();

    public void addChild(Node child) {
        if (child == null) {
            throw new NullPointerException();
        }
        // M3G also refuses a World or an ancestor of this group; this stub checks for neither.
        if (child == this || child.parent != null) {
            throw new IllegalArgumentException();
        }
        child.parent = this;
        children.addElement(child);
    }

    public void removeChild(Node child) {
        if (child != null && children.removeElement(child)) {
            child.parent = null;
        }
    }

    public Node getChild(int index) {
        return (Node) children.elementAt(index);
    }

    public int getChildCount() {
        return children.size();
    }

    Object3D[] references() {
        Object3D[] references = new Object3D[children.size()];
        children.copyInto(references);
        return references;
    }

    void copyFields() {
        super.copyFields();
        Vector originals = children;
        children = new Vector();
        for (int i = 0; i < originals.size(); i++) {
            addChild((Node) ((Node) originals.elementAt(i)).duplicate());
        }
    }
}

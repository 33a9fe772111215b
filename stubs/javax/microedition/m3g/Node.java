/*
 * Stand-in for JSR-184 (M3G) Node, written for this game: the parent link, scope, rendering flag
 * and the transform between two nodes.
 */
package javax.microedition.m3g;

public abstract class Node extends Transformable {
    Node parent;
    int scope = -1;
    boolean renderingEnabled = true;

    public Node getParent() {
        return parent;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setRenderingEnable(boolean enable) {
        renderingEnabled = enable;
    }

    public boolean getTransformTo(Node target, Transform transform) {
        Node ancestor = this;
        while (ancestor != null && !target.isDescendantOf(ancestor)) {
            ancestor = ancestor.parent;
        }
        if (ancestor == null) {
            return false;
        }
        Transform result = target.transformTo(ancestor);
        result.invert();
        result.postMultiply(transformTo(ancestor).m);
        System.arraycopy(result.m, 0, transform.m, 0, 16);
        return true;
    }

    private boolean isDescendantOf(Node ancestor) {
        for (Node n = this; n != null; n = n.parent) {
            if (n == ancestor) {
                return true;
            }
        }
        return false;
    }

    private Transform transformTo(Node ancestor) {
        if (this == ancestor) {
            return new Transform();
        }
        Transform t = parent.transformTo(ancestor);
        t.postMultiply(composite().m);
        return t;
    }

    void copyFields() {
        super.copyFields();
        parent = null;
    }
}

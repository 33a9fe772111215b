/*
 * Static helpers for the M3G scene graph. cullBackFaces and setScopeRecursive walk a subtree
 * depth-first: the first sets back-face culling on each mesh's first appearance, and the second
 * gives a Group and every Mesh and Group under it one scope. setupCamera sets a perspective
 * matching the canvas aspect ratio.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.PolygonMode;

public final class RenderUtil {
	private RenderUtil() {
	}

	/**
	 * Recursively enable culling.
	 */
	public final static void cullBackFaces(Group grp) {
		int n = grp.getChildCount();
		PolygonMode pm = null;
		Object o = null;
		Mesh mesh;
		for (short itm = 0; itm < n; itm++) {
			o = grp.getChild(itm);
			if (o instanceof Mesh) {
				mesh = (Mesh) o;
				// Only appearance 0 is touched, and only when it already has a PolygonMode.
				pm = mesh.getAppearance(0).getPolygonMode();
				if (pm != null) {
					pm.setCulling(PolygonMode.CULL_BACK);
				}
			} else if (o instanceof Group) {
				cullBackFaces((Group) o);
			}
		}
	}

	public final static void setScopeRecursive(Node n, int rs) {
		if (n instanceof Mesh) {
			Mesh obj = (Mesh) n;
			obj.setScope(rs);
		} else if (n instanceof Group) {
			// DFS
			Group grp = (Group) n;
			int n1 = grp.getChildCount();
			// A group takes the scope itself before its children are visited.
			n.setScope(rs);
			Node node = null;
			for (short itm = 0; itm < n1; itm++) {
				Object obj = grp.getChild(itm);
				if (obj instanceof Node)
					node = (Node) obj;
				else
					continue;
				setScopeRecursive(node, rs);
			}
		}
	}

	public final static void setupCamera(Camera camera, Canvas canvas) {
		// A 46° vertical field of view with near plane 1 and far plane 4000; for example, a
		// 240×320 canvas gives an aspect ratio of 0.75.
		float fovy = 46;
		float aspectRatio = 0;
		aspectRatio = ((float) canvas.getWidth())
				/ ((float) canvas.getHeight());
		float zn = 1.0f;
		float zf = 4000.0f;
		camera.setPerspective(fovy, aspectRatio, zn, zf);
	}
}

package unnamed;

import javax.microedition.m3g.Node;
import javax.microedition.m3g.Transform;

/**
 * Compute view direction using node transforms
 */
public final class ViewDirection implements ViewProvider {
	private Node fromNode;
	private Node toNode;
	private Transform transform = new Transform();
	private float[] localPoints;
	private float[] worldPoints;
	private Vector3 vector = new Vector3();

	/**
	 * @param fromNode to look from
	 * @param toNode to look at
	 * @param localPoints points as [x, y, z, w] quadruples; the first two give the direction
	 */
	public ViewDirection(Node fromNode, Node toNode, float[] localPoints) {
		this.fromNode = fromNode;
		this.toNode = toNode;
		
		setPoints(localPoints);
		recompute();
		update();
	}

	/**
	 * Same as update but without normalizing, so the vector keeps the transformed length.
	 */
	private void recompute() {
		fromNode.getTransformTo(toNode, transform);
		System.arraycopy(localPoints, 0, worldPoints, 0, localPoints.length);
		transform.transform(worldPoints);

		vector.set(
			worldPoints[4] - worldPoints[0],
			worldPoints[5] - worldPoints[1],
			worldPoints[6] - worldPoints[2]
		);
	}

	/** Set points to take direction vector from */
	public void setPoints(float[] viewPoints) {
		this.localPoints = new float[viewPoints.length];
		System.arraycopy(viewPoints, 0, localPoints, 0, viewPoints.length);
		this.worldPoints = new float[viewPoints.length];
		System.arraycopy(viewPoints, 0, worldPoints, 0, viewPoints.length);
	}
	
	/** @return direction x component */
	public float getX() {
		return vector.x;
	}
	
	/** @return direction y component */
	public float getY() {
		return vector.y;
	}
	
	/** @return direction z component */
	public float getZ() {
		return vector.z;
	}

	/** Update direction vector. */
	public void update() {
		fromNode.getTransformTo(toNode, transform);
		System.arraycopy(localPoints, 0, worldPoints, 0, localPoints.length);
		transform.transform(worldPoints);

		vector.set(
			worldPoints[4] - worldPoints[0],
			worldPoints[5] - worldPoints[1],
			worldPoints[6] - worldPoints[2]
		);
		vector.normalize();
	}
}

/*
 * Wraps one cube piece as two model groups: a location group whose translation, held in a
 * NodeTranslation, tracks where the piece is, and an orientation group in a CameraRig. rotate
 * turns both about the same axis. computeGridIndex snaps the position and maps it to a 0–2 grid
 * index per axis, and isSameOrientation compares the three axis vectors of two pieces.
 */
package unnamed;

import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;

public final class CubePiece {
	/** Location of the piece */
	private NodeTranslation position;
	public final CameraRig orientation;
	private Group pivot;
	private GridIndex gridIndex;

	public CubePiece(Node scope, Group pivot, int locationGroupIndex, int orientationGroupIndex) {
		float[] data = new float[4];
		data[3] = 1.0f;
		
		gridIndex = new GridIndex();

		Group locationGroup = (Group) pivot.find(locationGroupIndex);
		Group orientationGroup = (Group) pivot.find(orientationGroupIndex);
		
		// Translate dependent coordinate system
		locationGroup.getTranslation(data);
		position = new NodeTranslation(locationGroup);
		position.translate(data[0], data[1], data[2]);
		
		this.orientation = new CameraRig(orientationGroup);
		this.pivot = pivot; // puzzle

		this.gridIndex = new GridIndex();

		RenderUtil.setScopeRecursive(this.orientation.group, 4);
	}

	/**
	 * The position always turns about localAxis; any axis other than X or Y spins the orientation
	 * about Z.
	 */
	public void rotate(Axis localAxis, float angle) {
		position.rotate(localAxis, angle);
		if(localAxis == Axis.X) {
			orientation.spinX(pivot, angle);
		} else if(localAxis == Axis.Y) {
			orientation.spinY(pivot, angle);
		} else {
			orientation.spinZ(pivot, angle);
		}
	}

	/**
	 * Round to grid
	 */
	public GridIndex computeGridIndex() {
		// Each coordinate is rounded first, so small drift from repeated float rotations does not
		// reach quantizeDirection.
		int tx = GameUtils.roundToInt(position.getX());
		int ty = GameUtils.roundToInt(position.getY());
		int tz = GameUtils.roundToInt(position.getZ());
		
		position.translate(tx, ty, tz);

		gridIndex.set(
				quantizeDirection(position.getX()),
				quantizeDirection(position.getY()),
				quantizeDirection(position.getZ())
		);
		
		return gridIndex;
	}

	/**
	 * Round to grid coordinate
	 */
	private static byte quantizeDirection(float fv) {
		// One cell spans 1000 model units: +1000 gives index 0, 0 gives 1 and −1000 gives 2. For
		// example, 999.6 rounds to 1000 and yields 0; any other rounded value throws
		// IllegalStateException.
		int v = GameUtils.roundToInt(fv);
		if (v == 0) {
			return 1;
		}
		if (v == 1000) {
			return 0;
		}
		if (v == -1000) {
			return 2;
		}

		throw new IllegalStateException();
	}

	public boolean isSameOrientation(CubePiece other) {
		CameraRig otherOrientation = other.orientation;

		return orientation.axisX.equalsVector(otherOrientation.axisX)
			&& orientation.axisY.equalsVector(otherOrientation.axisY)
			&& orientation.axisZ.equalsVector(otherOrientation.axisZ);
	}
}

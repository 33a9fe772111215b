package unnamed;

import javax.microedition.m3g.Node;

/**
 * Single-axis rotation animator with discrete rotation frames.
 * 
 * This class rotates a Node around a specific axis (X or Z) in fixed-size
 * increments over multiple frames.
 * 
 * Rotation states:
 * - Active (frames > 0): rotating around target axis
 * - Idle (frames <= 0): ready for next rotation command
 * 
 * Each rotation operation runs for 8 frames before going idle.
 */
public final class FaceRotator implements Rotator {
    /** Current rotation axis (X or Z) */
    private Axis turnDirection;
    
    /** Target node to rotate */
    private final Node node;
    
    /** CameraRig controller for axis frame spinning */
    private CameraRig target;
    
    /** Frames remaining for current rotation (0 = idle, >0 = active) */
    private int frames;
    
    /** Angle per frame in degrees */
    private float angle;

    /**
     * Constructs a FaceRotator.
     * 
     * @param target the CameraRig to use for axis frame rotations
     * @param node the Node to rotate
     */
    public FaceRotator(CameraRig target, Node node) {
        this.angle = 11.25F;
        this.target = target;
        this.node = node;
    }

    /**
     * Initiates a rotation to the right (positive X-axis).
     * 
     * Sets up:
     * - Axis: X-axis
     * - Angle: 11.25 degrees per frame
     * - Duration: 8 frames (90° total)
     * 
     * Only starts if currently idle (frames <= 0).
     */
    public final void turnRight() {
        if (frames <= 0) {
            turnDirection = Axis.X;
            angle = 11.25F;
            frames = 8;
        }
    }

    /**
     * Initiates a rotation to the left (negative X-axis).
     * 
     * Sets up:
     * - Axis: X-axis
     * - Angle: -11.25 degrees per frame (negative direction)
     * - Duration: 8 frames (90° total)
     * 
     * Only starts if currently idle (frames <= 0).
     */
    public final void turnLeft() {
        if (frames <= 0) {
            turnDirection = Axis.X;
            angle = -11.25F;
            frames = 8;
        }
    }

    /**
     * Initiates a rotation downward (negative Z-axis).
     * 
     * Sets up:
     * - Axis: Z-axis
     * - Angle: -11.25 degrees per frame (negative direction)
     * - Duration: 8 frames (90° total)
     * 
     * Only starts if currently idle (frames <= 0).
     */
    public final void turnDown() {
        if (frames <= 0) {
            turnDirection = Axis.Z;
            angle = -11.25F;
            frames = 8;
        }
    }

    /**
     * Initiates a rotation upward (positive Z-axis).
     * 
     * Sets up:
     * - Axis: Z-axis
     * - Angle: 11.25 degrees per frame (positive direction)
     * - Duration: 8 frames (90° total)
     * 
     * Only starts if currently idle (frames <= 0).
     */
    public final void turnUp() {
        if (frames <= 0) {
            turnDirection = Axis.Z;
            angle = 11.25F;
            frames = 8;
        }
    }

    /**
     * Updates the rotation for the current frame.
     * 
     * If active (frames > 0):
     * - Decrements frame counter
     * - Applies rotation around current axis using CameraRig
     * - Throws IllegalStateException if axis is invalid
     * 
     * If idle (frames <= 0):
     * - Does nothing
     */
    public final void update() {
        if (frames > 0) {
            frames--;
            if (turnDirection == Axis.X) {
                target.spinX(node, angle);
            } else if (turnDirection == Axis.Z) {
                target.spinZ(node, angle);
            } else {
                throw new IllegalStateException();
            }
        }
    }

    /**
     * Does nothing.
     */
    public final void release() {
    }
}

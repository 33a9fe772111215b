/*
 * Models a 3×3×3 cube of CubePiece objects in grid, indexed [x][y][z], and animates layer turns.
 * beginMove adds the move's quarter turns to targetAngle and copies the turning slice into layer.
 * advance then rotates those pieces while progress catches up, and syncGrid files each piece back
 * into grid at the cell its rounded position maps to. step starts the next move from moveQueue
 * once a turn ends. undoQueue records scramble moves so that undoAll can queue their reversals.
 * writeTo and readFrom save and rebuild both queues plus the animation and timer state.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.m3g.Group;
import javax.microedition.m3g.Node;

public final class CubeGame implements Animated {
	private CubePiece[][][] grid;
	/**
	 * Scratch n×n copy of the slice being turned; copySlice* fill it, and advance and syncGrid
	 * read it.
	 */
	private CubePiece[][] layer;

	/** Storage space for initial locations -- never changed */
	private CubePiece[][][] initialGrid;
	public CameraRig rootRig;
	private int size;

	/** Animated floated rotation state angle */
	private float progress;
	/**
	 * Counted in quarter turns, not degrees. isAnimating compares it with progress within a 0.01
	 * tolerance, and in the shown code neither value decreases except when readFrom restores them.
	 */
	private int targetAngle;

	private float timeScale;
	/**
	 * Each advanceStep adds 0.1 of a quarter turn to progress and rotates by sense.step × 9
	 * degrees, so a 90° move takes ten steps.
	 */
	private float animationStep = 0.1f;

	private History axisStack;
	private History layerStack;
	
	private int moveCount = 1;
	private RotationState currentMove;

	private Rotation currentRotation;
	public FaceRotator animator;
	public ElapsedTimer timer;
	private CubeWorld selectionMarker;
	/**
	 * Encoded scramble moves, appended in play order by scramble.
	 */
	private GrowableByteBuffer undoQueue = new GrowableByteBuffer();
	public GrowableByteBuffer moveQueue;

	/**
	 * A Depth value of 3 builds the cube through init, and a value outside 2 to 5 throws
	 * IllegalArgumentException.
	 */
	public CubeGame(Depth size, Node renderScope) {
		switch (size.value) {
		case 2:
			return;
		case 3:
			init(renderScope);
			return;
		case 4:
			return;
		case 5:
			return;
		default:
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Copy
	 */
	private void copySliceZ(int rowIndex, CubePiece[][] rowMajor) {
		// Fixes z at rowIndex: for example, rowIndex 2 puts grid[1][0][2] into rowMajor[1][0].
		// rowMajor must be at least n×n.
		int n = grid.length;
		for (int x = 0; x < n; x++) {
			for (int y = 0; y < n; y++) {
				rowMajor[x][y] = grid[x][y][rowIndex];
			}
		}
	}

	/**
	 * Fixes x at rowIndex and copies the y–z plane, so rowMajor[y][z] = grid[rowIndex][y][z].
	 */
	private void copySliceX(int rowIndex, CubePiece[][] rowMajor) {
		int n = grid.length;

		for (int y = 0; y < n; y++) {
			for (int z = 0; z < n; z++) {
				rowMajor[y][z] = grid[rowIndex][y][z];
			}
		}
	}

	/**
	 * Fixes the middle index at rowIndex; the inner loop variable walks z even though it is named
	 * y.
	 */
	private void copySliceY(int rowIndex, CubePiece[][] rowMajor) {
		int n = grid.length;

		for (int x = 0; x < n; x++) {
			for (int y = 0; y < n; y++) {
				rowMajor[x][y] = grid[x][rowIndex][y];
			}
		}
	}

	/**
	 * Any earlier rig is detached from its parent group first, so the new model does not join the
	 * scene alongside the old one.
	 */
	private void init(Node renderScope) {
		if (rootRig != null && rootRig.group.getParent() != null) {
			((Group) rootRig.group.getParent()).removeChild(rootRig.group);
			rootRig = null;
		}
		axisStack = new History();
		layerStack = new History();
		moveQueue = new GrowableByteBuffer();

		// The loaded model is scaled to a hundredth and wrapped in a CameraRig that serves as the
		// root for all pieces.
		Group pivot = (Group) Assets.loadModel(ResourceKeys.cubeModel, 975);
		pivot.scale(0.01f, 0.01f, 0.01f);
		rootRig = new CameraRig(pivot);
		
		size = 3;
		grid = new CubePiece[size][size][size];
		initialGrid = new CubePiece[size][size][size];
		layer = new CubePiece[size][size];
		
		// Location, orientation
		int[][][] locationIds = new int[][][] {
				{ { 58, 94, 136, },
				  { 172, 207, 243, },
				  { 285, 321, 358, }, },
				{ { 394, 429, 465, },
				  { 500, -1, 535, },
				  { 571, 606, 642, }, },
				{ { 684, 720, 757, },
				  { 793, 828, 864, },
				  { 901, 937, 974, }, } };
		int[][][] orientationIds = { 
				{ { 57, 93, 135, }, 
				  { 171, 206, 242, }, 
				  { 284, 320, 357, }, },	
				{ { 393, 428, 464, },
				  { 499, -1, 534, },
				  { 570, 605, 641, }, },
				{ { 683, 719, 756, },
				  { 792, 827, 863, },
				  { 900, 936, 973, }, } };

		for (int x = 0; x < locationIds.length; x++) {
			for (int y = 0; y < locationIds.length; y++) {
				for (int z = 0; z < locationIds.length; z++) {
					// The centre cell holds -1, so grid[1][1][1] stays null. Each piece goes into
					// both grid and initialGrid, but only grid is later rearranged by syncGrid.
					if (locationIds[x][y][z] > 0) {
						CubePiece piece = new CubePiece(renderScope, pivot, locationIds[x][y][z], orientationIds[x][y][z]);
						grid[x][y][z] = piece;
						initialGrid[x][y][z] = piece;
					}
				}
			}
		}

		// These act as selectors: stepAxis and the layer steps move through them with previous or
		// next and read the choice with peek or index.
		axisStack.push(Axis.X);
		axisStack.push(Axis.Y);
		axisStack.push(Axis.Z);
		layerStack.push(new Integer(0));
		layerStack.push(new Integer(1));
		layerStack.push(new Integer(2));

		selectionMarker = new CubeWorld(this.rootRig.group);
		selectionMarker.showLayer(0);
		
		animator = new FaceRotator(this.rootRig, renderScope);
		timer = new ElapsedTimer();
	}

	/**
	 * Instantly finish animations.
	 */
	private void finishAnimations() {
		// step starts a queued move only when nothing is animating, so this loop finishes the
		// current turn and leaves any queued moves waiting.
		while (isAnimating()) {
			update();
		}
	}

	/**
	 * Instantly plays the queued moves from last to first, then clears the queue.
	 */
	public void redoAll() {
		finishAnimations();
		// Walks from the last byte down to index 0 and plays each decoded move reversed, with no
		// animation.
		for (int i = moveQueue.size - 1, ie = 0; i >= ie; --i) {
			byte encoded = moveQueue.byteAt(i);
			playMove(new RotationState(encoded).reversed());
		}
		moveQueue.clear();
	}

	/**
	 * Seeding the shared random makes the same seed and count give the same scramble. Each move
	 * receives the previous move's axis, is recorded in undoQueue and is played instantly.
	 */
	public void scramble(long seed, int moveCount) {
		Axis currentAxis = null;
		GameUtils.random.setSeed(seed);
		this.moveCount = moveCount;
		byte layerCount = 3;

		for (int i = 0; i < moveCount; i++) {
			RotationState move = RotationState.create(layerCount, currentAxis);
			currentAxis = move.axis;
			undoQueue.appendFrom(move);
			playMove(move);
		}
	}

	/**
	 * Each advance(1f) turns the slice a full quarter turn. For Deg180, targetAngle rises by 2:
	 * the first advance turns 90°, isAnimating still sees a gap of 1, and the loop turns another
	 * 90° and stops. syncGrid after each turn keeps grid matching the pieces.
	 */
	private void playMove(RotationState move) {
		beginMove(move);
		advance(1f);
		syncGrid();
		while (isAnimating()) {
			advance(1f);
			syncGrid();
		}
	}

	public boolean isAnimating() {
		if (Math.abs(targetAngle - progress) > 0.01f) {
			return true;
		}
		return false;
	}

	private void beginMove(RotationState move) {
		this.currentMove = move;
		
		currentRotation = move.rotation;
		
		// Only the move's quarter-turn count is added to targetAngle; progress stays where it is,
		// so the gap between them is the turn still to animate.
		if (currentRotation == Rotation.Deg90) {
			targetAngle += 1;
		} else if (currentRotation == Rotation.Deg180) {
			targetAngle += 2;
		} else if (currentRotation == Rotation.Deg270) {
			targetAngle += 3;
		}
		
		// The move's layer index picks the slice along the axis; its pieces are copied
		// into layer, which advance and syncGrid then use.
		if (currentMove.axis == Axis.X) {
			copySliceX(currentMove.layer, layer);
		} else if (currentMove.axis == Axis.Y) {
			copySliceY(currentMove.layer, layer);
		} else if (currentMove.axis == Axis.Z) {
			copySliceZ(currentMove.layer, layer);
		} else {
			throw new IllegalStateException();
		}
	}

	/**
	 * Writes undoQueue, moveQueue, progress, targetAngle, timeScale and then the timer seconds;
	 * readFrom reads them back in exactly this order. IOExceptions from these writes are printed,
	 * not passed on.
	 */
	public void writeTo(DataOutputStream dos) throws IOException {
		try {
			undoQueue.writeTo(dos);
			moveQueue.writeTo(dos);
			dos.writeFloat(progress);
			dos.writeInt(targetAngle);
			dos.writeFloat(timeScale);
			dos.writeInt(timer.seconds);
			dos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replays every stored scramble move, then every stored queued move, instantly on top of the
	 * current arrangement, and then overwrites the counters with the saved values. It therefore
	 * expects the pieces as init leaves them.
	 */
	public void readFrom(DataInputStream dis) throws IOException {
		try {
			undoQueue = new GrowableByteBuffer();
			undoQueue.readFrom(dis);
			for (int i = 0, ie = undoQueue.size; i < ie; ++i) {
				playMove(new RotationState(undoQueue.byteAt(i)));
			}
			moveQueue = new GrowableByteBuffer();
			moveQueue.readFrom(dis);
			for (int i = 0, ie = moveQueue.size; i < ie; ++i) {
				playMove(new RotationState(moveQueue.byteAt(i)));
			}
			progress = dis.readFloat();
			targetAngle = dis.readInt();
			timeScale = dis.readFloat();
			timer.setSeconds(dis.readInt());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void update() {
		step();
	}

	/**
	 * animator.update runs on every tick. While a turn is in progress only one 0.1 step is taken;
	 * otherwise the grid is synced and the next queued byte, if any, is decoded into currentMove,
	 * reusing the object when one is held.
	 */
	private void step() {
		animator.update();
		if (isAnimating()) {
			advanceStep();
		} else {
			syncGrid();
			if (moveQueue.hasMore()) {
				byte encoded = moveQueue.readByte();
				if (currentMove == null) {
					currentMove = new RotationState(encoded);
				} else {
					currentMove.decode(encoded);
				}
				moveQueue.skipByte();
				beginMove(currentMove);
			}
		}
	}

	public void release() {
	}

	public void advanceStep() {
		advance(animationStep);
	}

	public void advance(float t) {
		// A gap under 0.00001 ends the move: currentMove is cleared and progress is rounded to a
		// whole quarter turn. Otherwise currentMove must have been set by beginMove, because its
		// axis and sense drive the rotation.
		if (targetAngle - progress < 0.00001f) {
			currentMove = null;
			progress = GameUtils.roundToInt(progress);
		} else {
			progress += t;
			CubePiece c = null;
			float angle = (float) (currentMove.sense.step * t * 90);
			for (int i = 0, im = layer.length; i < im; ++i) {
				for (int j = 0, jm = layer[0].length; j < jm; ++j) {
					if ((c = layer[i][j]) != null) {
						c.rotate(currentMove.axis, angle);
					}
				}
			}
		}
	}

	/**
	 * A slice turn maps the slice onto itself, so rewriting the cells of the layer's pieces
	 * refreshes every cell that changed. Callers run this only when the pieces sit at whole
	 * quarter turns, because quantizeDirection throws for off-grid coordinates.
	 */
	public void syncGrid() {
		GridIndex cq;
		CubePiece c = null;
		for (int i = 0, im = layer.length; i < im; ++i) {
			for (int j = 0, jm = layer[0].length; j < jm; ++j) {
				if ((c = layer[i][j]) != null) {
					cq = c.computeGridIndex();
					grid[cq.x][cq.y][cq.z] = c;
				}
			}
		}
	}

	/**
	 * Ignored while a turn is animating. The grid is synced before the selection changes so that
	 * the next move copies up-to-date pieces; both layer steps below follow the same pattern.
	 */
	public void stepAxis() {
		if (!isAnimating()) {
			syncGrid();
			axisStack.previous();
			selectionMarker.showAxis((Axis) axisStack.peek());
		}
	}

	public void stepLayerUp() {
		if (!isAnimating()) {
			syncGrid();
			layerStack.previous();
			selectionMarker.showLayer(layerStack.index);
		}
	}

	public void stepLayerDown() {
		if (!isAnimating()) {
			syncGrid();
			layerStack.next();
			selectionMarker.showLayer(layerStack.index);
		}
	}

	public void setRotationEnabled(boolean enabled) {
		selectionMarker.setRendering(enabled);
	}

	/**
	 * Builds a 90° move from the selected axis and layer index; step plays it later from
	 * moveQueue.
	 */
	public void queueRotation(Direction sense) {
		RotationState move = new RotationState((Axis) axisStack.peek(), sense, Rotation.Deg90, (byte) layerStack.index);
		enqueueMove(move);
	}

	public Axis currentAxis() {
		return (Axis) axisStack.peek();
	}

	/**
	 * Walks initialGrid so that each piece is checked once wherever it now sits. The cube counts
	 * as solved when every piece shares the orientation of the reference piece, so turning all
	 * three layers of one axis still counts as solved.
	 */
	public boolean isSolved() {
		CubePiece ref = initialGrid[0][0][0];
		CubePiece c = null;
		for (int i = 0; i < initialGrid.length; i++) {
			for (int j = 0; j < initialGrid.length; j++) {
				for (int k = 0; k < initialGrid.length; k++) {
					if ((c = initialGrid[i][j][k]) != null) {
						if (!c.isSameOrientation(ref))
							return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Requires an empty moveQueue and throws IllegalStateException otherwise. It queues the
	 * reversals of the scramble from last to first so that step animates them back, then clears
	 * undoQueue and rewinds moveQueue before step reads it.
	 */
	public void undoAll() {
		if (moveQueue.size > 0) {
			throw new IllegalStateException();
		}
		finishAnimations();
		int i = undoQueue.size - 1;
		for (int ie = 0; i >= ie; --i) {
			byte encoded = undoQueue.byteAt(i);
			enqueueMove(new RotationState(encoded).reversed());
		}
		undoQueue.clear();
		moveQueue.rewind();
	}

	public void enqueueMove(RotationState move) {
		moveQueue.appendFrom(move);
	}
}

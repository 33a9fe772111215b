package unnamed;

/**
 * Stored value for turning a layer by multiple quarter turns.
 */
public final class Rotation {
	private short degrees;
	
	public final static Rotation Deg90  = new Rotation((short) 90);
	public final static Rotation Deg180 = new Rotation((short) 180);
	public final static Rotation Deg270 = new Rotation((short) 270);

	/**
	 * Construct with degree amount
	 */
	private Rotation(short degrees) {
		this.degrees = degrees;
	}

	/**
	 * @return bit shift for this rotation: 8, 16 or 24
	 */
	public byte getShift() {
		int shift;
		switch(degrees) {
			case 90: {
				shift = 8;
				break;
			}
			case 180: {
				shift = 16;
				break;
			}
			case 270: {
				shift = 24;
				break;
			}
			default: {
				throw new IllegalStateException();
			}
		}
		return (byte) shift;
	}

	/** 
	 * @return Randomly selected rotation object.
	 */
	public static final Rotation random() {
		switch(GameUtils.random.nextInt(2)) {
		case 0: return Deg90;
		case 1: return Deg180;
		}
		throw new IllegalStateException();
	}
}

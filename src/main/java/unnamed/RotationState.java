package unnamed;

/**
 * 3D旋转状态，封装了轴、方向、转角和层信息，支持编码/解码。
 */
public final class RotationState
{
	/** 旋转轴。 */
	public Axis axis;

	/** 旋转方向。 */
	public Direction sense;

	/** 转角。 */
	public Rotation rotation;

	/** 层。 */
	public byte layer;

	/**
	 * 无参构造函数。
	 */
	public RotationState()
	{
	}

	/**
	 * 通过编码字节构造。
	 *
	 * @param encoded 编码的状态。
	 */
	public RotationState(byte encoded)
	{
		// Decoding fills every field from one byte, so an invalid encoding throws
		// IllegalArgumentException and leaves the object partly set.
		decode(encoded);
	}

	/**
	 * 通过组件构造。
	 *
	 * @param axis  轴。
	 * @param sense 方向。
	 * @param rotation 转角。
	 * @param layer 层。
	 */
	public RotationState(Axis axis, Direction sense, Rotation rotation,
			byte layer)
	{
		this.axis = axis;
		this.sense = sense;
		this.rotation = rotation;
		this.layer = layer;
	}

	/**
	 * 将此状态编码为字节。
	 *
	 * @return 编码的字节。
	 */
	public final byte encode()
	{
		// The fields share one byte by bit ranges: axis in bits 6-7, sense in bit 5, rotation in bits
		// 3-4, layer in bits 0-2. For example, Y (64), BACKWARD (32), Deg180 (16) and layer 2 give
		// 114.
		return (byte) (sense.toBits() | rotation.getShift() | axis.code | layer);
	}

	/**
	 * 从编码字节解码状态。
	 *
	 * @param encoded 编码的字节。
	 */
	public final void decode(byte encoded)
	{
		byte bits;

		// The layer is read and checked first, so bad layer bits throw before the axis is looked at.
		decodeLayer(encoded);
		// Masking keeps the top two bits as a signed byte, so Z appears as -128, not 128; the
		// value 0xC0 has no axis and throws.
		switch (bits = (byte) (encoded & ~0x3f))
		{
		case 0:
			axis = Axis.X;
			break;
		case 64:
			axis = Axis.Y;
			break;
		case -128:
			axis = Axis.Z;
			break;
		default:
			throw new IllegalArgumentException();
		}
		switch (bits = (byte) (encoded & 32))
		{
		case 0:
			sense = Direction.FORWARD;
			break;
		case 32:
			sense = Direction.BACKWARD;
			break;
		default:
			throw new IllegalArgumentException();
		}
		// A rotation value of 0 is never valid, so every encoded state carries one of three rotations.
		switch (bits = (byte) (encoded & 24))
		{
		case 8:
			rotation = Rotation.Deg90;
			break;
		case 16:
			rotation = Rotation.Deg180;
			break;
		case 24:
			rotation = Rotation.Deg270;
			break;
		default:
			throw new IllegalArgumentException();
		}
	}

	/**
	 * 从编码字节解码层。
	 *
	 * @param encoded 编码的字节。
	 * @exception IllegalArgumentException 如果解码失败。
	 */
	private void decodeLayer(byte encoded)
	{
		byte bits;

		// Three bits allow 0-7, but only layers 0 to 4 are accepted; 5, 6 and 7 throw.
		if ((bits = (byte) (encoded & 7)) <= 4 && bits >= 0)
		{
			layer = bits;
		} else
		{
			throw new IllegalArgumentException();
		}
	}

	/**
	 * 复制另一个状态，方向取反。
	 *
	 * @param other 源状态。
	 */
	public final void copyFrom(RotationState other)
	{
		layer = other.layer;
		rotation = other.rotation;
		axis = other.axis;
		// This is not a plain copy: the sense is always flipped, so the result describes the
		// reverse move.
		sense = other.sense.opposite();
	}

	/**
	 * 获取复制实例。
	 *
	 * @return 新的 RotationState，方向与当前状态相反。
	 */
	public final RotationState reversed()
	{
		RotationState rotationState;

		(rotationState = new RotationState()).copyFrom(this);
		return rotationState;
	}

	/**
	 * 创建随机状态。
	 *
	 * @param layerCount 层号的随机上限。
	 * @param plane    平面轴。
	 * @return 新的随机 RotationState。
	 */
	public static final RotationState create(byte layerCount, Axis plane)
	{
		Axis pickOther;
		Direction direction;
		Rotation rotation;
		byte nextInt;

		pickOther = Axis.pickOther(plane);
		direction = Direction.random();
		rotation = Rotation.random();
		// Layers fall in [0, layerCount), so layerCount must be positive and at most 5 to keep decode
		// from throwing.
		nextInt = (byte) new LcgRandom().nextInt(layerCount);
		return new RotationState(pickOther, direction, rotation, nextInt);
	}
}

package unnamed;

public final class MoveFactory
{
	private byte value;
	
	public MoveFactory(byte v)
	{
		this.value = v;
	}

	public final BitmapFont createFont()
	{
		return createFont(value);
	}

	public final BitmapFont createFont(byte val)
	{
		// Each call makes a new instance; nothing is cached.
		return new BitmapFont(val);
	}
}

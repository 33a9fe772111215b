package unnamed;

public final class MoveFactory
{
	private byte value;
	
	public MoveFactory(byte v)
	{
		this.value = v;
	}

	public final BitmapFont createMove()
	{
		return createMove(value);
	}

	public final BitmapFont createMove(byte val)
	{
		// Each call makes a new instance; nothing is cached.
		return new BitmapFont(val);
	}
}

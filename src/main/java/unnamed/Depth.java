/*
 * Holds an int value; of the four instances built, only DEFAULT (3) is kept.
 */
package unnamed;

public final class Depth
{
	public static final Depth DEFAULT;
	public int value;

	static
	{
		new Depth((byte)2);
		DEFAULT = new Depth((byte)3);
		new Depth((byte)4);
		new Depth((byte)5);
	}

	private Depth(byte val)
	{
		this.value = val;
	}
}

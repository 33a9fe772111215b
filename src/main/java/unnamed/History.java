package unnamed;

import java.util.Vector;

/**
 * 历史管理器，维护对象列表和当前索引，索引可循环移动。
 */
public final class History
{
	/** 对象列表。 */
	private Vector items = new Vector();

	/** 当前索引。 */
	public int index;

	/**
	 * 推送对象。
	 *
	 * @param obj 对象。
	 */
	public final void push(Object obj)
	{
		items.addElement(obj);
	}

	/**
	 * 获取当前对象。
	 *
	 * @return 当前对象。
	 */
	public final Object peek()
	{
		// Throws ArrayIndexOutOfBoundsException when the list is empty or index is out of range.
		return items.elementAt(index);
	}

	/**
	 * 循环移动当前索引。
	 */
	public final void next()
	{
		// next() uses previousIndex and previous() uses nextIndex, so the names run against the
		// helpers they call.
		index = GameUtils.previousIndex(index, items.size());
	}

	/**
	 * 反向循环移动当前索引。
	 */
	public final void previous()
	{
		index = GameUtils.nextIndex(index, items.size());
	}

	/**
	 * 获取指定索引的对象。
	 *
	 * @param index 索引。
	 * @return 对象。
	 */
	public final Object get(int index)
	{
		return items.elementAt(index);
	}

	/**
	 * 获取列表大小。
	 *
	 * @return 大小。
	 */
	public final int size()
	{
		return items.size();
	}
}

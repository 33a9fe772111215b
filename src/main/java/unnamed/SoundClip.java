package unnamed;

import com.norlerel.rubikcube.Mi;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Player;

/**
 * 声音剪辑类，保存一个声音的名称、输入流和播放器。
 * 提供资源释放。
 */
public final class SoundClip implements Lifecycle
{
	/** 声音剪辑名称。 */
	private String name;

	/** 媒体播放器。 */
	public Player player;

	/** 循环次数。 */
	public byte loopCount;

	/** 输入流。 */
	private InputStream stream;

	/**
	 * 构造函数。
	 *
	 * @param name   剪辑名称。
	 * @param stream 输入流。
	 * @param player 媒体播放器。
	 * @param loopCount 循环次数。
	 */
	public SoundClip(String name, InputStream stream, Player player, int loopCount)
	{
		this.name = name;
		this.stream = stream;
		this.player = player;
		// The loop count is cast to a byte, so values outside -128 to 127 wrap around.
		this.loopCount = (byte) loopCount;
	}

	/**
	 * 如果播放器处于 PREFETCHED 状态则释放资源。
	 */
	public final void update()
	{
		// Resources are released only from the PREFETCHED state; in any other state this call does
		// nothing.
		if (player.getState() == Player.PREFETCHED)
		{
			release();
		}
	}

	/**
	 * 关闭输入流并释放播放器，然后交给 SoundPlayer 移除。
	 */
	public final void release()
	{
		if (Mi.soundPlayer.enabled)
		{
			// Each close step has its own try, so a failure in one step still lets the rest run.
			try
			{
				stream.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			try
			{
				player.deallocate();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				player.close();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// The clip is handed to the player's remove even when sound is disabled and nothing
		// was closed.
		Mi.soundPlayer.remove(this);
	}

	/**
	 * 检查名称是否匹配。
	 *
	 * @param name2 要检查的名称。
	 * @return 如果匹配返回 true。
	 */
	public final boolean hasName(String name2)
	{
		// Throws NullPointerException when this clip's name is null.
		return name.equals(name2);
	}
}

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

	/** 音量级别。 */
	public byte volume;

	/** 输入流。 */
	private InputStream stream;

	/**
	 * 构造函数。
	 *
	 * @param name   剪辑名称。
	 * @param stream 输入流。
	 * @param player 媒体播放器。
	 * @param volume 音量级别。
	 */
	public SoundClip(String name, InputStream stream, Player player, int volume)
	{
		this.name = name;
		this.stream = stream;
		this.player = player;
		// The volume is cast to a byte, so values outside -128 to 127 wrap around.
		this.volume = (byte) volume;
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
	 * 关闭输入流并释放播放器，然后交给配置处理。
	 */
	public final void release()
	{
		if (Mi.config.enabled)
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
		// The clip is handed to the config release even when the config is disabled and nothing
		// was closed.
		Mi.config.remove(this);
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

/*
 * Creates a player for an audio resource on first use, keeps created clips in a list, and replays
 * a cached clip instead of creating a second. play goes through playOrCreate, which looks the name
 * up with findClip. A cached clip is restarted at the requested volume; otherwise a new player is
 * built, prefetched, given its volume and started. update and release hand the whole list to
 * GameUtils, and remove drops one clip. The content types and the volume control name come from
 * GameUtils.transformString in the constructor.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Caches and plays sound clips by resource name. When enabled is false, clips are placeholders
 * with no player.
 */
public final class SoundPlayer implements Lifecycle
{
    private final String contentType;
    private final String altContentType;
    private final String altSuffix;
    private final String volumeControlType;
    /**
     * Read on each create and restart; changing it does not touch clips that already exist.
     */
    public boolean enabled;
    private final Vector clips;
    
    public SoundPlayer() {
        this.contentType = GameUtils.transformString("f3i%#?127f5");
        this.altContentType = GameUtils.transformString("f3i%#?&n$n");
        this.altSuffix = GameUtils.transformString("d");
        this.volumeControlType = GameUtils.transformString("oz x,>&n#w.iy)$qv(.mnq)u3u$p-*,)KY*lz'&_-q)4#q");
        this.enabled = true;
        this.clips = new Vector();
    }
    
    public final SoundClip play(final String name, final int volume, final int loopCount) {
        return this.playOrCreate(name, volume, loopCount);
    }
    
    /**
     * Restarts the cached clip, or creates it once; a failed create gives null.
     */
    private SoundClip playOrCreate(final String name, final int volume, final int loopCount) {
        SoundClip e = null;
        if ((e = this.findClip(name)) == null) {
            e = this.createClip(name, volume, loopCount);
        }
        else {
            this.restart(volume, e);
        }
        return e;
    }
    
    public final SoundClip createClip(final String name, final int volume, final int loopCount) {
        Player player = null;
        SoundClip soundClip = null;
        String type;
        // A name ending in altSuffix selects the alternate content type; every other name uses the
        // default.
        if (name.endsWith(this.altSuffix)) {
            type = this.altContentType;
        }
        else {
            type = this.contentType;
        }
        if (this.enabled) {
            try {
                // The leading slash makes the lookup absolute, from the root of the class path.
                final InputStream resourceAsStream = SoundPlayer.class.getResourceAsStream("/" + name);
                (player = Manager.createPlayer(resourceAsStream, type)).setLoopCount(loopCount);
                player.prefetch();
                final VolumeControl volumeControl = (VolumeControl)player.getControl(this.volumeControlType);
                volumeControl.setLevel(volume);
                player.start();
                soundClip = new SoundClip(name, resourceAsStream, player, loopCount);
                this.clips.addElement(soundClip);
            }
            catch (IOException ex2) {
                ex2.printStackTrace();
            }
            catch (MediaException ex4) {
                ex4.printStackTrace();
                // After a media failure, releases the first cached clip whose loop count is 1.
                this.releaseFirstLoop();
            }
        }
        else {
            // With sound disabled, a clip still comes back holding the name and loop count but no
            // stream or player. It is not cached, so each play creates another.
            soundClip = new SoundClip(name, null, null, loopCount);
        }
        // When creation fails, any player already built is closed and null is returned. Nothing is
        // cached, so a later play with the same name tries to create the clip again.
        if (soundClip == null) {
            if (player != null) {
                player.close();
            }
            if (soundClip != null) {
                soundClip.release();
            }
        }
        return soundClip;
    }
    
    /**
     * Rewinds to time 0 and plays again at the given volume level.
     */
    private void restart(final int volume, final SoundClip soundClip) {
        if (this.enabled) {
            final Player player = soundClip.player;
            try {
                player.stop();
                player.setMediaTime(0L);
                player.start();
            }
            catch (MediaException ex) {
                ex.printStackTrace();
            }
            // The volume is set even when stop or start failed, because only those media calls sit
            // in the try.
            final VolumeControl volumeControl = (VolumeControl)player.getControl(this.volumeControlType);
            volumeControl.setLevel(volume);
        }
    }
    
    /**
     * Linear search in insertion order; the first clip whose hasName accepts the name wins.
     */
    private SoundClip findClip(final String name) {
        SoundClip soundClip = null;
        final int size = this.clips.size();
        for (short i = 0; i < size; ++i) {
            soundClip = (SoundClip)this.clips.elementAt(i);
            if (soundClip.hasName(name)) {
                return soundClip;
            }
        }
        return null;
    }
    
    private void releaseFirstLoop() {
        SoundClip soundClip = null;
        for (int i = 0; i < this.clips.size(); ++i) {
            if ((soundClip = (SoundClip)this.clips.elementAt(i)).loopCount == 1) {
                soundClip.release();
                break;
            }
        }
    }
    
    public final void update() {
        GameUtils.updateAll(this.clips);
    }
    
    public final void release() {
        GameUtils.stopAll(this.clips);
    }
    
    /**
     * Drops the clip from the list only; this method neither stops nor closes its player.
     */
    public final void remove(final SoundClip o) {
        this.clips.removeElement(o);
    }
}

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
    private final String ext;
    public boolean enabled;
    private final Vector clips;
    
    public SoundPlayer() {
        this.contentType = GameUtils.transformString("f3i%#?127f5");
        this.altContentType = GameUtils.transformString("f3i%#?&n$n");
        this.altSuffix = GameUtils.transformString("d");
        this.ext = GameUtils.transformString("oz x,>&n#w.iy)$qv(.mnq)u3u$p-*,)KY*lz'&_-q)4#q");
        this.enabled = true;
        this.clips = new Vector();
    }
    
    public final SoundClip play(final String s, final int n, final int n2) {
        return this.playOrCreate(s, n, n2);
    }
    
    /**
     * Restarts the cached clip, or creates it once; a failed create gives null.
     */
    private SoundClip playOrCreate(final String s, final int n, final int n2) {
        SoundClip e = null;
        if ((e = this.findClip(s)) == null) {
            e = this.createClip(s, n, n2);
        }
        else {
            this.restart(n, e);
        }
        return e;
    }
    
    public final SoundClip createClip(final String s, final int n, final int loopCount) {
        Player player = null;
        SoundClip soundClip = null;
        String s2;
        // The content type depends on the name suffix.
        if (s.endsWith(this.altSuffix)) {
            s2 = this.altContentType;
        }
        else {
            s2 = this.contentType;
        }
        if (this.enabled) {
            try {
                // The resource is loaded with a leading slash, so the name is resolved from the
                // root.
                final InputStream resourceAsStream = SoundPlayer.class.getResourceAsStream("/" + s);
                (player = Manager.createPlayer(resourceAsStream, s2)).setLoopCount(loopCount);
                player.prefetch();
                final VolumeControl volumeControl2 = (VolumeControl)player.getControl(this.ext);
                volumeControl2.setLevel(n);
                player.start();
                soundClip = new SoundClip(s, resourceAsStream, player, loopCount);
                this.clips.addElement(soundClip);
            }
            catch (IOException ex2) {
                ex2.printStackTrace();
            }
            catch (MediaException ex4) {
                ex4.printStackTrace();
                // After a media failure, releases the first cached clip whose volume is 1.
                this.releaseFirstLoop();
            }
        }
        else {
            soundClip = new SoundClip(s, null, null, loopCount);
        }
        // The inner check is always false, so only the player close takes effect.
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
     * Rewinds to time 0 and plays again at volume level n.
     */
    private void restart(final int n, final SoundClip soundClip) {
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
            final VolumeControl volumeControl = (VolumeControl)player.getControl(this.ext);
            volumeControl.setLevel(n);
        }
    }
    
    private SoundClip findClip(final String s) {
        SoundClip soundClip = null;
        final int size = this.clips.size();
        for (short i = 0; i < size; ++i) {
            soundClip = (SoundClip)this.clips.elementAt(i);
            if (soundClip.hasName(s)) {
                return soundClip;
            }
        }
        return null;
    }
    
    private void releaseFirstLoop() {
        SoundClip soundClip = null;
        for (int i = 0; i < this.clips.size(); ++i) {
            if ((soundClip = (SoundClip)this.clips.elementAt(i)).volume == 1) {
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
    
    public final void remove(final SoundClip o) {
        this.clips.removeElement(o);
    }
}

/*
 * Stand-in for the JSR-135 Manager, ahead of MicroEmulator's own on the class path. Its players
 * keep the Player states, answer getControl for VolumeControl by its full or short name with a
 * control that keeps its level, and hand playback on to MicroEmulator's players of this package.
 * Where those can't play (no audio device), the player stays silent and throws nothing for that.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;

import org.microemu.MIDletBridge;

public final class Manager {
    private Manager() {
    }

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        if (stream == null) {
            throw new IllegalArgumentException();
        }
        // Any type outside the four listed, null included, gives a player that plays nothing,
        // unlike JSR-135, which throws MediaException for content it can't handle.
        Player player = new ClipPlayer(stream, type);
        MIDletBridge.addMediaPlayer(player);
        return player;
    }

    private static final class ClipPlayer implements Player, VolumeControl {
        private final String type;
        private Player playback;
        private int state = UNREALIZED;
        private int level = 100;
        private boolean muted;
        private long mediaTime;

        ClipPlayer(InputStream stream, String type) {
            this.type = type;
            try {
                if ("audio/midi".equals(type)) {
                    MidiAudioPlayer midi = new MidiAudioPlayer();
                    playback = midi.open(stream, type) ? midi : null;
                } else if ("audio/x-wav".equals(type) || "audio/basic".equals(type) || "audio/mpeg".equals(type)) {
                    SampledAudioPlayer sampled = new SampledAudioPlayer();
                    playback = sampled.open(stream, type) ? sampled : null;
                }
            } catch (Throwable e) {
                playback = null;
            }
        }

        /** Runs one step of the real playback; a failure there leaves this player silent. */
        private void handOn(int step) {
            if (playback == null) {
                return;
            }
            try {
                switch (step) {
                case STARTED:
                    playback.start();
                    break;
                case PREFETCHED:
                    playback.stop();
                    break;
                case REALIZED:
                    playback.deallocate();
                    break;
                default:
                    playback.close();
                }
            } catch (Throwable e) {
                playback = null;
            }
        }

        private void checkOpen() {
            if (state == CLOSED) {
                throw new IllegalStateException();
            }
        }

        public void realize() {
            checkOpen();
            if (state == UNREALIZED) {
                state = REALIZED;
            }
        }

        public void prefetch() {
            realize();
            if (state == REALIZED) {
                state = PREFETCHED;
            }
        }

        public void start() {
            prefetch();
            if (state != STARTED) {
                state = STARTED;
                handOn(STARTED);
            }
        }

        public void stop() {
            checkOpen();
            if (state == STARTED) {
                state = PREFETCHED;
                handOn(PREFETCHED);
            }
        }

        public void deallocate() {
            checkOpen();
            stop();
            if (state == PREFETCHED) {
                state = REALIZED;
                handOn(REALIZED);
            }
        }

        public void close() {
            if (state != CLOSED) {
                state = CLOSED;
                handOn(CLOSED);
                MIDletBridge.removeMediaPlayer(this);
            }
        }

        public long setMediaTime(long now) throws MediaException {
            checkOpen();
            if (state == UNREALIZED) {
                throw new IllegalStateException();
            }
            mediaTime = now < 0 ? 0 : now;
            if (playback != null) {
                try {
                    playback.setMediaTime(mediaTime);
                } catch (Throwable e) {
                    playback = null;
                }
            }
            return mediaTime;
        }

        public long getMediaTime() {
            checkOpen();
            // Media time stays at the last value set and doesn't advance during playback, unlike
            // JSR-135, where it follows the media.
            return mediaTime;
        }

        public int getState() {
            return state;
        }

        public long getDuration() {
            checkOpen();
            return TIME_UNKNOWN;
        }

        public String getContentType() {
            checkOpen();
            return type;
        }

        public void setLoopCount(int count) {
            checkOpen();
            if (count == 0) {
                throw new IllegalArgumentException();
            }
            if (state == STARTED) {
                throw new IllegalStateException();
            }
            if (playback != null) {
                playback.setLoopCount(count);
            }
        }

        public void addPlayerListener(PlayerListener listener) {
            // The listener is dropped, so no player events are ever delivered, unlike JSR-135,
            // which reports events such as end of media to its listeners.
            checkOpen();
        }

        public void removePlayerListener(PlayerListener listener) {
            checkOpen();
        }

        public Control[] getControls() {
            checkOpen();
            return new Control[] { this };
        }

        public Control getControl(String name) {
            // JSR-135 throws IllegalStateException here before realize and
            // IllegalArgumentException for a null name, while this stub returns the control or
            // null.
            checkOpen();
            if ("VolumeControl".equals(name) || "javax.microedition.media.control.VolumeControl".equals(name)) {
                return this;
            }
            return null;
        }

        public void setMute(boolean mute) {
            muted = mute;
        }

        public boolean isMuted() {
            return muted;
        }

        public int setLevel(int level) {
            this.level = level < 0 ? 0 : level > 100 ? 100 : level;
            return this.level;
        }

        public int getLevel() {
            return level;
        }
    }
}

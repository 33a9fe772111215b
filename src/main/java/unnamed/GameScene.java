/*
 * Builds the 3D world for one cube session and runs its blocking frame loop. init assembles
 * lights, the cube node, a white background, an orbiting camera rig, the 2D overlay and looping
 * music. update then loops on frameState: 100 plays frames and checks for a solved cube, 103 and
 * 104 count frames down, and 101 and 102 tear the scene down, with 102 first showing the solved
 * message. finish sets 105 so the loop returns, offers a save through a menu, and releases sound,
 * timer and canvas holder. render draws the world with the Graphics3D it is given.
 */
package unnamed;

import com.norlerel.rubikcube.Mi;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.World;

public final class GameScene implements GameItem
{
    public CubeGame cube;
    /**
     * Loop state read by update: 100 playing, 103 and 104 counting down, 101 and 102 tearing down,
     * 105 exiting. It starts at 100.
     */
    private int frameState;
    /**
     * Frames left in a countdown state. It starts at 100 and is decremented twice per countdown
     * pass.
     */
    private int frameCounter;
    private World world;
    private int tick;
    /**
     * 2D layer sharing this cube and the viewOnly flag; waitFrame updates it every frame.
     */
    public CubeScene overlay;
    private LightPulse lighting;
    private boolean viewOnly;
    private SoundClip sound;
    
    public GameScene(final boolean viewOnly) {
        this.frameState = 100;
        this.frameCounter = 100;
        this.init(viewOnly);
    }
    
    private void init(final boolean viewOnly) {
        this.viewOnly = viewOnly;
        this.world = null;
        this.world = new World();
        final Light light = new Light();
        this.lighting = new LightPulse(light);
        this.world.addChild(light);
        // The wrapper is built with the world passed in, and its root rig's group is then attached
        // to the world as a child.
        this.cube = NodeWrapperFactory.newWrapper(Depth.DEFAULT, this.world);
        this.world.addChild(this.cube.rootRig.group);
        final Background background = new Background();
        background.setColor(0xFFFFFF);
        this.world.setBackground(background);
        final Light light2 = new Light();
        // Mode 128 is Light.AMBIENT in M3G, so this light adds ambient lighting. Scope 4 limits it
        // to nodes whose scope mask has bit 4 set.
        light2.setMode(128);
        light2.setScope(4);
        this.world.addChild(light2);
        this.setupCamera();
        this.overlay = new CubeScene(this.cube, viewOnly);
        // Volume 100 and loop count -1. createClip passes the loop count to Player.setLoopCount,
        // so the music repeats until it is released.
        this.sound = Mi.soundPlayer.play(ResourceKeys.gameMusic, 100, -1);
    }
    
    /**
     * The light and the camera share one group, and the camera sits 120 units along that group's z
     * axis. Rotating the rig therefore swings both around the origin: -45 degrees about Y, then
     * -55 about X, then 180 about Y, in that order.
     */
    private void setupCamera() {
        final Light light = new Light();
        light.setIntensity(0.3f);
        light.postRotate(45.0f, 1.0f, 2.0f, 0.0f);
        final Group group = new Group();
        group.addChild(light);
        final Camera camera = new Camera();
        // The canvas receives the same Camera instance that later becomes the world's active
        // camera.
        Mi.getCanvas().setCamera(camera);
        camera.setTranslation(0.0f, 0.0f, 120.0f);
        group.addChild(camera);
        final CameraRig cameraRig = new CameraRig(group);
        cameraRig.rotateY(-45.0f);
        cameraRig.rotateX(-55.0f);
        cameraRig.rotateY(180.0f);
        this.world.addChild(cameraRig.group);
        this.world.setActiveCamera(camera);
    }
    
    // runs the frame loop until a terminal state is reached
    public void update() {
        // The running flag is tested at the top of each pass, so a terminal case finishes its pass
        // and the loop returns on the next iteration.
        boolean running = true;
        while (true) {
            if (!running) {
                return;
            }
            ++this.tick;
            switch (this.frameState) {
                // While playing, each pass renders one frame and then checks the cube. A solved
                // cube switches the state to 104.
                case 100: {
                    this.waitFrame();
                    this.checkScore();
                    continue;
                }
                // Each pass decrements frameCounter twice. Starting from 100, it reaches 0 after
                // 50 passes; the 51st pass drops it to -1 and changes state, so the wait lasts 51
                // frames.
                case 103: {
                    this.waitFrame();
                    --this.frameCounter;
                    if (this.frameCounter > 0) {
                        --this.frameCounter;
                        continue;
                    }
                    this.frameState = 101;
                    continue;
                }
                // Entered from checkScore. Frames keep rendering during the countdown, so the
                // solved cube stays on screen before the message appears.
                case 104: {
                    this.waitFrame();
                    --this.frameCounter;
                    if (this.frameCounter > 0) {
                        --this.frameCounter;
                        continue;
                    }
                    this.frameState = 102;
                    continue;
                }
                // Teardown: releases music and timer, drops the world reference, requests garbage
                // collection, then ends the loop.
                case 101: {
                    this.release();
                    this.clearWorld();
                    System.gc();
                    running = false;
                    continue;
                }
                // Blocks on the solved message until a key is pressed, then does the same teardown
                // as 101, without the gc call.
                case 102: {
                    this.showSolvedMessage();
                    this.release();
                    this.clearWorld();
                    running = false;
                    continue;
                }
                // Set by finish. The loop simply ends here, because finish releases resources
                // itself.
                case 105: {
                    running = false;
                    continue;
                }
                default: {
                    throw new IllegalArgumentException();
                }
            }
        }
    }
    
    // shows the message screen until any key is pressed
    private void showSolvedMessage() {
        final GameCanvas canvas = Mi.getCanvas();
        final Image image = Assets.loadImage(ResourceKeys.solvedImage);
        final String[] lines = { GameUtils.transformString("X3hzt(,&"), GameUtils.transformString("h-s#&q-z,f3m).#)(6") };
        boolean waiting = true;
        KeyTimer.resetTimes();
        while (waiting) {
            // A new random seed on each redraw changes the tile orientations every 100 ms while
            // the text stays put. Any nonzero key state ends the wait.
            ScreenPainter.drawMessage(lines, image, GameUtils.random.nextLong());
            GameUtils.sleepMillis(100);
            if (canvas.getKeyStates() != 0) {
                waiting = false;
            }
        }
        KeyTimer.waitForFireRelease();
    }
    
    /**
     * Builds a score from the move queue's change count and the timer's seconds, with an empty
     * name. This runs once per playing frame until the cube is solved.
     */
    private void checkScore() {
        if (this.cube.isSolved()) {
            final HighScore highScore = new HighScore();
            highScore.moves = this.cube.moveQueue.changeCount;
            highScore.name = "";
            highScore.seconds = this.cube.timer.seconds;
            // In view mode the score is not saved, but the state still moves to 104.
            if (!this.viewOnly) {
                HighScore.insert(highScore);
            }
            this.frameState = 104;
        }
    }
    
    /**
     * Advances sound, lighting, overlay input and the cube, then requests a repaint. The 10 ms
     * sleeps before and after give each frame at least 20 ms; an interrupted sleep is printed and
     * ignored.
     */
    private void waitFrame() {
        Mi.soundPlayer.update();
        try {
            Thread.sleep(10L);
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        this.lighting.update();
        this.overlay.update();
        this.cube.update();
        Mi.getCanvas().repaint();
        try {
            Thread.sleep(10L);
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * The sound release sits in a try. A second call throws on the null sound, which is caught,
     * and the timer and holder steps still run.
     */
    public void release() {
        try {
            this.sound.release();
            this.sound = null;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        this.cube.timer.cancel();
        CanvasHolder.clear();
    }
    
    private void clearWorld() {
        this.world = null;
    }
    
    public void render(final Graphics3D graphics3D) {
        graphics3D.render(this.world);
    }
    
    /**
     * Setting state 105 makes the update loop exit on its next pass.
     */
    public final void finish() {
        this.frameState = 105;
        if (this.sound != null) {
            this.sound.release();
        }
        // The selection is read as soon as the menu's update returns. Index 0 saves the cube
        // before resources are released.
        final MenuScreen menu = MenuScreen.create((byte)3);
        menu.update();
        if (menu.getSelectedIndex() == 0) {
            SaveData.save(this.cube);
        }
        this.release();
    }
}

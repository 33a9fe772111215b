package unnamed;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.norlerel.rubikcube.Mi;

/**
 * Starts the MIDlet in MicroEmulator's headless mode and presses its keys.
 */
final class Phone {
    /**
     * The thread that runs the MIDlet. in() reads its stack to know which screen is running.
     */
    static Thread game;

    private Phone() {
    }

    /** Starts the MIDlet on its own thread, as the emulator's start does, and waits for the main menu. */
    static void start() throws Exception {
        game = new Thread(new Runnable() {
            public void run() {
                Headless.main(new String[] { "--usesystemclassloader", "--quiet", "com.norlerel.rubikcube.Mi" });
            }
        });
        // As a daemon, a MIDlet that never exits does not keep the test JVM alive.
        game.setDaemon(true);
        game.start();
        waitFor("MenuScreen.update", 20000);
    }

    static void press(int gameAction, int millis) throws InterruptedException {
        // The canvas maps the game action to this device's key code.
        int keyCode = Mi.getCanvas().getKeyCode(gameAction);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        Thread.sleep(millis);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
        // Every release is followed by 200 ms, so two presses never run together.
        Thread.sleep(200);
    }

    static void press(int gameAction) throws InterruptedException {
        press(gameAction, 100);
    }

    /** Holds FIRE long enough to select a menu item. */
    static void select() throws InterruptedException {
        // 1700 ms is longer than the 1500 ms hold that PhoneRulesTest shows triggers FIRE.
        press(Canvas.FIRE, 1700);
    }

    /** Moves the main menu's selection from the first item down to the given one and selects it. */
    static void choose(int item) throws Exception {
        waitFor("MenuScreen.update", 10000);
        Thread.sleep(1200);
        // Items count from 0 and the selection is assumed to start on item 0.
        for (int i = 0; i < item; i++) {
            press(Canvas.DOWN);
        }
        select();
    }

    /** Reads a private field of the running game. */
    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** True while the game thread runs the given method, named Class.method. */
    static boolean in(String method) {
        StackTraceElement[] stack = game.getStackTrace();
        for (int i = 0; i < stack.length; i++) {
            String name = stack[i].getClassName();
            // Compares by simple class name, so classes in different packages with the same name
            // both match.
            if ((name.substring(name.lastIndexOf('.') + 1) + "." + stack[i].getMethodName()).equals(method)) {
                return true;
            }
        }
        return false;
    }

    static void waitFor(String method, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!in(method)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not in " + method + ": " + java.util.Arrays.asList(game.getStackTrace()));
            }
            // Polls every 50 ms. in() is checked before the deadline, so it runs at least once.
            Thread.sleep(50);
        }
    }
}

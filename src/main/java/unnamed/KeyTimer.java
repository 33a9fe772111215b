/*
 * Tracks press and release times for the game keys so callers can detect completed presses and
 * long FIRE holds. recordKeyDown and recordKeyUp store wall-clock milliseconds in per-key static
 * fields. checkKeyRelease compares each down/up pair with the live key-state bitmask from
 * Mi.getCanvas() and reports a finished press once, zeroing the pair afterwards. checkKeyPress
 * detects a FIRE hold of more than 1400 ms, with at least 3000 ms between triggers.
 * waitForFireRelease and waitForInput block the calling thread, polling every 80 ms; all of this
 * state is shared by every caller through static fields.
 */
package unnamed;

import com.norlerel.rubikcube.Mi;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * 按键定时器<br>
 * 负责测量需要特定方式触发的按键事件。        <br>
 * 根据不同的测时规则返回是否触发了游戏状态改变的条件。        <br>
 */
public final class KeyTimer {
    // 各游戏键按下和抬起的时间度量
    private static long keyDownTimeFire;
    /**
     * A value of zero means no press has been recorded since the last reset or reported release.
     */
    private static long keyDownTimeLeft;
    private static long keyDownTimeRight;
    private static long keyDownTimeUp;
    private static long keyDownTimeDown;
    private static long keyDownTimeGameA;
    private static long keyDownTimeGameB;
    private static long keyDownTimeGameC;
    private static long keyDownTimeGameD;
    private static long keyUpTimeFire;
    private static long keyUpTimeLeft;
    private static long keyUpTimeRight;
    private static long keyUpTimeUp;
    private static long keyUpTimeDown;
    private static long keyUpTimeGameA;
    private static long keyUpTimeGameB;
    private static long keyUpTimeGameC;
    private static long keyUpTimeGameD;
    /**
     * Holds the time of the last long-FIRE trigger returned by checkKeyPress; it is only compared
     * against the 3000 ms gap and is cleared by resetTimes.
     */
    private static long lastTriggerTime;
    // 上一次的储存时间。        
    private static long savedTime;

    /**
     * @return 获得储存时间的时间值。        
     */
    public static final long getSavedTime() {
        // Nothing in this class reads or writes savedTime except this getter and its setter.
        return savedTime;
    }

    public static final void setSavedTime(final long savedTime) {
        // The parameter shadows the field, so the class name is needed to reach the static field.
        KeyTimer.savedTime = savedTime;
    }

    // no one create me!        
    private KeyTimer() {
    }

    /**
     * 记录特定按键按下的时间。        
     * @param keyCode 当前按键代码（游戏动作代码 1、2、5、6、8～12）。        
     */
    public static final void recordKeyDown(final int keyCode) {
        // Times are System.currentTimeMillis values, so they are only meaningful as differences
        // between two stamps.
        final long currentTime = System.currentTimeMillis();
        // Only Canvas game-action values match a case; any other value, such as a raw key code,
        // falls through and records nothing. A repeated down overwrites the earlier stamp, so a
        // hold is measured from the latest down.
        switch (keyCode) {
            case Canvas.UP:
                keyDownTimeUp = currentTime;
                break;
            case Canvas.LEFT:
                keyDownTimeLeft = currentTime;
                break;
            case Canvas.RIGHT:
                keyDownTimeRight = currentTime;
                break;
            case Canvas.DOWN:
                keyDownTimeDown = currentTime;
                break;
            case Canvas.FIRE:
                keyDownTimeFire = currentTime;
                break;
            case Canvas.GAME_A:
                keyDownTimeGameA = currentTime;
                break;
            case Canvas.GAME_B:
                keyDownTimeGameB = currentTime;
                break;
            case Canvas.GAME_C:
                keyDownTimeGameC = currentTime;
                break;
            case Canvas.GAME_D:
                keyDownTimeGameD = currentTime;
                break;
        }
    }

    /**
     * 记录特定按键抬起的时间。        
     * @param keyCode 当前的按键代码。        
     */
    public static final void recordKeyUp(final int keyCode) {
        final long currentTime = System.currentTimeMillis();
        // An up recorded with no down still counts later, because a down time of 0 is below any
        // real timestamp, so isKeyReleased will accept it.
        switch (keyCode) {
            case Canvas.UP:
                keyUpTimeUp = currentTime;
                break;
            case Canvas.LEFT:
                keyUpTimeLeft = currentTime;
                break;
            case Canvas.RIGHT:
                keyUpTimeRight = currentTime;
                break;
            case Canvas.DOWN:
                keyUpTimeDown = currentTime;
                break;
            case Canvas.FIRE:
                keyUpTimeFire = currentTime;
                break;
            case Canvas.GAME_A:
                keyUpTimeGameA = currentTime;
                break;
            case Canvas.GAME_B:
                keyUpTimeGameB = currentTime;
                break;
            case Canvas.GAME_C:
                keyUpTimeGameC = currentTime;
                break;
            case Canvas.GAME_D:
                keyUpTimeGameD = currentTime;
                break;
        }
    }

    /**
     * 检查特定的按键是否按下了。        
     * @param keyCode the key code of the key to check.        
     * @return 是否触发了按键事件。        
     */
    public static final boolean checkKeyPress(final int keyCode) {
        final long currentTime = System.currentTimeMillis();
        // The bitmask is read once per call, and only the FIRE branch uses it.
        final int pressedKeys = Mi.getCanvas().getKeyStates();
        switch (keyCode) {
            case Canvas.UP:
                // For every key except FIRE, this method only stamps the up time with now and
                // returns false. A later checkKeyRelease for that key then sees an up later than
                // its down and reports a release as soon as the key is not held.
                keyUpTimeUp = currentTime;
                break;
            case Canvas.LEFT:
                keyUpTimeLeft = currentTime;
                break;
            case Canvas.RIGHT:
                keyUpTimeRight = currentTime;
                break;
            case Canvas.DOWN:
                keyUpTimeDown = currentTime;
                break;
            case Canvas.FIRE:
                // A trigger only happens while FIRE is still held, so a press that has already been
                // released never fires here.
                if ((pressedKeys & GameCanvas.FIRE_PRESSED) != 0) {
                    // 距离上一次触发已经超过3秒钟了
                    if (currentTime - lastTriggerTime > 3000) {
                        // 按键时间超过1.4秒才触发
                        final long delta = currentTime - keyDownTimeFire;
                        // For example, with the key down at t=1000, a poll at t=2300 gives 1300
                        // and no trigger, while a poll at t=2500 gives 1500 and triggers. The
                        // check is strict, so exactly 1400 ms does not trigger. A hold whose down
                        // time was cleared by a reset never triggers.
                        if (keyDownTimeFire != 0 && delta > 1400) {
                            lastTriggerTime = currentTime;
                            return true;
                        }
                    }
                }
                // Reached when FIRE is not held, the 3000 ms gap has not passed, or the hold is
                // too short.
                break;
            case Canvas.GAME_A:
                keyUpTimeGameA = currentTime;
                break;
            case Canvas.GAME_B:
                keyUpTimeGameB = currentTime;
                break;
            case Canvas.GAME_C:
                keyUpTimeGameC = currentTime;
                break;
            case Canvas.GAME_D:
                keyUpTimeGameD = currentTime;
                break;
            default:
                break;
        }
        // Unknown codes, and FIRE when the hold or gap rule is not met, return false.
        return false;
    }

    /**
     * 检查按键是否释放
     * @param keyCode 指定要检查的按键编码。        
     * @return 如果按键在按下之后已经抬起就返回true。        
     */
    public static final boolean checkKeyRelease(final int keyCode) {
        // Stays false for unknown codes, so the caller cannot tell an unknown key from one that is
        // still down.
        boolean triggerRelease = false;
        switch (keyCode) {
            case Canvas.UP:
                // Each branch uses the same rule and reset. Both stamps are zeroed after a report,
                // so the same press is not reported twice: 0 > 0 fails until a new up is stamped.
                if (isKeyReleased(GameCanvas.UP_PRESSED, keyUpTimeUp, keyDownTimeUp)) {
                    triggerRelease = true;
                    keyUpTimeUp = keyDownTimeUp = 0;
                }
                break;
            case Canvas.LEFT:
                if (isKeyReleased(GameCanvas.LEFT_PRESSED, keyUpTimeLeft, keyDownTimeLeft)) {
                    triggerRelease = true;
                    keyUpTimeLeft = keyDownTimeLeft = 0;
                }
                break;
            case Canvas.RIGHT:
                if (isKeyReleased(GameCanvas.RIGHT_PRESSED, keyUpTimeRight, keyDownTimeRight)) {
                    triggerRelease = true;
                    keyUpTimeRight = keyDownTimeRight = 0;
                }
                break;
            case Canvas.DOWN:
                if (isKeyReleased(GameCanvas.DOWN_PRESSED, keyUpTimeDown, keyDownTimeDown)) {
                    triggerRelease = true;
                    keyUpTimeDown = keyDownTimeDown = 0;
                }
                break;
            case Canvas.FIRE:
                if (isKeyReleased(GameCanvas.FIRE_PRESSED, keyUpTimeFire, keyDownTimeFire)) {
                    triggerRelease = true;
                    // Zeroing the FIRE down time also stops checkKeyPress from firing a long hold
                    // until a new down is recorded.
                    keyUpTimeFire = keyDownTimeFire = 0;
                }
                break;
            case Canvas.GAME_A:
                if (isKeyReleased(GameCanvas.GAME_A_PRESSED, keyUpTimeGameA, keyDownTimeGameA)) {
                    triggerRelease = true;
                    keyUpTimeGameA = keyDownTimeGameA = 0;
                }
                break;
            case Canvas.GAME_B:
                if (isKeyReleased(GameCanvas.GAME_B_PRESSED, keyUpTimeGameB, keyDownTimeGameB)) {
                    triggerRelease = true;
                    keyUpTimeGameB = keyDownTimeGameB = 0;
                }
                break;
            case Canvas.GAME_C:
                if (isKeyReleased(GameCanvas.GAME_C_PRESSED, keyUpTimeGameC, keyDownTimeGameC)) {
                    triggerRelease = true;
                    keyUpTimeGameC = keyDownTimeGameC = 0;
                }
                break;
            case Canvas.GAME_D:
                if (isKeyReleased(GameCanvas.GAME_D_PRESSED, keyUpTimeGameD, keyDownTimeGameD)) {
                    triggerRelease = true;
                    keyUpTimeGameD = keyDownTimeGameD = 0;
                }
                break;
            default:
                break;
        }
        return triggerRelease;
    }

    /**
     * 检查指定的按键是否抬起。        
     * @param gameKey 指定要检查的游戏键。        
     * @param upTime 抬起时间。        
     * @param downTime 按下时间。        
     * @return 如果是按键抬起就返回true。        
     */
    private static boolean isKeyReleased(final int gameKey, final long upTime, final long downTime) {
        // GameCanvas.getKeyStates is specified to latch presses since its previous call and clear
        // them when read. Polling here can therefore change what the next reader of the key states
        // sees.
        final int pressedKeys = Mi.getCanvas().getKeyStates();
        // For example, down=1000, up=1200 and the key bit clear gives true. With the key bit still
        // set it gives false, even though up is later. With down=1000 and up=0 it also gives
        // false.
        if ((pressedKeys & gameKey) == 0 && upTime > downTime) {
            return true;
        }
        return false;
    }

    /**
     * 阻塞等待 FIRE 键抬起。        
     */
    public static final void waitForFireRelease() {
        // The loop checks before it sleeps, so a release that is already pending is seen on the
        // first pass.
        boolean isKeyDown = true;
        // This blocks the calling thread until FIRE reports a release. That needs a
        // recordKeyUp(FIRE) later than the last recordKeyDown(FIRE) while FIRE is not held; otherwise
        // the loop keeps polling.
        while (isKeyDown) {
            // 中键抬起，退出查看状态。        
            if (checkKeyRelease(Canvas.FIRE)) {
                // The sleep below still runs on the final pass, so the method returns about 80 ms
                // after the release is seen.
                isKeyDown = false;
            }
            // 设置线程休眠，并且要给其他的方法留出时间
            GameUtils.sleepMillis(80);
        }
    }

    /**
     * 复位所有按键的时间值。        
     */
    public static final void resetTimes() {
        // Clearing lastTriggerTime as well removes the 3 s lockout, so a long FIRE hold that
        // starts after a reset can trigger at once.
        keyDownTimeFire = 0;
        keyDownTimeLeft = 0;
        keyDownTimeRight = 0;
        keyDownTimeUp = 0;
        keyDownTimeDown = 0;
        keyDownTimeGameA = 0;
        keyDownTimeGameB = 0;
        keyDownTimeGameC = 0;
        keyDownTimeGameD = 0;
        keyUpTimeFire = 0;
        keyUpTimeLeft = 0;
        keyUpTimeRight = 0;
        keyUpTimeUp = 0;
        keyUpTimeDown = 0;
        keyUpTimeGameA = 0;
        keyUpTimeGameB = 0;
        keyUpTimeGameC = 0;
        keyUpTimeGameD = 0;
        // Every field except savedTime is cleared; savedTime keeps its value across resets.
        lastTriggerTime = 0;
    }

    /**
     * @return the time FIRE went down.
     */
    public static final long getFireDownTime() {
        // Returns 0 when no FIRE press has been recorded since the last reset or reported FIRE
        // release.
        return keyDownTimeFire;
    }

    /**
     * 在限定时间内检测是否有按键事件，用来跳过界面。        
     * @param second 超时时间（毫秒）。        
     */
    public static final void waitForInput(final int second) {
        // The parameter is compared against elapsed milliseconds. A value of zero or less ends the
        // loop before any sleep.
        final GameCanvas canvas = Mi.getCanvas();
        final long begin = System.currentTimeMillis();
        // 一直到超时或者有按键事件为止
        while (System.currentTimeMillis() - begin < second && canvas.getKeyStates() == 0) {
            GameUtils.sleepMillis(80);
        }
        // Runs both on timeout and on a key, so every stamp and the FIRE lockout are cleared
        // before the caller continues.
        resetTimes();
    }
}

package unnamed;

import com.norlerel.rubikcube.Mi;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * 按键定时器<br>
 * 负责测量需要特定方式触发的按键事件。        <br>
 * 根据不同的测时规则返回是否触发了游戏状态改变的条件。        <br>
 */
public final class KeyTimer {
    // 各游戏键按下和抬起的时间度量
    private static long keyDownTime8;
    private static long keyDownTime2;
    private static long keyDownTime5;
    private static long keyDownTime1;
    private static long keyDownTime6;
    private static long keyDownTime9;
    private static long keyDownTime10;
    private static long keyDownTime11;
    private static long keyDownTime12;
    private static long keyUpTime8;
    private static long keyUpTime2;
    private static long keyUpTime5;
    private static long keyUpTime1;
    private static long keyUpTime6;
    private static long keyUpTime9;
    private static long keyUpTime10;
    private static long keyUpTime11;
    private static long keyUpTime12;
    private static long lastTriggerTime;
    // 上一次的储存时间。        
    private static long savedTime;

    /**
     * @return 获得储存时间的时间值。        
     */
    public static final long getSavedTime() {
        return savedTime;
    }

    public static final void setSavedTime(final long savedTime) {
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
        final long currentTime = System.currentTimeMillis();
        switch (keyCode) {
            case 1:
                keyDownTime1 = currentTime;
                break;
            case 2:
                keyDownTime2 = currentTime;
                break;
            case 5:
                keyDownTime5 = currentTime;
                break;
            case 6:
                keyDownTime6 = currentTime;
                break;
            case 8:
                keyDownTime8 = currentTime;
                break;
            case 9:
                keyDownTime9 = currentTime;
                break;
            case 10:
                keyDownTime10 = currentTime;
                break;
            case 11:
                keyDownTime11 = currentTime;
                break;
            case 12:
                keyDownTime12 = currentTime;
                break;
        }
    }

    /**
     * 记录特定按键抬起的时间。        
     * @param keyCode 当前的按键代码。        
     */
    public static final void recordKeyUp(final int keyCode) {
        final long currentTime = System.currentTimeMillis();
        switch (keyCode) {
            case 1:
                keyUpTime1 = currentTime;
                break;
            case 2:
                keyUpTime2 = currentTime;
                break;
            case 5:
                keyUpTime5 = currentTime;
                break;
            case 6:
                keyUpTime6 = currentTime;
                break;
            case 8:
                keyUpTime8 = currentTime;
                break;
            case 9:
                keyUpTime9 = currentTime;
                break;
            case 10:
                keyUpTime10 = currentTime;
                break;
            case 11:
                keyUpTime11 = currentTime;
                break;
            case 12:
                keyUpTime12 = currentTime;
                break;
        }
    }

    /**
     * 检查特定的按键是否按下了。        
     * @param keyCode the key code of the key to check.        
     * @return 是否触发了按键事件。        
     */
    public static final boolean checkKeyPress(final int keyCode) {
        // Reading the time first makes every branch below use the same instant as the key-state
        // snapshot.
        final long currentTime = System.currentTimeMillis();
        // This is a bitmask of the game keys held right now, as reported by the canvas. It is not
        // tied to the recorded down and up times.
        final int pressedKeys = Mi.getCanvas().getKeyStates();
        switch (keyCode) {
            case 1:
                keyUpTime1 = currentTime;
                break;
            case 2:
                keyUpTime2 = currentTime;
                break;
            case 5:
                keyUpTime5 = currentTime;
                break;
            case 6:
                keyUpTime6 = currentTime;
                break;
            case 8:
                // Code 8 is paired with FIRE. A trigger only happens while FIRE is still held, so
                // a press that has already been released never fires here.
                if ((pressedKeys & GameCanvas.FIRE_PRESSED) != 0) {
                    // 距离上一次触发已经超过3秒钟了
                    if (currentTime - lastTriggerTime > 3000) {
                        // 按键时间超过1.4秒才触发
                        final long delta = currentTime - keyDownTime8;
                        // For example, with the key down at t=1000, a poll at t=2300 gives 1300
                        // and no trigger, while a poll at t=2500 gives 1500 and triggers. The
                        // check is strict, so exactly 1400 ms does not trigger. A hold whose down
                        // time was cleared by a reset never triggers.
                        if (keyDownTime8 != 0 && delta > 1400) {
                            // Storing the trigger time starts the 3 s lockout checked above.
                            lastTriggerTime = currentTime;
                            return true;
                        }
                    }
                }
                break;
            case 9:
                keyUpTime9 = currentTime;
                break;
            case 10:
                keyUpTime10 = currentTime;
                break;
            case 11:
                keyUpTime11 = currentTime;
                break;
            case 12:
                keyUpTime12 = currentTime;
                break;
            default:
                break;
        }
        // Unknown codes, and code 8 when the hold or gap rule is not met, return false.
        return false;
    }

    /**
     * 检查按键是否释放
     * @param keyCode 指定要检查的按键编码。        
     * @return 如果按键在按下之后已经抬起就返回true。        
     */
    public static final boolean checkKeyRelease(final int keyCode) {
        boolean triggerRlease = false;
        switch (keyCode) {
            case 1:
                // A release counts only when the key bit is clear and the recorded up time is
                // strictly later than the down time. If both are 0, as after a reset, nothing is
                // reported.
                if (isKeyReleased(GameCanvas.UP_PRESSED, keyUpTime1, keyDownTime1)) {
                    triggerRlease = true;
                    // Zeroing both times makes each press-and-release pair report true once. Later
                    // calls return false until new down and up times are recorded.
                    keyUpTime1 = keyDownTime1 = 0;
                }
                break;
            case 2:
                if (isKeyReleased(GameCanvas.LEFT_PRESSED, keyUpTime2, keyDownTime2)) {
                    triggerRlease = true;
                    keyUpTime2 = keyDownTime2 = 0;
                }
                break;
            case 5:
                if (isKeyReleased(GameCanvas.RIGHT_PRESSED, keyUpTime5, keyDownTime5)) {
                    triggerRlease = true;
                    keyUpTime5 = keyDownTime5 = 0;
                }
                break;
            case 6:
                if (isKeyReleased(GameCanvas.DOWN_PRESSED, keyUpTime6, keyDownTime6)) {
                    triggerRlease = true;
                    keyUpTime6 = keyDownTime6 = 0;
                }
                break;
            case 8:
                if (isKeyReleased(GameCanvas.FIRE_PRESSED, keyUpTime8, keyDownTime8)) {
                    triggerRlease = true;
                    keyUpTime8 = keyDownTime8 = 0;
                }
                break;
            case 9:
                if (isKeyReleased(GameCanvas.GAME_A_PRESSED, keyUpTime9, keyDownTime9)) {
                    triggerRlease = true;
                    keyUpTime9 = keyDownTime9 = 0;
                }
                break;
            case 10:
                if (isKeyReleased(GameCanvas.GAME_B_PRESSED, keyUpTime10, keyDownTime10)) {
                    triggerRlease = true;
                    keyUpTime10 = keyDownTime10 = 0;
                }
                break;
            case 11:
                if (isKeyReleased(GameCanvas.GAME_C_PRESSED, keyUpTime11, keyDownTime11)) {
                    triggerRlease = true;
                    keyUpTime11 = keyDownTime11 = 0;
                }
                break;
            case 12:
                if (isKeyReleased(GameCanvas.GAME_D_PRESSED, keyUpTime12, keyDownTime12)) {
                    triggerRlease = true;
                    keyUpTime12 = keyDownTime12 = 0;
                }
                break;
            default:
                break;
        }
        return triggerRlease;
    }

    /**
     * 检查指定的按键是否抬起。        
     * @param gameKey 指定要检查的游戏键。        
     * @param upTime 抬起时间。        
     * @param downTime 按下时间。        
     * @return 如果是按键抬起就返回true。        
     */
    private static boolean isKeyReleased(final int gameKey, final long upTime, final long downTime) {
        final int pressedKeys = Mi.getCanvas().getKeyStates();
        // The comparison is strict, so an up and a down stamped in the same millisecond are not
        // treated as a release.
        if ((pressedKeys & gameKey) == 0 && upTime > downTime) {
            return true;
        }
        return false;
    }

    /**
     * 阻塞等待按键8抬起。        
     */
    public static final void waitForKey8() {
        boolean isKeyDown = true;
        // This blocks the calling thread until code 8 reports a release. That needs a
        // recordKeyUp(8) later than the last recordKeyDown(8) while FIRE is not held; otherwise
        // the loop keeps polling.
        while (isKeyDown) {
            // 中键抬起，退出查看状态。        
            if (checkKeyRelease(8)) {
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
        keyDownTime8 = 0;
        keyDownTime2 = 0;
        keyDownTime5 = 0;
        keyDownTime1 = 0;
        keyDownTime6 = 0;
        keyDownTime9 = 0;
        keyDownTime10 = 0;
        keyDownTime11 = 0;
        keyDownTime12 = 0;
        keyUpTime8 = 0;
        keyUpTime2 = 0;
        keyUpTime5 = 0;
        keyUpTime1 = 0;
        keyUpTime6 = 0;
        keyUpTime9 = 0;
        keyUpTime10 = 0;
        keyUpTime11 = 0;
        keyUpTime12 = 0;
        lastTriggerTime = 0;
    }

    /**
     * @return the keyDownTime8.
     */
    public static final long getKeyDownTime8() {
        return keyDownTime8;
    }

    /**
     * 在限定时间内检测是否有按键事件，用来跳过界面。        
     * @param second 超时时间（毫秒）。        
     */
    public static final void waitForInput(final int second) {
        final GameCanvas canvas = Mi.getCanvas();
        final long begin = System.currentTimeMillis();
        // 一直到超时或者有按键事件为止
        while (System.currentTimeMillis() - begin < second && canvas.getKeyStates() == 0) {
            GameUtils.sleepMillis(80);
        }
        // Times are cleared on both exits, so keys pressed during the wait do not count as presses
        // or releases afterwards.
        resetTimes();
    }
}

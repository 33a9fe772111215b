package unnamed;

import javax.microedition.m3g.Light;

/**
 * Pulsating light effect that oscillates intensity.
 * 
 * This class creates a pulsing effect by modulating the intensity
 * of a Light using discrete steps and a direction state machine.
 * 
 * The pulse consists of:
 * - A pulsation counter (level) ranging from 0 to 10
 * - A direction flag (1 = increasing brightness, -1 = decreasing brightness)
 * 
 * The intensity is calculated as:
 *   intensity = -0.2 + (1.0 * level / 10)
 *   
 * This gives a range from -0.2 to +0.8.
 */
public final class LightPulse implements Lifecycle {
    /** Current pulse level (0-10) */
    private int level;
    
    /** The M3G Light being pulsated */
    private final Light light;
    
    /** Pulsation direction: 1 for increasing, -1 for decreasing */
    private int direction;

    /**
     * Constructs a pulsating light.
     * 
     * The light is initialized at level 10 (maximum) with intensity 0.8
     * and scope 2.
     * 
     * @param light the M3G Light to control
     */
    public LightPulse(Light light) {
        direction = -1;  // Start going down
        this.level = 10;
        this.light = light;
        this.light.setIntensity(0.8F);
        light.setScope(2);
    }

    /**
     * Advances the pulse by one step and updates the light intensity.
     */
    public final void update() {
        if (direction == 1) {
            // Increasing brightness
            if (level < 10) {
                level += direction;
            } else {
                direction = -1;
            }
        } else if (direction == -1) {
            // Decreasing brightness
            if (level > 0) {
                level += direction;
            } else {
                direction = 1;
            }
        } else {
            throw new IllegalStateException();
        }

        // Convert level (0-10) to intensity (-0.2 to 0.8)
        float intensity = -0.2F + 1.0F * level / 10.0F;
        light.setIntensity(intensity);
    }

    /**
     * Does nothing.
     */
    public final void release() {
    }
}

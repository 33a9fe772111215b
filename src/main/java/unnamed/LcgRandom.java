package unnamed;

/**
 * Linear Congruential Generator (LCG) for pseudo-random number generation.
 * 
 * This is a simple PRNG that uses a linear congruential formula:
 * <tt>X<sub>n+1</sub> = (a*X<sub>n</sub> + c) mod m</tt>
 * 
 * The generator produces a deterministic sequence of numbers based on:
 * <ul>
 *   <li>a (multiplier): 25214903917</li>
 *   <li>c (increment): 11</li>
 *   <li>m (modulus): 2^48</li>
 * </ul>
 * 
 * The same seed will always produce the same sequence of numbers.
 */
public final class LcgRandom {
    /** Internal state (48 bits) */
    private long state;

    /**
     * Constructs a new LCG seeded with the current system time in milliseconds.
     */
    public LcgRandom() {
        this(System.currentTimeMillis());
    }

    /**
     * Constructs a new LCG with a specific seed.
     * 
     * @param seed initial seed value (will be scrambled via XOR)
     */
    public LcgRandom(long seed) {
        setSeed(seed);
    }

    /**
     * Sets the seed of this random number generator.
     * 
     * The seed is XORed with the multiplier and then masked to 48 bits.
     * 
     * @param seed new seed value
     */
    public final synchronized void setSeed(long seed) {
        this.state = (seed ^ 25214903917L) & 281474976710655L; // Mask to 48 bits
    }

    /**
     * Generates the next random number with specified number of bits.
     * 
     * This is the core method that produces the next pseudo-random value.
     * The algorithm updates the internal state and extracts the top <tt>bits</tt>.
     * 
     * @param bits number of bits to return (1-32)
     * @return next random integer with specified precision
     */
    public final synchronized int next(int bits) {
        // X_{n+1} = (a*X_n + c) mod 2^48
        this.state = (this.state * 25214903917L + 11L) & 281474976710655L; // Mask to 48 bits
        return (int) (this.state >>> (48 - bits)); // Extract top 'bits' bits
    }

    /**
     * Generates a random 32-bit signed integer.
     * 
     * @return random int value in range [-2^31, 2^31-1]
     */
    public final int nextInt() {
        return next(32);
    }

    /**
     * Generates a random integer in the range [0, bound).
     * 
     * This method uses rejection sampling to ensure uniform distribution.
     * 
     * @param bound upper bound (exclusive)
     * @return random int value in range [0, bound)
     * @throws IllegalArgumentException if bound is not positive
     */
    public final int nextInt(int bound) {
        if (bound <= 0) {
            throw new IllegalArgumentException();
        } else if ((bound & -bound) == bound) {
            // Power of 2: fast path
            return (int)((bound * (long) next(31)) >> 31);
        } else {
            // Rejection sampling to avoid modulo bias
            int bits;
            int value;
            do {
                bits = next(31);
                value = bits % bound;
            } while (bits - value + (bound - 1) < 0);
            return value;
        }
    }

    /**
     * Generates a random 64-bit signed integer.
     * 
     * Two 32-bit values are combined: the upper bits from first next(32)
     * and lower bits from second next(32).
     * 
     * @return random long value
     */
    public final long nextLong() {
        return ((long) next(32) << 32) + next(32);
    }

    /**
     * Rotates the low 27 bits of a value to the left, keeping the top 5 bits unchanged.
     * 
     * @param value  value whose low 27 bits are rotated
     * @param offset rotation amount
     * @return rotated value
     */
    public static final int rotateLeftMasked(int value, int offset) {
        int mask = 0x7FFFFFF;  // 27 bits
        int base = value & ~mask;  // Preserve top 5 bits
        int inner = value & mask;  // Mask to 27 bits
        int rotated = (value << offset) | (inner >>> (27 - offset));
        return rotated & mask | base;  // Apply mask and restore top bits
    }
}

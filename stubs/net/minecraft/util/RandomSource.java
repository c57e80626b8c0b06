// Stand-in for Minecraft's net.minecraft.util.RandomSource.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    private RandomSource(Random random) {
        this.random = random;
    }

    /**
     * Wraps java.util.Random, whereas Minecraft returns its own legacy generator.
     */
    public static RandomSource m_216327_() {
        return new RandomSource(new Random());
    }

    public double m_188500_() {
        return random.nextDouble();
    }

    public float m_188501_() {
        return random.nextFloat();
    }

}

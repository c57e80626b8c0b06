// Stand-in for Minecraft's net.minecraft.world.level.storage.loot.LootContext (its random source only).
package net.minecraft.world.level.storage.loot;

import java.util.Random;

public class LootContext {
    private final Random random;

    public LootContext(Random random) {
        this.random = random;
    }

    public Random getRandom() {
        return random;
    }
}

// Stand-in for Minecraft's net.minecraft.world.item.RecordItem (Forge's supplier constructor).
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;

public class RecordItem extends Item {
    public RecordItem(int comparatorValue, Supplier<SoundEvent> soundSupplier, Properties properties, int lengthInTicks) {
        // Comparator value, sound and length are dropped here, unlike the game.
        super(properties);
    }

}

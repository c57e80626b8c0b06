// Stand-in for Minecraft's net.minecraft.world.item.RecordItem (Forge's supplier constructor).
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;

public class RecordItem extends Item {
    private final int analogOutput;
    private final Supplier<SoundEvent> sound;
    private final int lengthInTicks;

    public RecordItem(int comparatorValue, Supplier<SoundEvent> soundSupplier, Properties properties, int lengthInTicks) {
        super(properties);
        this.analogOutput = comparatorValue;
        this.sound = soundSupplier;
        this.lengthInTicks = lengthInTicks;
    }

    public SoundEvent m_43051_() {
        return sound.get();
    }

    public int getLengthInTicks() {
        return lengthInTicks;
    }
}

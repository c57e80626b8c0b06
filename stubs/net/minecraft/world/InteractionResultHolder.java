// Stand-in for Minecraft's net.minecraft.world.InteractionResultHolder.
package net.minecraft.world;

public record InteractionResultHolder<T>(InteractionResult result, T object) {
    public static <T> InteractionResultHolder<T> m_19096_(T value) {
        return new InteractionResultHolder<>(InteractionResult.CONSUME, value);
    }

    public static <T> InteractionResultHolder<T> m_19098_(T value) {
        return new InteractionResultHolder<>(InteractionResult.PASS, value);
    }

    public static <T> InteractionResultHolder<T> m_19100_(T value) {
        return new InteractionResultHolder<>(InteractionResult.FAIL, value);
    }

}

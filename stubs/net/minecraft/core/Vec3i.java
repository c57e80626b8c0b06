// Stand-in for Minecraft's net.minecraft.core.Vec3i.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.List;

public class Vec3i {
    public static final Vec3i f_123288_ = new Vec3i(0, 0, 0);
    private final int x, y, z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // offsetCodec: a list of three ints, each within ±maxOffset.
    public static Codec<Vec3i> m_194650_(int maxOffset) {
        return Codec.INT.listOf().comapFlatMap(l -> l.size() != 3 ? DataResult.error("Expected 3 coordinates: " + l)
                : l.stream().anyMatch(v -> v < -maxOffset || v > maxOffset) ? DataResult.error("Offset beyond " + maxOffset + ": " + l)
                : DataResult.success(new Vec3i(l.get(0), l.get(1), l.get(2))), v -> List.of(v.x, v.y, v.z));
    }

    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    /**
     * Prints [x, y, z]; Minecraft's Vec3i prints the class name with named fields, as
     * BlockPos{x=1, y=2, z=3}.
     */
    @Override
    public String toString() {
        return "[" + x + ", " + y + ", " + z + "]";
    }
}

// Stand-in for Curios' top.theillusivec4.curios.api.CuriosApi.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<String, Integer> SLOT_TYPES = new LinkedHashMap<>();
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {
    }

    /** Adds a slot type with its size to the inventories made from now on, as a data pack would. */
    public static synchronized void registerSlotType(String id, int size) {
        SLOT_TYPES.put(id, size);
    }

    /** Each living entity has its own inventory, made on first request with the registered slot types. */
    public static synchronized LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        ICuriosItemHandler handler = INVENTORIES.computeIfAbsent(entity, e -> new ICuriosItemHandler(SLOT_TYPES));
        return LazyOptional.of(() -> handler);
    }
}

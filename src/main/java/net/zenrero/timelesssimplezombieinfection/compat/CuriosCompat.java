/*
 * Reaches the Curios inventory of a living entity only through reflection, so this class carries
 * no compile-time dependency on Curios. Each live-inventory method looks up
 * CuriosApi.getCuriosInventory, resolves the returned LazyOptional to a handler, and then calls
 * handler methods by name to snapshot, save, clear or load curios. The tag-only methods walk a
 * saved ListTag with no entity or reflection involved, so they work whether or not Curios is
 * present. Reflective failures are caught as Exception and become an empty result, false or a
 * no-op instead of reaching the caller.
 */
package net.zenrero.timelesssimplezombieinfection.compat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.items.IItemHandler;

public final class CuriosCompat {
    private CuriosCompat() {
    }

    /**
     * Checks the mod list for the id curios. The reflective methods do not call this; without
     * Curios they fail at Class.forName and take their fallback instead.
     */
    public static boolean isCuriosLoaded() {
        return ModList.get().isLoaded("curios");
    }

    /**
     * Collects regular and cosmetic stacks from every slot type into a new list. Stacks gathered
     * before a failure are still returned, and an absent capability or missing Curios gives an
     * empty list.
     */
    public static List<ItemStack> snapshotCuriosStacks(LivingEntity entity) {
        List<ItemStack> out = new ArrayList<>();
        try {
            Class<?> curiosApiClass = Class.forName("top.theillusivec4.curios.api.CuriosApi");
            Method getCuriosInventory = curiosApiClass.getMethod("getCuriosInventory", LivingEntity.class);
            LazyOptional<?> lazyOpt = (LazyOptional<?>) getCuriosInventory.invoke(null, entity);
            // An absent capability resolves to null here, which ends the method with an empty
            // list.
            Object handler = lazyOpt.resolve().orElse(null);
            if (handler == null)
                return out;

            Method getCurios = handler.getClass().getMethod("getCurios");
            Map<String, ?> curios = (Map<String, ?>) getCurios.invoke(handler);
            if (curios == null)
                return out;

            // Each map value is one slot type's stacks handler, and its regular stacks are added
            // before its cosmetic ones. For example, a type with two filled regular slots and one
            // filled cosmetic slot adds three stacks in that order.
            for (Object stacksHandler : curios.values()) {
                collectStacks(stacksHandler, "getStacks", out);
                collectStacks(stacksHandler, "getCosmeticStacks", out);
            }
        } catch (Exception ignored) {
        }
        return out;
    }

    /**
     * Calls the named no-argument getter and walks the returned IItemHandler by slot index. Its
     * own catch means a handler lacking one getter, such as getCosmeticStacks, still lets the
     * other getter and the remaining slot types be read.
     */
    private static void collectStacks(Object stacksHandler, String methodName, List<ItemStack> out) {
        try {
            Method getStacks = stacksHandler.getClass().getMethod(methodName);
            IItemHandler stacks = (IItemHandler) getStacks.invoke(stacksHandler);
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack stack = stacks.getStackInSlot(i);
                // Only non-empty stacks are kept, each as a copy.
                if (!stack.m_41619_()) {
                    out.add(stack.m_41777_());
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Asks the handler to serialize itself through saveInventory(true). A missing capability, a
     * result that is not a ListTag, or an exception each yield a new empty ListTag, so callers get
     * a non-null tag on every one of these paths.
     */
    public static ListTag saveCuriosInventory(Player player) {
        try {
            Class<?> curiosApiClass = Class.forName("top.theillusivec4.curios.api.CuriosApi");
            Method getCuriosInventory = curiosApiClass.getMethod("getCuriosInventory", LivingEntity.class);
            LazyOptional<?> lazyOpt = (LazyOptional<?>) getCuriosInventory.invoke(null, player);
            Object handler = lazyOpt.resolve().orElse(null);
            if (handler == null)
                return new ListTag();

            Method saveInventory = handler.getClass().getMethod("saveInventory", boolean.class);
            Object result = saveInventory.invoke(handler, true);
            return result instanceof ListTag tag ? tag : new ListTag();
        } catch (Exception ignored) {
            return new ListTag();
        }
    }

    /**
     * Widens to LivingEntity and delegates, so players and mobs are cleared the same way.
     */
    public static void clearCuriosInventory(Player player) {
        clearCuriosInventory((LivingEntity) player);
    }

    /**
     * Empties the regular and cosmetic stacks of every slot type on the live inventory.
     * clearStackHandler lets its exceptions through to the single catch here, which ends the loop,
     * so slot types after a failing one are left as they were.
     */
    public static void clearCuriosInventory(LivingEntity entity) {
        try {
            Class<?> curiosApiClass = Class.forName("top.theillusivec4.curios.api.CuriosApi");
            Method getCuriosInventory = curiosApiClass.getMethod("getCuriosInventory", LivingEntity.class);
            LazyOptional<?> lazyOpt = (LazyOptional<?>) getCuriosInventory.invoke(null, entity);
            Object handler = lazyOpt.resolve().orElse(null);
            if (handler == null)
                return;

            Method getCurios = handler.getClass().getMethod("getCurios");
            Map<String, ?> curios = (Map<String, ?>) getCurios.invoke(handler);
            for (Object stacksHandler : curios.values()) {
                clearStackHandler(stacksHandler, "getStacks");
                clearStackHandler(stacksHandler, "getCosmeticStacks");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Looks up setStackInSlot on the runtime class and writes ItemStack.f_41583_ into each index
     * from 0 to getSlots() - 1.
     */
    private static void clearStackHandler(Object stacksHandler, String methodName) throws Exception {
        Method getStacks = stacksHandler.getClass().getMethod(methodName);
        IItemHandler stacks = (IItemHandler) getStacks.invoke(stacksHandler);
        Method setStack = stacks.getClass().getMethod("setStackInSlot", int.class, ItemStack.class);
        for (int i = 0; i < stacks.getSlots(); i++) {
            setStack.invoke(stacks, i, ItemStack.f_41583_);
        }
    }

    /**
     * Loads a saved curios ListTag into an entity's live inventory, after first requesting slots
     * for each saved entry. Returns false when the capability is absent, when a required
     * reflective step fails, or for a Mob whose curios map is null or empty after loading.
     * Otherwise it returns true.
     */
    public static boolean applyCuriosToEntity(LivingEntity entity, ListTag curiosTag) {
        try {
            Class<?> curiosApiClass = Class.forName("top.theillusivec4.curios.api.CuriosApi");
            Method getCuriosInventory = curiosApiClass.getMethod("getCuriosInventory", LivingEntity.class);
            LazyOptional<?> lazyOpt = (LazyOptional<?>) getCuriosInventory.invoke(null, entity);
            Object handler = lazyOpt.resolve().orElse(null);
            if (handler == null)
                return false;

            // growSlotType is optional: when the handler lacks it, the growing pass is skipped and
            // loading still goes ahead.
            Method growSlotType = null;
            try {
                growSlotType = handler.getClass().getMethod("growSlotType", String.class, int.class);
            } catch (NoSuchMethodException ignored) {
            }

            if (growSlotType != null) {
                for (int i = 0; i < curiosTag.size(); i++) {
                    CompoundTag entry = curiosTag.m_128728_(i);
                    // Entries without an Identifier are skipped only for growing; loadInventory
                    // still receives the whole tag.
                    if (!entry.m_128441_("Identifier"))
                        continue;

                    String identifier = entry.m_128461_("Identifier");
                    // The slot count defaults to 1 and is replaced only by a positive
                    // StacksHandler.Stacks.Size. For example, Size 3 requests 3 slots, while Size
                    // 0 or a failed Stacks check requests 1.
                    int slotCount = 1;
                    CompoundTag stacksHandler = entry.m_128469_("StacksHandler");
                    if (stacksHandler.m_128425_("Stacks", 10)) {
                        int size = stacksHandler.m_128469_("Stacks").m_128451_("Size");
                        if (size > 0) {
                            slotCount = size;
                        }
                    }
                    // A failure to grow one slot type is ignored, so the remaining entries are
                    // still grown.
                    try {
                        growSlotType.invoke(handler, identifier, slotCount);
                    } catch (Exception ignored) {
                    }
                }
            }

            // loadInventory is required: if it is missing or throws, the outer catch returns
            // false.
            Method loadInventory = handler.getClass().getMethod("loadInventory", ListTag.class);
            loadInventory.invoke(handler, curiosTag);

            // Entities that are not a Mob report success as soon as loading has run.
            if (!(entity instanceof Mob))
                return true;

            try {
                Method getCurios = handler.getClass().getMethod("getCurios");
                Map<String, ?> curios = (Map<String, ?>) getCurios.invoke(handler);
                // For a Mob, a null or empty map after loading counts as failure. Being unable to
                // read the map at all is still reported as success.
                if (curios == null || curios.isEmpty())
                    return false;
            } catch (Exception ignored) {
                return true;
            }

            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Decodes the stored stacks in tag order, entry by entry.
     */
    public static List<ItemStack> extractCuriosStacks(ListTag curiosTag) {
        List<ItemStack> stacks = new ArrayList<>();
        forEachCurioStack(curiosTag, stacks::add);
        return stacks;
    }

    /**
     * Builds one ItemEntity per decoded stack from entity.m_9236_() and its m_20185_, m_20186_ and
     * m_20189_ values, and appends it to drops. Nothing is spawned here.
     */
    public static void addCuriosDrops(ListTag curiosTag, Collection<ItemEntity> drops, LivingEntity entity) {
        forEachCurioStack(curiosTag, stack -> drops.add(new ItemEntity(entity.m_9236_(),
                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), stack)));
    }

    /**
     * Accepts several layouts for each entry and reads every one that is present, in this order:
     * the StacksHandler compound (Stacks, then Cosmetics), then the Slots, Stacks and Cosmetics
     * lists. An entry that carries both a StacksHandler and a Stacks list therefore yields stacks
     * from both.
     */
    private static void forEachCurioStack(ListTag curiosTag, Consumer<ItemStack> consumer) {
        for (int i = 0; i < curiosTag.size(); i++) {
            CompoundTag entry = curiosTag.m_128728_(i);

            if (entry.m_128425_("StacksHandler", 10)) {
                CompoundTag stacksHandler = entry.m_128469_("StacksHandler");
                extractItemHandlerItems(stacksHandler.m_128469_("Stacks"), consumer);
                extractItemHandlerItems(stacksHandler.m_128469_("Cosmetics"), consumer);
            }

            if (entry.m_128425_("Slots", 9)) {
                extractLegacySlotList(entry.m_128437_("Slots", 10), consumer);
            }

            if (entry.m_128425_("Stacks", 9)) {
                extractLegacySlotList(entry.m_128437_("Stacks", 10), consumer);
            }

            if (entry.m_128425_("Cosmetics", 9)) {
                extractLegacySlotList(entry.m_128437_("Cosmetics", 10), consumer);
            }
        }
    }

    /**
     * A handler tag without an Items list contributes nothing. Empty stacks are skipped.
     */
    private static void extractItemHandlerItems(CompoundTag handler, Consumer<ItemStack> consumer) {
        if (!handler.m_128425_("Items", 9))
            return;

        ListTag items = handler.m_128437_("Items", 10);
        for (int j = 0; j < items.size(); j++) {
            ItemStack stack = ItemStack.m_41712_(items.m_128728_(j));
            if (!stack.m_41619_()) {
                consumer.accept(stack);
            }
        }
    }

    /**
     * Each slot entry may wrap a regular stack, a cosmetic stack, or both; when both are present,
     * both are passed on, regular first.
     */
    private static void extractLegacySlotList(ListTag slots, Consumer<ItemStack> consumer) {
        for (int j = 0; j < slots.size(); j++) {
            CompoundTag slotEntry = slots.m_128728_(j);

            if (slotEntry.m_128425_("ItemStack", 10)) {
                ItemStack stack = ItemStack.m_41712_(slotEntry.m_128469_("ItemStack"));
                if (!stack.m_41619_()) {
                    consumer.accept(stack);
                }
            }

            if (slotEntry.m_128425_("CosmeticItemStack", 10)) {
                ItemStack stack = ItemStack.m_41712_(slotEntry.m_128469_("CosmeticItemStack"));
                if (!stack.m_41619_()) {
                    consumer.accept(stack);
                }
            }

            // An entry that is itself a stack tag, with id or Count but neither wrapper key, is
            // decoded whole. An entry with a wrapper key is never decoded whole, so its wrapped
            // stacks are not counted twice.
            if (!slotEntry.m_128441_("ItemStack") && !slotEntry.m_128441_("CosmeticItemStack")
                    && (slotEntry.m_128441_("id") || slotEntry.m_128441_("Count"))) {
                ItemStack stack = ItemStack.m_41712_(slotEntry);
                if (!stack.m_41619_()) {
                    consumer.accept(stack);
                }
            }
        }
    }
}

// Stand-in for Curios' top.theillusivec4.curios.api.type.capability.ICuriosItemHandler (a plain class here): one entity's curios.
package top.theillusivec4.curios.api.type.capability;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

public class ICuriosItemHandler {
    private final Map<String, SlotType> curios = new LinkedHashMap<>();

    public ICuriosItemHandler(Map<String, Integer> slotTypes) {
        slotTypes.forEach(this::growSlotType);
    }

    public Map<String, SlotType> getCurios() {
        return curios;
    }

    /** Adds slots to a slot type, making the type when the entity lacks it. */
    public void growSlotType(String id, int amount) {
        SlotType type = curios.computeIfAbsent(id, k -> new SlotType());
        type.stacks.grow(amount);
        type.cosmetics.grow(amount);
    }

    /** One entry a slot type: {Identifier, StacksHandler: {Stacks, Cosmetics}}. The flag is taken and not used here. */
    public ListTag saveInventory(boolean clear) {
        ListTag list = new ListTag();
        curios.forEach((id, type) -> {
            CompoundTag handler = new CompoundTag();
            handler.m_128365_("Stacks", type.stacks.save());
            handler.m_128365_("Cosmetics", type.cosmetics.save());
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("Identifier", id);
            entry.m_128365_("StacksHandler", handler);
            list.add(entry);
        });
        return list;
    }

    /** Reads saved entries into the slot types this entity has; other types are left out. */
    public void loadInventory(ListTag list) {
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            SlotType type = curios.get(entry.m_128461_("Identifier"));
            if (type != null) {
                type.stacks.load(entry.m_128469_("StacksHandler").m_128469_("Stacks"));
                type.cosmetics.load(entry.m_128469_("StacksHandler").m_128469_("Cosmetics"));
            }
        }
    }

    /** One slot type's stacks handler: its regular and its cosmetic slots. */
    public static class SlotType {
        private final Stacks stacks = new Stacks();
        private final Stacks cosmetics = new Stacks();

        public Stacks getStacks() {
            return stacks;
        }

        public Stacks getCosmeticStacks() {
            return cosmetics;
        }
    }

    /**
     * Only a list of stacks here; Curios's handlers, as full IItemHandlers, also give slot limits,
     * insertion and extraction.
     */
    public static class Stacks implements IItemHandler {
        private final List<ItemStack> slots = new ArrayList<>();

        @Override
        public int getSlots() {
            return slots.size();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return slots.get(slot);
        }

        public void setStackInSlot(int slot, ItemStack stack) {
            slots.set(slot, stack);
        }

        void grow(int amount) {
            for (int i = 0; i < amount; i++) {
                slots.add(ItemStack.f_41583_);
            }
        }

        /** {Size, Items: [stack with Slot]}, empty slots left out. */
        CompoundTag save() {
            ListTag items = new ListTag();
            for (int i = 0; i < slots.size(); i++) {
                if (!slots.get(i).m_41619_()) {
                    CompoundTag item = slots.get(i).m_41739_(new CompoundTag());
                    item.m_128405_("Slot", i);
                    items.add(item);
                }
            }
            CompoundTag tag = new CompoundTag();
            tag.m_128405_("Size", slots.size());
            tag.m_128365_("Items", items);
            return tag;
        }

        void load(CompoundTag tag) {
            slots.replaceAll(stack -> ItemStack.f_41583_);
            ListTag items = tag.m_128437_("Items", 10);
            for (int i = 0; i < items.size(); i++) {
                int slot = items.m_128728_(i).m_128451_("Slot");
                if (slot >= 0 && slot < slots.size()) {
                    slots.set(slot, ItemStack.m_41712_(items.m_128728_(i)));
                }
            }
        }
    }
}

// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    public int f_35977_;

    public ItemStack m_36056_() {
        return f_35974_.get(f_35977_);
    }

    /** Takes up to maxCount matching items out of the inventory (and the crafting grid, empty here); returns how many. */
    public int m_36022_(Predicate<ItemStack> matches, int maxCount, Container craftSlots) {
        // Unlike Minecraft, a maxCount of 0 counts nothing and -1 removes nothing, and craftSlots
        // is never searched.
        int removed = 0;
        for (List<ItemStack> section : List.of(f_35974_, f_35975_, f_35976_)) {
            for (ItemStack stack : section) {
                if (removed < maxCount && !stack.m_41619_() && matches.test(stack)) {
                    int take = Math.min(maxCount - removed, stack.m_41613_());
                    stack.m_41774_(take);
                    removed += take;
                }
            }
        }
        return removed;
    }

    public void m_36071_(List<ItemStack> out) {
        for (List<ItemStack> section : List.of(f_35974_, f_35975_, f_35976_)) {
            for (int i = 0; i < section.size(); i++) {
                if (!section.get(i).m_41619_()) {
                    out.add(section.get(i));
                    section.set(i, ItemStack.f_41583_);
                }
            }
        }
    }
}

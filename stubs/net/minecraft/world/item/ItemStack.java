// Stand-in for Minecraft's net.minecraft.world.item.ItemStack, saved as id, Count and tag.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag saved) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(saved.m_128461_("id")));
        if (item == null) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, saved.m_128445_("Count"));
        if (saved.m_128425_("tag", 10)) {
            stack.tag = saved.m_128469_("tag").m_6426_();
        }
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) count);
        if (tag != null) {
            out.m_128365_("tag", tag.m_6426_());
        }
        return out;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public Item m_41720_() {
        // Gives null for an empty stack here; the game's ItemStack gives air.
        return m_41619_() ? null : item;
    }

    public boolean m_150930_(Item other) {
        return !m_41619_() && item == other;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.m_6426_();
        return copy;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        return item.m_7203_(level, player, hand);
    }

    public InteractionResult m_41647_(Player player, LivingEntity target, InteractionHand hand) {
        return item.m_6880_(this, player, target, hand);
    }

    public InteractionResult m_41661_(UseOnContext context) {
        // Passes straight to the item here; the game's ItemStack first checks adventure-mode
        // placement and afterwards awards the item-used statistic.
        return item.m_6225_(context);
    }

    public ItemStack m_41671_(Level level, LivingEntity entity) {
        return item.m_5922_(this, level, entity);
    }

    public int m_41779_() {
        return item.m_8105_(this);
    }

    public Component m_41786_() {
        // A custom name stored in the tag is ignored here, unlike the game, which shows it.
        return Component.m_237115_(item.m_5524_());
    }

    /** The hover tooltip: the name, then the item's own lines. */
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        item.m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    @Override
    public String toString() {
        return m_41613_() + " " + item;
    }
}

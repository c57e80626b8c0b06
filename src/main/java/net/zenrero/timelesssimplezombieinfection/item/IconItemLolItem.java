/*
 * A RecordItem built with 0, an anvil-land sound supplier, single-stack epic properties and 10. It
 * returns 0 from m_8102_ for every block state and adds two negative ADDITION modifiers for the
 * main-hand slot only.
 */
package net.zenrero.timelesssimplezombieinfection.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class IconItemLolItem extends RecordItem {
	public IconItemLolItem() {
		// The sound lookup sits inside a lambda, so Forge's sound registry is queried only when
		// the supplier is called, not when the item is constructed.
		super(0, () -> ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("block.anvil.land")), new Item.Properties()
				.m_41487_(1)
				.m_41497_(Rarity.EPIC), 10);
	}

	@Override
	public float m_8102_(ItemStack itemstack, BlockState blockstate) {
		return 0;
	}

	@Override
	public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot equipmentSlot) {
		if (equipmentSlot == EquipmentSlot.MAINHAND) {
			ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
			// Super's modifiers are copied first and the two below sit beside them, because a
			// multimap keeps existing entries for the same attribute. Under ADDITION, a value of 4
			// becomes 1.6 after the -2.4 entry.
			builder.putAll(super.m_7167_(equipmentSlot));
			builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Item modifier", -1, AttributeModifier.Operation.ADDITION));
			builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Item modifier", -2.4, AttributeModifier.Operation.ADDITION));
			return builder.build();
		}
		return super.m_7167_(equipmentSlot);
	}
}

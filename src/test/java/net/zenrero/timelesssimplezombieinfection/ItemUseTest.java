package net.zenrero.timelesssimplezombieinfection;

import static net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModItems.SALT;
import static net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModItems.THYME_SEEDS;
import static net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModItems.WILD_GARLIC;
import static net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModItems.WILD_GARLIC_CLOVE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.util.ForgeSoundType;
import net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModBlocks;
import net.zenrero.timelesssimplezombieinfection.init.TimelessSimpleZombieInfectionModItems;

class ItemUseTest {
	private final MinecraftServer server = TestHost.server();
	private final ServerPlayer steve = TestHost.join(server, "Steve");

	/** Eats the item in hand to the end of its use. */
	private void eat(Item item) {
		SyringeTest.use(steve, item);
		TestHost.tick(server, 32);
	}

	/** Uses a stack of 3 on the block at pos; returns how many are left. */
	private int plant(Item item, Block ground, BlockPos pos) {
		server.m_129783_().m_7731_(pos, ground.m_49966_(), 3);
		steve.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item, 3));
		steve.m_21205_().m_41661_(new UseOnContext(steve, InteractionHand.MAIN_HAND, pos));
		return steve.m_21205_().m_41613_();
	}

	// Rotten flesh infects an uninfected player and costs an infected one the hit penalty.
	@Test
	void rottenFleshInfects() {
		steve.m_36324_().m_38705_(0);
		eat(Items.f_42583_);
		assertEquals(24000 - 1, InfectionManager.getRemainingTicks(steve));
		eat(Items.f_42583_);
		assertEquals(24000 - 1 - 32 - 600, InfectionManager.getRemainingTicks(steve));
	}

	// Thyme seeds and a garlic clove set their seedling above an accepted block and use one item.
	@Test
	void plantingSetsTheSeedling() {
		BlockPos grass = new BlockPos(0, 64, 0);
		assertEquals(2, plant(THYME_SEEDS.get(), Blocks.f_50440_, grass));
		assertEquals(TimelessSimpleZombieInfectionModBlocks.THYME_SEEDLING.get(), server.m_129783_().m_8055_(grass.m_7494_()).m_60734_());
		BlockPos rooted = new BlockPos(5, 64, 0);
		assertEquals(2, plant(WILD_GARLIC_CLOVE.get(), Blocks.f_152549_, rooted));
		assertEquals(TimelessSimpleZombieInfectionModBlocks.WILD_GARLIC_SEEDLING.get(), server.m_129783_().m_8055_(rooted.m_7494_()).m_60734_());
	}

	// On a block the procedures do not accept nothing is planted and nothing used.
	@Test
	void plantingRefusedOnOtherBlocks() {
		Block salt = TimelessSimpleZombieInfectionModBlocks.SALT_BLOCK.get();
		BlockPos pos = new BlockPos(0, 64, 0);
		for (Item item : new Item[] {THYME_SEEDS.get(), WILD_GARLIC_CLOVE.get()}) {
			assertEquals(3, plant(item, salt, pos));
			assertEquals(Blocks.f_50016_, server.m_129783_().m_8055_(pos.m_7494_()).m_60734_());
		}
	}

	// Salt (1 / 0.1) and wild garlic (6 / 4) are eaten even when full.
	@Test
	void saltAndGarlicAlwaysEdible() {
		var food = steve.m_36324_();
		eat(SALT.get());
		assertEquals(20, food.m_38702_());
		assertEquals(5.2F, food.m_38722_(), 1e-5);
		eat(WILD_GARLIC.get());
		assertEquals(20, food.m_38722_(), 1e-5);
		food.m_38705_(0);
		food.m_38717_(0);
		eat(WILD_GARLIC.get());
		assertEquals(6, food.m_38702_());
	}

	// The salt block's sounds, strength and light blocking, the plant blocks, and the icon item's main-hand modifiers.
	@Test
	void blocksAndIconItem() {
		Block salt = TimelessSimpleZombieInfectionModBlocks.SALT_BLOCK.get();
		assertTrue(salt.properties().soundType instanceof ForgeSoundType);
		assertEquals(2.0F, salt.properties().destroyTime);
		assertEquals(15, salt.m_7753_(salt.m_49966_(), server.m_129783_(), BlockPos.m_274561_(0, 0, 0)));
		Block thyme = TimelessSimpleZombieInfectionModBlocks.THYME.get();
		assertFalse(thyme.properties().hasCollision);
		assertEquals(0.0F, thyme.properties().destroyTime);
		Item icon = TimelessSimpleZombieInfectionModItems.ICON_ITEM_LOL.get();
		assertEquals(-1.0D, icon.m_7167_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_).iterator().next().m_22218_());
		assertEquals(-2.4D, icon.m_7167_(EquipmentSlot.MAINHAND).get(Attributes.f_22283_).iterator().next().m_22218_());
		assertTrue(icon.m_7167_(EquipmentSlot.OFFHAND).isEmpty());
	}
}

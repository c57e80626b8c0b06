/*
 * Checks what happens to Curios slots when a player turns into a zombie, and how those items drop
 * when that zombie dies. The static block registers one-slot "head" and "back" curio types. Each
 * test instance gets its own server and player from TestHost, and the before and after hooks mark
 * the curios mod as loaded only for the duration of each test. The helpers register test armour,
 * reach a curio slot, list the dropped item entities and build the NBT used for saved curio
 * layouts.
 */
package net.zenrero.timelesssimplezombieinfection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

class CuriosTest {
	/**
	 * The circlet and the boots differ only in their equipment slot. The boots sit in a head curio
	 * slot but name FEET.
	 */
	static final Item CIRCLET = armour("curios_test:circlet", EquipmentSlot.HEAD);
	static final Item BOOTS = armour("curios_test:boots", EquipmentSlot.FEET);
	/**
	 * Its slot is CHEST, yet the turn test expects the zombie's chest to stay empty.
	 */
	static final Item BACKPACK = armour("sophisticatedbackpacks:backpack", EquipmentSlot.CHEST);

	static {
		// Each type has one slot, so index 0 is the only slot the tests use. A type missing here
		// would make slots() fail with a null handler.
		CuriosApi.registerSlotType("head", 1);
		CuriosApi.registerSlotType("back", 1);
	}

	/**
	 * JUnit builds a new instance for each test method by default, so each test gets its own
	 * server and player.
	 */
	final MinecraftServer server = TestHost.server();
	final ServerPlayer player = TestHost.join(server, "Steve");

	/**
	 * The registry is only written when the id is missing. A second call with the same id returns
	 * the first item, whose slot may differ from the slot argument.
	 */
	static Item armour(String id, EquipmentSlot slot) {
		ResourceLocation key = new ResourceLocation(id);
		if (!ForgeRegistries.ITEMS.containsKey(key)) {
			ForgeRegistries.ITEMS.register(key, new Item(new Item.Properties()) {
				@Override
				public EquipmentSlot getEquipmentSlot(ItemStack stack) {
					return slot;
				}
			});
		}
		return ForgeRegistries.ITEMS.getValue(key);
	}

	@BeforeEach
	void withCurios() {
		// The removal after each test keeps other test classes from seeing curios as loaded.
		ModList.get().addLoaded("curios");
	}

	@AfterEach
	void withoutCurios() {
		ModList.get().removeLoaded("curios");
	}

	static ICuriosItemHandler.Stacks slots(LivingEntity entity, String type, boolean cosmetic) {
		// orElseThrow fails the test if the entity has no curios inventory.
		ICuriosItemHandler.SlotType handler = CuriosApi.getCuriosInventory(entity).resolve().orElseThrow().getCurios().get(type);
		return cosmetic ? handler.getCosmeticStacks() : handler.getStacks();
	}

	/**
	 * Each entry reads "registry id xcount", in the level's entity order, so the expected lists
	 * below depend on that order.
	 */
	List<String> dropped() {
		List<String> out = new ArrayList<>();
		server.m_129783_().m_8583_().forEach(e -> {
			if (e instanceof ItemEntity item)
				out.add(ForgeRegistries.ITEMS.getKey(item.m_32055_().m_41720_()) + " x" + item.m_32055_().m_41613_());
		});
		return out;
	}

	// The turn empties the player's curios, armour-type ones (never the backpack) go on the zombie's empty slots, its death drops them once.
	@Test
	void turningTakesTheCuriosToTheZombie() {
		// Two of the stack that the expected drops show as rotten flesh, placed in the player's
		// head armour slot.
		player.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42583_, 2));
		slots(player, "head", false).setStackInSlot(0, new ItemStack(CIRCLET));
		// The boots go into the cosmetic head slot but end up on the zombie's FEET, which shows
		// that the item's own slot picks where it goes.
		slots(player, "head", true).setStackInSlot(0, new ItemStack(BOOTS));
		slots(player, "back", false).setStackInSlot(0, new ItemStack(BACKPACK));
		// Completing the infection straight after infecting turns the player without any ticks.
		InfectionManager.infect(player);
		InfectionManager.completeInfection(player);
		assertTrue(slots(player, "head", false).getStackInSlot(0).m_41619_() && slots(player, "head", true).getStackInSlot(0).m_41619_()
				&& slots(player, "back", false).getStackInSlot(0).m_41619_());

		List<Zombie> zombies = new ArrayList<>();
		server.m_129783_().m_8583_().forEach(e -> {
			if (e instanceof Zombie z)
				zombies.add(z);
		});
		// The server holds no other zombies, so the first one found is the turned player.
		Zombie zombie = zombies.get(0);
		// The player's head stack moved to the zombie. The circlet found no free slot on the
		// zombie, yet it still drops at death in the assertion below.
		assertTrue(zombie.m_6844_(EquipmentSlot.HEAD).m_150930_(Items.f_42583_));
		assertTrue(zombie.m_6844_(EquipmentSlot.FEET).m_150930_(BOOTS));
		assertTrue(zombie.m_6844_(EquipmentSlot.CHEST).m_41619_());
		// A live curio the zombie wears must be emptied, not dropped twice.
		slots(zombie, "back", false).setStackInSlot(0, new ItemStack(BACKPACK));
		zombie.m_6469_(player.m_269291_().m_287172_(), 100F);
		// Expected, in order: the worn head stack, the circlet, the worn boots, and a single
		// backpack, even though a backpack was taken from the player and another was placed in the
		// zombie's back slot.
		assertEquals(List.of("minecraft:rotten_flesh x2", "curios_test:circlet x1", "curios_test:boots x1", "sophisticatedbackpacks:backpack x1"), dropped());
		assertTrue(slots(zombie, "back", false).getStackInSlot(0).m_41619_());
	}

	/**
	 * Arguments alternate key and value. An odd count runs past the array end, and a wrong type
	 * fails the casts.
	 */
	static CompoundTag tag(Object... pairs) {
		CompoundTag tag = new CompoundTag();
		for (int i = 0; i < pairs.length; i += 2)
			tag.m_128365_((String) pairs[i], (Tag) pairs[i + 1]);
		return tag;
	}

	static ListTag list(Tag... tags) {
		ListTag list = new ListTag();
		list.addAll(List.of(tags));
		return list;
	}

	/**
	 * The count tells the four saved stacks apart in the drop list.
	 */
	static CompoundTag flesh(int count) {
		return new ItemStack(Items.f_42583_, count).m_41739_(new CompoundTag());
	}

	// A zombie whose curios were saved in the older layouts (Slots, Stacks, Cosmetics; wrapped or bare stacks) drops each once.
	@Test
	void olderCuriosLayoutsDrop() {
		Zombie zombie = EntityType.f_20501_.m_20615_(server.m_129783_());
		server.m_129783_().m_7967_(zombie);
		slots(zombie, "head", false).setStackInSlot(0, new ItemStack(CIRCLET));
		// The first entry uses the Slots layout with wrapped ItemStack (1) and CosmeticItemStack
		// (2). The second has bare Stacks (3) and wrapped Cosmetics (4). That gives the expected
		// drops x1 to x4 in order.
		ListTag saved = list(tag("Slots", list(tag("ItemStack", flesh(1), "CosmeticItemStack", flesh(2)))),
				tag("Stacks", list(flesh(3)), "Cosmetics", list(tag("CosmeticItemStack", flesh(4)))));
		// Saved under zombifiedPlayerData.curiosInventory, where the death handling reads the
		// zombie's stored curios.
		zombie.getPersistentData().m_128365_("zombifiedPlayerData", tag("curiosInventory", saved));
		zombie.m_6469_(player.m_269291_().m_287172_(), 100F);
		assertEquals(List.of("minecraft:rotten_flesh x1", "minecraft:rotten_flesh x2", "minecraft:rotten_flesh x3", "minecraft:rotten_flesh x4"), dropped());
		// The circlet in the zombie's live head slot is not in the drop list, but its slot must
		// still end up empty.
		assertTrue(slots(zombie, "head", false).getStackInSlot(0).m_41619_());
	}
}

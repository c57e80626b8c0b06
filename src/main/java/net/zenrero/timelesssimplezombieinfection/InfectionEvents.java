/*
 * Connects infection to Forge game events. Hurt events either start an infection or shorten an
 * existing one. Each player tick advances the infection and forces death once transformation is
 * due. The highest-priority death handler spawns the zombie, cures the body and records the player
 * in infectiousDeathPlayers, and a lowest-priority handler later un-cancels that death. Two
 * concurrent maps are shared between the death, drops and server-tick handlers: one drives
 * repeated forced-death attempts for up to FORCE_DEATH_TICKS server ticks, the other delays
 * removal of entities from the "corpse" mod.
 */
package net.zenrero.timelesssimplezombieinfection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;
import net.zenrero.timelesssimplezombieinfection.compat.CuriosCompat;
import net.zenrero.timelesssimplezombieinfection.network.ZombifiedZombieSkinSyncMessage;

@Mod.EventBusSubscriber(modid = "timeless_simple_zombie_infection", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class InfectionEvents {
    /**
     * Maps a player UUID to the number of forced-death retries left. onLivingDeath adds entries,
     * and both onLivingDrops and onServerTick remove them.
     */
    private static final Map<UUID, Integer> infectiousDeathPlayers = new ConcurrentHashMap<>();
    /**
     * Keyed by player UUID, so a second death before the countdown finishes replaces the earlier
     * pending position.
     */
    private static final Map<UUID, PendingCorpseDestruction> pendingCorpseDestructions = new ConcurrentHashMap<>();
    /**
     * 60 ticks is 3 seconds at 20 ticks per second.
     */
    private static final int FORCE_DEATH_TICKS = 60;

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        if (player.m_9236_().m_5776_()) {
            return;
        }
        // An already infected player hit by an infectious attacker only loses time and returns
        // early, so no new infection roll happens. A hit from a non-infectious attacker falls
        // through to the roll below.
        if (InfectionManager.isInfected(player) && InfectionManager.attackerCanInfect(event.getSource().m_7639_())) {
            InfectionManager.applyInfectiousHitPenalty(player);
            return;
        }
        if (InfectionManager.shouldInfectFromHit(player, event.getSource().m_7639_())) {
            InfectionManager.infect(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acting only in the END phase makes this run once per player tick, after that tick's
        // other processing.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        // Ticking first means that a timer reaching its transformation point on this tick is acted
        // on in this same tick.
        InfectionManager.tick(serverPlayer);
        if (InfectionManager.shouldTransform(serverPlayer) && serverPlayer.m_6084_() && !serverPlayer.m_21224_()) {
            // f_19802_ is reset to 0 before the kill attempts, the same sequence that onServerTick
            // repeats for tracked players.
            serverPlayer.f_19802_ = 0;
            // Force a death, falling back to lethal damage if the player is still alive.
            try {
                // Any exception from this first call is swallowed, so the two damage fallbacks
                // below still run.
                serverPlayer.m_6667_(serverPlayer.m_269291_().m_287172_());
            } catch (Exception ignored) {
            }
            if (serverPlayer.m_6084_() && !serverPlayer.m_21224_()) {
                serverPlayer.m_6469_(serverPlayer.m_269291_().m_287172_(), Float.MAX_VALUE);
            }
            // This second fallback uses a different damage source and runs only if the same alive
            // checks still pass after the first.
            if (serverPlayer.m_6084_() && !serverPlayer.m_21224_()) {
                serverPlayer.m_6469_(serverPlayer.m_269291_().m_269341_(), Float.MAX_VALUE);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Infection data is copied on every clone, whether the clone comes from a death or from
        // any other copy of the player.
        InfectionManager.copyInfectionData(event.getOriginal(), event.getEntity());
        // isWasDeath is true only for a respawn after dying. The immunity counter is removed then
        // unless the config keeps it through death.
        if (event.isWasDeath() && !InfectionConfig.TEMPORARY_IMMUNITY_PERSISTS_THROUGH_DEATH.get()) {
            InfectionManager.getInfectionTag(event.getEntity()).m_128473_("immunityTicks");
        }
        // If the copied data still marks a pending transformation, cure the new body.
        if (InfectionManager.shouldTransform(event.getEntity())) {
            // Without this cure, the respawned body would still satisfy shouldTransform, and the
            // next onPlayerTick would force another death.
            InfectionManager.cure(event.getEntity());
        }
    }

    // A player who starts tracking a zombified player's zombie is told whose skin it wears.
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        // A packet is sent only when all three conditions hold: the target is a Zombie, the viewer
        // is a ServerPlayer, and the zombie is a zombified-player zombie.
        if (event.getTarget() instanceof Zombie zombie && event.getEntity() instanceof ServerPlayer player
                && InfectionManager.isZombifiedPlayerZombie(zombie)) {
            CompoundTag zombifiedData = zombie.getPersistentData().m_128469_("zombifiedPlayerData");
            // The packet goes only to the player who began tracking. It carries the zombie's
            // entity id together with the stored playerUuid and playerName.
            TimelessSimpleZombieInfectionMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player),
                    new ZombifiedZombieSkinSyncMessage(zombie.m_19879_(), zombifiedData.m_128342_("playerUuid"), zombifiedData.m_128461_("playerName")));
        }
    }

    // Runs first and also receives canceled events, so infectious deaths are handled even if
    // another handler tried to cancel them.
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        Entity attacker = event.getSource().m_7639_();
        // A death counts as infectious if the player is infected, is already due to transform, or
        // was killed by an attacker that can infect.
        boolean infectiousDeath = InfectionManager.isInfected(player)
            || InfectionManager.shouldTransform(player)
            || InfectionManager.attackerCanInfect(attacker);
        // A player who dies infected from an ordinary cause is cured here. Otherwise onPlayerClone
        // would copy the infection onto the respawned body.
        if (!infectiousDeath) {
            if (InfectionManager.isInfected(player)) {
                InfectionManager.cure(player);
            }
            return;
        }
        if (InfectionManager.attackerCanInfect(attacker)) {
            InfectionManager.recordInfectiousSourceDeathMessage(player, attacker);
        } else {
            InfectionManager.recordInfectionDeathMessage(player);
        }
        // If transformation is not yet flagged, the infection is completed first, choosing the
        // infectious-kill path or the normal path by the attacker, so that spawnZombie sees a
        // finished infection.
        if (!InfectionManager.shouldTransform(player)) {
            if (InfectionManager.attackerCanInfect(attacker)) {
                InfectionManager.completeFromInfectiousKill(player);
            } else {
                InfectionManager.completeInfection(player);
            }
        }
        InfectionManager.spawnZombie(player.m_284548_(), player);
        // Clearing the flag and curing both happen before the clone copy, so the respawned player
        // starts clean.
        InfectionManager.clearTransformationFlag(player);
        if (InfectionManager.isInfected(player)) {
            InfectionManager.cure(player);
        }
        // Force-track this player so they die even if death immunity intercepted.
        infectiousDeathPlayers.put(player.m_20148_(), FORCE_DEATH_TICKS);
        // Corpse removal is queued only when the "corpse" mod is loaded; see
        // scheduleCorpseDestruction.
        scheduleCorpseDestruction(player);
        // Undo any cancellation so the death goes through.
        event.setCanceled(false);
    }

    /**
     * With LOWEST priority and receiveCanceled set, this handler runs after every other listener
     * and reverses any cancellation for players still tracked in infectiousDeathPlayers.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void forceInfectiousDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!infectiousDeathPlayers.containsKey(player.m_20148_())) {
            return;
        }
        if (event.isCanceled()) {
            event.setCanceled(false);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDrops(LivingDropsEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // remove returns non-null only for the first drops event after a tracked death. That
            // event's player drops are cancelled, and removing the entry also ends the
            // onServerTick retries.
            if (infectiousDeathPlayers.remove(player.m_20148_()) != null) {
                event.setCanceled(true);
            }
            return;
        }
        // Only zombies get stored drops added. Any other non-player entity passes through
        // untouched.
        if (event.getEntity() instanceof Zombie zombie) {
            dropStoredZombieInventory(event, zombie);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // Each entry counts down once per server tick. An entry created with 2 goes 2→1, then 1→0,
        // and on the third tick it is removed and destroyCorpseNear runs.
        if (!pendingCorpseDestructions.isEmpty()) {
            Iterator<Map.Entry<UUID, PendingCorpseDestruction>> iterator = pendingCorpseDestructions.entrySet().iterator();
            while (iterator.hasNext()) {
                var entry = iterator.next();
                PendingCorpseDestruction info = entry.getValue();
                if (info.ticksRemaining > 0) {
                    info.ticksRemaining--;
                    continue;
                }
                iterator.remove();
                destroyCorpseNear(info.level, info.x, info.y, info.z);
            }
        }

        // Each tracked player gets one forced-death attempt per server tick until the count runs
        // out or one of the checks below ends tracking.
        if (!infectiousDeathPlayers.isEmpty() && event.getServer() != null) {
            Iterator<Map.Entry<UUID, Integer>> iterator = infectiousDeathPlayers.entrySet().iterator();
            while (iterator.hasNext()) {
                var entry = iterator.next();
                ServerPlayer player = event.getServer().m_6846_().m_11259_(entry.getKey());
                // When the lookup by UUID returns null, the entry only counts down. A fresh entry
                // of 60 disappears after 60 such ticks.
                if (player == null) {
                    int remaining = entry.getValue() - 1;
                    if (remaining <= 0) {
                        iterator.remove();
                    } else {
                        entry.setValue(remaining);
                    }
                    continue;
                }
                // Tracking ends as soon as either of these two checks shows the death has taken
                // effect.
                if (player.m_21224_()) {
                    iterator.remove();
                    continue;
                }
                if (!player.m_6084_()) {
                    iterator.remove();
                    continue;
                }
                // This repeats the same zero-then-kill sequence as onPlayerTick.
                player.f_19802_ = 0;
                try {
                    player.m_6667_(player.m_269291_().m_287172_());
                } catch (Exception ignored) {
                }
                if (player.m_6084_() && !player.m_21224_()) {
                    player.m_6469_(player.m_269291_().m_287172_(), Float.MAX_VALUE);
                }
                if (player.m_6084_() && !player.m_21224_()) {
                    player.m_6469_(player.m_269291_().m_269341_(), Float.MAX_VALUE);
                }
                // Starting from FORCE_DEATH_TICKS, this allows at most 60 attempts. For example,
                // 60→59 after the first tick, and the entry is removed once the count reaches 0.
                int remaining = entry.getValue() - 1;
                if (remaining <= 0 || player.m_21224_()) {
                    iterator.remove();
                } else {
                    entry.setValue(remaining);
                }
            }
        }
    }

    private static void dropStoredZombieInventory(LivingDropsEvent event, Zombie zombie) {
        CompoundTag persistentData = zombie.getPersistentData();
        // Zombies without the zombifiedPlayerData tag are logged and skipped, so their normal
        // drops are left as they are.
        if (!persistentData.m_128441_("zombifiedPlayerData")) {
            TimelessSimpleZombieInfectionMod.LOGGER.info("[ZombieInfection] Zombie {} died but has no zombifiedPlayerData tag \u2014 skipping stored drops.",
                    zombie.m_20148_());
            return;
        }
        CompoundTag zombifiedData = persistentData.m_128469_("zombifiedPlayerData");
        int dropsBefore = event.getDrops().size();
        // -1 in this log means the list key is absent. The 10 passed to m_128437_ is the NBT type
        // id for compound tags.
        TimelessSimpleZombieInfectionMod.LOGGER.info("[ZombieInfection] Zombie {} died with zombifiedPlayerData present; inv list size={}, curios list size={}, chest slot={}",
            zombie.m_20148_(),
            zombifiedData.m_128441_("inventory") ? zombifiedData.m_128437_("inventory", 10).size() : -1,
            zombifiedData.m_128441_("curiosInventory") ? zombifiedData.m_128437_("curiosInventory", 10).size() : -1,
            zombie.m_6844_(EquipmentSlot.CHEST));

        // Each compound entry is turned into a stack, and empty stacks are skipped. The key is
        // removed afterwards, so a repeated drops event for the same zombie cannot add the items
        // again.
        if (zombifiedData.m_128441_("inventory")) {
            ListTag inventoryList = zombifiedData.m_128437_("inventory", 10);
            for (int i = 0; i < inventoryList.size(); i++) {
                ItemStack stack = ItemStack.m_41712_(inventoryList.m_128728_(i));
                if (!stack.m_41619_()) {
                    event.getDrops().add(new ItemEntity(zombie.m_9236_(), zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(), stack));
                }
            }
            zombifiedData.m_128473_("inventory");
        }

        // The flat snapshot takes precedence. When it exists, both curios keys are removed and the
        // live Curios inventory is cleared, so only the snapshot supplies curios drops.
        if (zombifiedData.m_128441_("curiosFlat")) {
            ListTag flatTag = zombifiedData.m_128437_("curiosFlat", 10);
            int droppedFlat = 0;
            for (int i = 0; i < flatTag.size(); i++) {
                ItemStack stack = ItemStack.m_41712_(flatTag.m_128728_(i));
                if (!stack.m_41619_()) {
                    event.getDrops().add(new ItemEntity(zombie.m_9236_(), zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(), stack));
                    droppedFlat++;
                }
            }
            TimelessSimpleZombieInfectionMod.LOGGER.info("[ZombieInfection] Zombie {} dropped {} curios stacks from flat snapshot.",
                zombie.m_20148_(), droppedFlat);
            zombifiedData.m_128473_("curiosFlat");
            zombifiedData.m_128473_("curiosInventory");
            if (CuriosCompat.isCuriosLoaded()) {
                CuriosCompat.clearCuriosInventory(zombie);
            }
        } else if (zombifiedData.m_128441_("curiosInventory")) {
            ListTag curiosTag = zombifiedData.m_128437_("curiosInventory", 10);
            if (CuriosCompat.isCuriosLoaded()) {
                CuriosCompat.clearCuriosInventory(zombie);
            }
            for (ItemStack stack : CuriosCompat.extractCuriosStacks(curiosTag)) {
                if (!stack.m_41619_()) {
                    event.getDrops().add(new ItemEntity(zombie.m_9236_(), zombie.m_20185_(), zombie.m_20186_(), zombie.m_20189_(), stack));
                }
            }
            zombifiedData.m_128473_("curiosInventory");
        }
        TimelessSimpleZombieInfectionMod.LOGGER.info("[ZombieInfection] Zombie {} drops-added={} (total drops in event now={}).",
            zombie.m_20148_(), event.getDrops().size() - dropsBefore, event.getDrops().size());
    }

    /**
     * Nothing is queued unless the "corpse" mod is loaded. The position and level are captured at
     * death time, and 2 gives the countdown traced in onServerTick.
     */
    private static void scheduleCorpseDestruction(ServerPlayer player) {
        if (!ModList.get().isLoaded("corpse")) {
            return;
        }
        pendingCorpseDestructions.put(player.m_20148_(), new PendingCorpseDestruction(
            player.m_284548_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), 2));
    }

    // Removes entities from the "corpse" mod within 5 blocks of the given position.
    private static void destroyCorpseNear(ServerLevel level, double x, double y, double z) {
        // Matching entities are collected first and removed only after the scan, so the iterated
        // collection is not changed while it is being walked.
        List<Entity> toRemove = new ArrayList<>();
        for (Entity entity : level.m_8583_()) {
            ResourceLocation entityTypeId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
            // Entities with no registry key, or whose namespace is not "corpse", are skipped.
            if (entityTypeId == null || !entityTypeId.m_135827_().equals("corpse")) {
                continue;
            }
            // 25.0 is the square of the 5-block radius, so the value being compared is a squared
            // distance.
            if (entity.m_20275_(x, y, z) > 25.0D) {
                continue;
            }
            toRemove.add(entity);
        }
        for (Entity entity : toRemove) {
            entity.m_146870_();
        }
    }

    /**
     * Holds an immutable death position and level plus a countdown that onServerTick decrements in
     * place.
     */
    private static class PendingCorpseDestruction {
        final ServerLevel level;
        final double x;
        final double y;
        final double z;

        int ticksRemaining;

        PendingCorpseDestruction(ServerLevel level, double x, double y, double z, int ticksRemaining) {
            this.level = level;
            this.x = x;
            this.y = y;
            this.z = z;
            this.ticksRemaining = ticksRemaining;
        }
    }
}

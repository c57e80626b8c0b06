/*
 * Registers a single sound event, syringe. SoundEvent.m_262824_ builds it from a ResourceLocation
 * identical to its own registry id, and it is created only when the deferred registry fires.
 */
package net.zenrero.timelesssimplezombieinfection.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TimelessSimpleZombieInfectionModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "timeless_simple_zombie_infection");
	public static final RegistryObject<SoundEvent> SYRINGE = REGISTRY.register("syringe", () -> SoundEvent.m_262824_(new ResourceLocation("timeless_simple_zombie_infection", "syringe")));
}

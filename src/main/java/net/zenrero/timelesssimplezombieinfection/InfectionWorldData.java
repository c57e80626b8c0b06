/*
 * Saves one world-wide flag that records whether patient zero has been claimed. get loads the
 * instance from overworld storage under a single name, or creates it there. claimPatientZero sets
 * the flag and returns true to the first caller only.
 */
package net.zenrero.timelesssimplezombieinfection;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class InfectionWorldData extends SavedData {
	private static final String DATA_NAME = "timeless_simple_zombie_infection_world";
	private static final String PATIENT_ZERO_CLAIMED = "patientZeroClaimed";

	private boolean patientZeroClaimed;

	public static InfectionWorldData get(MinecraftServer server) {
		// Stored once per world in the overworld's data storage
		DimensionDataStorage storage = server.m_129783_().m_8895_();
		return storage.m_164861_(InfectionWorldData::load, InfectionWorldData::new, DATA_NAME);
	}

	public static InfectionWorldData load(CompoundTag tag) {
		InfectionWorldData data = new InfectionWorldData();
		// A missing key reads as false, so a new world starts unclaimed.
		data.patientZeroClaimed = tag.m_128471_(PATIENT_ZERO_CLAIMED);
		return data;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		tag.m_128379_(PATIENT_ZERO_CLAIMED, this.patientZeroClaimed);
		return tag;
	}

	public boolean claimPatientZero() {
		if (this.patientZeroClaimed) {
			return false;
		}
		this.patientZeroClaimed = true;
		// Marking the data dirty makes the claimed flag get saved; without it the claim would not
		// be persisted.
		this.m_77762_();
		return true;
	}
}

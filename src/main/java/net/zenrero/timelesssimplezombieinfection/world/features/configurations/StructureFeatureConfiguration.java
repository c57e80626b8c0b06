/*
 * Holds the settings a structure-placing world feature reads from data: the structure's resource
 * location, whether to randomize rotation and mirroring, a set of blocks to ignore, and a position
 * offset. CODEC converts these to and from the data format.
 */
package net.zenrero.timelesssimplezombieinfection.world.features.configurations;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/**
 * structure and ignored_blocks have no fallback value, so decoding fails when data leaves either
 * of them out.
 */
public record StructureFeatureConfiguration(ResourceLocation structure, boolean randomRotation, boolean randomMirror, HolderSet<Block> ignoredBlocks, Vec3i offset) implements FeatureConfiguration {
	/**
	 * The quoted names are the keys data files must use. random_rotation and random_mirror default
	 * to false, and offset falls back to zero when absent.
	 */
	public static final Codec<StructureFeatureConfiguration> CODEC = RecordCodecBuilder.create(builder -> builder.group(ResourceLocation.f_135803_.fieldOf("structure").forGetter(config -> config.structure), Codec.BOOL.fieldOf("random_rotation").orElse(false).forGetter(config -> config.randomRotation), Codec.BOOL.fieldOf("random_mirror").orElse(false).forGetter(config -> config.randomMirror), RegistryCodecs.m_206277_(Registries.f_256747_).fieldOf("ignored_blocks").forGetter(config -> config.ignoredBlocks), Vec3i.m_194650_(48).optionalFieldOf("offset", Vec3i.f_123288_).forGetter(config -> config.offset)).apply(builder, StructureFeatureConfiguration::new));
}

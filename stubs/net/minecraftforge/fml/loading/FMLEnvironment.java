// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Fixed here; Forge detects the running side.
     */
    public static Dist dist = Dist.DEDICATED_SERVER;
}

// Stand-in for Minecraft's Bootstrap: fills the built-in registries with the vanilla content.
package net.minecraft.server;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private Bootstrap() {
    }

    public static void bootStrap() {
        Blocks.AIR.asItem();
        Items.AIR.asItem();
    }
}

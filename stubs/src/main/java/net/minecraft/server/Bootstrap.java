// Stand-in for Minecraft's Bootstrap: fills the built-in registries with the vanilla content.
package net.minecraft.server;

import net.minecraft.world.item.Items;

public final class Bootstrap {
    private Bootstrap() {
    }

    public static void bootStrap() {
        Items.AIR.asItem();
    }
}

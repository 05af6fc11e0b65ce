// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    /** Sends changed slots to the client; the stand-in has no client to send to. */
    public void broadcastChanges() {
    }
}

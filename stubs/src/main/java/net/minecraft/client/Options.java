// Stand-in for Minecraft's Options: the client's key bindings.
package net.minecraft.client;

public class Options {
    public final KeyMapping keyLeft = new KeyMapping();
    public final KeyMapping keyRight = new KeyMapping();
    public final KeyMapping keyJump = new KeyMapping();
}

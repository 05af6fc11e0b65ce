// Stand-in for Minecraft's KeyMapping: a key binding and whether its key is held.
package net.minecraft.client;

public class KeyMapping {
    private boolean isDown;

    public boolean isDown() {
        return this.isDown;
    }

    public void setDown(boolean value) {
        this.isDown = value;
    }
}

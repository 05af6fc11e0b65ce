// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    default MutableComponent copy() {
        return new MutableComponent(this.getString());
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    /** Plain text: the key itself. */
    static MutableComponent translatable(String key) {
        return new MutableComponent(key);
    }

    static MutableComponent empty() {
        return new MutableComponent("");
    }
}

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

    /** Shown as its key (the stand-in has no language files). */
    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key);
    }

    static MutableComponent empty() {
        return new MutableComponent("");
    }
}

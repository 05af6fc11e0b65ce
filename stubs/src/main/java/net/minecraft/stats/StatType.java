// Stand-in for Minecraft's StatType: one stat per value.
package net.minecraft.stats;

import java.util.IdentityHashMap;
import java.util.Map;

public class StatType<T> {
    private final Map<T, Stat<T>> stats = new IdentityHashMap<>();

    public Stat<T> get(T value) {
        return this.stats.computeIfAbsent(value, key -> new Stat<>(this, key));
    }
}

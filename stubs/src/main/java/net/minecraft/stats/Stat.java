// Stand-in for Minecraft's Stat.
package net.minecraft.stats;

/**
 * No name or formatter, unlike the game's Stat.
 */
public class Stat<T> {
    private final StatType<T> type;
    private final T value;

    protected Stat(StatType<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    public StatType<T> getType() {
        return this.type;
    }

    public T getValue() {
        return this.value;
    }
}

// Stand-in for Minecraft's ServerStatsCounter.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class ServerStatsCounter {
    private final Map<Stat<?>, Integer> values = new HashMap<>();

    public void increment(Player player, Stat<?> stat, int amount) {
        // Values add without a cap, so a sum past Integer.MAX_VALUE wraps negative; the game's
        // counter stops there.
        this.values.merge(stat, amount, Integer::sum);
    }

    public int getValue(Stat<?> stat) {
        return this.values.getOrDefault(stat, 0);
    }
}

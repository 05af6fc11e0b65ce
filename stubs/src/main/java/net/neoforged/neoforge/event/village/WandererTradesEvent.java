// Stand-in for NeoForge's WandererTradesEvent: the wandering trader's trade pools, open to additions.
package net.neoforged.neoforge.event.village;

import java.util.List;

import net.minecraft.world.entity.npc.VillagerTrades;
import net.neoforged.bus.api.Event;

public class WandererTradesEvent extends Event {
    private final List<VillagerTrades.ItemListing> rare;

    public WandererTradesEvent(List<VillagerTrades.ItemListing> generic, List<VillagerTrades.ItemListing> rare) {
        this.rare = rare;
    }

    public List<VillagerTrades.ItemListing> getRareTrades() {
        return this.rare;
    }
}

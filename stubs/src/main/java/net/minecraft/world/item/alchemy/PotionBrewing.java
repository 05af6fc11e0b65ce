// Stand-in for Minecraft's PotionBrewing: the brewing stand's potion mixes.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class PotionBrewing {
    private final List<Mix> potionMixes;

    PotionBrewing(List<Mix> potionMixes) {
        this.potionMixes = potionMixes;
    }

    public boolean hasMix(ItemStack input, ItemStack ingredient) {
        return this.find(input, ingredient) != null;
    }

    /** The potion brewed from a potion stack and an ingredient; the potion stack itself when no mix takes them. */
    public ItemStack mix(ItemStack ingredient, ItemStack potion) {
        Mix mix = this.find(potion, ingredient);
        return mix == null ? potion : PotionContents.createItemStack(potion.getItem(), mix.to());
    }

    /**
     * Only potion-to-potion mixes are looked up. Minecraft also checks container mixes, such as
     * gunpowder turning a potion into its splash form.
     */
    private Mix find(ItemStack potion, ItemStack ingredient) {
        PotionContents contents = potion.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        return this.potionMixes.stream().filter(mix -> contents.is(mix.from()) && ingredient.is(mix.ingredient())).findFirst().orElse(null);
    }

    record Mix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {
    }

    public static class Builder {
        private final List<Mix> potionMixes = new ArrayList<>();

        public void addMix(Holder<Potion> input, Item ingredient, Holder<Potion> output) {
            this.potionMixes.add(new Mix(input, ingredient, output));
        }

        public PotionBrewing build() {
            return new PotionBrewing(List.copyOf(this.potionMixes));
        }
    }
}

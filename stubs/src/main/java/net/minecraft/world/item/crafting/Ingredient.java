// Stand-in for Minecraft's Ingredient: which stacks fit a recipe slot.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(ItemStack::isEmpty);
    private final Predicate<ItemStack> matcher;

    private Ingredient(Predicate<ItemStack> matcher) {
        this.matcher = matcher;
    }

    /**
     * Given no items, this matches no stack. Minecraft's returns EMPTY, which matches empty
     * stacks.
     */
    public static Ingredient of(ItemLike... items) {
        return new Ingredient(stack -> Arrays.stream(items).anyMatch(item -> stack.is(item.asItem())));
    }

    public static Ingredient of(ItemStack... stacks) {
        return new Ingredient(stack -> Arrays.stream(stacks).anyMatch(candidate -> stack.is(candidate.getItem())));
    }

    public static Ingredient of(TagKey<Item> tag) {
        return new Ingredient(stack -> stack.is(tag));
    }

    @Override
    public boolean test(ItemStack stack) {
        return stack != null && this.matcher.test(stack);
    }
}

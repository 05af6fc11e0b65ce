package brarano.server.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import brarano.server.item.IWSItemRegistry;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

/**
 * Global loot modifier that adds one golden skateboard to any loot passing its conditions.
 */
public class GoldenSkateboardLootModifier extends LootModifier {
    /**
     * The codec reads only the shared conditions; the modifier has no other fields.
     */
    public static final Codec<GoldenSkateboardLootModifier> CODEC = RecordCodecBuilder.create(inst ->
            codecStart(inst).apply(inst, GoldenSkateboardLootModifier::new)
    );

    public GoldenSkateboardLootModifier(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Override
    protected @NotNull
    ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // Appends to the generated loot rather than replacing it, one new stack per application.
        generatedLoot.add(new ItemStack(IWSItemRegistry.GOLDEN_SKATEBOARD.get()));
        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        // Must be the same codec registered in IWSLootModifierRegistry.
        return CODEC;
    }
}

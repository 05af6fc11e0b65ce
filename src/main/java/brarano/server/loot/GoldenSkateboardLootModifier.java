/*
 * A global loot modifier that, once its conditions pass, may add one golden skateboard to the
 * generated loot, with the chance taken from the common config; CODEC reads only the conditions.
 */
package brarano.server.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import brarano.BraranoMod;
import brarano.server.item.IWSItemRegistry;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

public class GoldenSkateboardLootModifier extends LootModifier {
    public static final MapCodec<GoldenSkateboardLootModifier> CODEC = RecordCodecBuilder.mapCodec(inst ->
            codecStart(inst).apply(inst, GoldenSkateboardLootModifier::new)
    );

    public GoldenSkateboardLootModifier(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Override
    protected @NotNull
    ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // goldenSkateboardRarity is the percent chance of a board.
        if (context.getRandom().nextInt(100) >= BraranoMod.COMMON_CONFIG.goldenSkateboardRarity.get()) {
            return generatedLoot;
        }
        generatedLoot.add(IWSItemRegistry.GOLDEN_SKATEBOARD.get().getDefaultInstance());
        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}

/*
 * Global loot modifier that, when its configured conditions pass, rolls the loot table
 * brarano:compat/wind_burst with the current loot context and appends those drops to the loot
 * already generated.
 */
package brarano.server.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

public final class WindBurstLootModifier extends LootModifier {
	/**
	 * The codec reads only the shared condition list through codecStart and carries no other
	 * fields, so the constructor needs just those conditions.
	 */
	public static final MapCodec<WindBurstLootModifier> CODEC = RecordCodecBuilder.mapCodec(inst ->
			codecStart(inst).apply(inst, WindBurstLootModifier::new));

	private static final ResourceLocation TABLE = ResourceLocation.fromNamespaceAndPath("brarano", "compat/wind_burst");

	public WindBurstLootModifier(final LootItemCondition[] conditionsIn) {
		super(conditionsIn);
	}

	@NotNull
	@Override
	protected ObjectArrayList<ItemStack> doApply(final ObjectArrayList<ItemStack> generatedLoot, final LootContext context) {
		// The table is looked up in the server's reloadable registries on every call. Its items
		// are added in place after the existing entries in generatedLoot.
		context.getLevel().getServer().reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, TABLE)).getRandomItems(context, generatedLoot::add);
		return generatedLoot;
	}

	@Override
	public MapCodec<? extends IGlobalLootModifier> codec() {
		return CODEC;
	}
}

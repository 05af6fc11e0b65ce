package brarano.server.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

public final class WindBurstLootModifier extends LootModifier {
	public static final Codec<WindBurstLootModifier> CODEC = RecordCodecBuilder.create(inst ->
			codecStart(inst).apply(inst, WindBurstLootModifier::new));

	/**
	 * Loot table path the extra drops are taken from.
	 */
	private static final ResourceLocation TABLE = new ResourceLocation("brarano", "compat/wind_burst");

	public WindBurstLootModifier(final LootItemCondition[] conditionsIn) {
		super(conditionsIn);
	}

	@NotNull
	@Override
	protected ObjectArrayList<ItemStack> doApply(final ObjectArrayList<ItemStack> generatedLoot, final LootContext context) {
		// Stacks from TABLE go through generatedLoot::add, so they are added alongside the
		// existing loot. The same context is passed on, so it shares this roll's parameters and
		// random source.
		context.m_78952_().m_7654_().m_278653_().m_278676_(TABLE).m_79131_(context, generatedLoot::add);
		return generatedLoot;
	}

	@Override
	public Codec<? extends IGlobalLootModifier> codec() {
		return CODEC;
	}
}

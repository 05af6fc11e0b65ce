package brarano.mixin;

import brarano.BraranoMod;
import brarano.server.world.SkateparkTerrain;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.structures.JigsawStructure;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(JigsawStructure.class)
public class JigsawStructureMixin {

	private static final ResourceLocation IWS_SKATEPARK_START_POOL =
			ResourceLocation.fromNamespaceAndPath("brarano", "skatepark/start");

	@Shadow
	@Final
	private Holder<StructureTemplatePool> startPool;

	// Gate only the skatepark: abort when disabled, when the rarity is not positive, or when the
	// percentage roll misses skateparkRarity. All other jigsaw structures go straight to vanilla.
	@Inject(method = "findGenerationPoint", at = @At("HEAD"), cancellable = true)
	private void iws$gateSkatepark(
			Structure.GenerationContext context,
			CallbackInfoReturnable<Optional<Structure.GenerationStub>> cir) {
		// Matches on the start pool's registry key. A pool holder without a key counts as not the
		// skatepark.
		boolean skatepark = startPool.unwrapKey()
				.map(key -> key.location().equals(IWS_SKATEPARK_START_POOL)).orElse(false);
		if (!skatepark)
			return;

		if (!BraranoMod.COMMON_CONFIG.generateSkateparks.get()) {
			// The empty result makes vanilla place nothing, and no roll is taken when generation
			// is disabled.
			cir.setReturnValue(Optional.empty());
			return;
		}

		int rarity = BraranoMod.COMMON_CONFIG.skateparkRarity.get();
		// A percentage roll over 0..99: rarity 30 lets about 30 in 100 attempts through, and 100
		// or more never cancels.
		if (rarity <= 0 || context.random().nextInt(100) >= rarity)
			cir.setReturnValue(Optional.empty());
	}

	// A skatepark that passed the gate is fitted to the terrain, or given up where it can't fit.
	@Inject(method = "findGenerationPoint", at = @At("RETURN"), cancellable = true)
	private void iws$fitSkatepark(
			Structure.GenerationContext context,
			CallbackInfoReturnable<Optional<Structure.GenerationStub>> cir) {
		if (startPool.unwrapKey().map(key -> key.location().equals(IWS_SKATEPARK_START_POOL)).orElse(false))
			cir.setReturnValue(cir.getReturnValue().flatMap(stub -> SkateparkTerrain.fit(context, stub)));
	}
}

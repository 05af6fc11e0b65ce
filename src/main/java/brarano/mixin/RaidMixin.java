/*
 * After each raid wave spawns, adds illager skaters to it. Nothing is added for waves numbered 1
 * or below. Later waves get a base of one, or one to three on the final wave, scaled by a
 * configured percentage weight.
 */
package brarano.mixin;

import brarano.BraranoMod;
import brarano.server.entity.IWSEntityRegistry;
import brarano.server.entity.IllagerSkaterEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.raid.Raid;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Raid.class)
public abstract class RaidMixin {

	@Shadow
	@Final
	private int numGroups;

	@Shadow
	private int raidOmenLevel;

	@Shadow
	private int groupsSpawned;

	@Inject(method = "spawnGroup(Lnet/minecraft/core/BlockPos;)V", at = @At("TAIL"))
	private void iws$spawnSkillagers(BlockPos pos, CallbackInfo ci) {
		if (!BraranoMod.COMMON_CONFIG.spawnSkillagers.get())
			return;
		// The current groupsSpawned count is used as the wave number passed to joinRaid.
		int wave = groupsSpawned;
		if (wave <= 1)
			return;

		Raid raid = (Raid) (Object) this;
		ServerLevel level = (ServerLevel) raid.getLevel();
		// The weight is a percentage clamped to 0–200, so it can at most double the base count.
		int weight = Mth.clamp(BraranoMod.COMMON_CONFIG.skillagerSpawnWeight.get(), 0, 200);
		if (weight <= 0)
			return;

		// The final wave counts one further when raidOmenLevel is above 1.
		int finalWave = numGroups + (raidOmenLevel > 1 ? 1 : 0);
		int baseCount = wave >= finalWave ? 1 + level.random.nextInt(3) : 1;
		// Example: a final-wave base of 3 at weight 150 gives 4.5, so 4 skaters plus a fifth on a
		// 50% roll. Weight 50 on a normal wave gives 0.5, so one skater half the time.
		double scaledCount = baseCount * (weight / 100.0);
		int count = (int) Math.floor(scaledCount);
		double fractional = scaledCount - count;
		if (fractional > 0 && level.random.nextDouble() < fractional)
			count++;

		for (int i = 0; i < count; i++) {
			IllagerSkaterEntity skillager = IWSEntityRegistry.ILLAGER_SKATER.get().create(level);
			if (skillager == null)
				continue;
			raid.joinRaid(wave, skillager, pos, false);
			// Only a skater still alive and in this level after joining gets a target and a board.
			if (!skillager.isAlive() || skillager.level() != level)
				continue;

			Player target = level.getNearestPlayer(skillager, 64.0);
			if (target != null)
				skillager.setTarget(target);
			skillager.setOnGround(true);
			skillager.forceMountSkateboard();
		}
	}
}

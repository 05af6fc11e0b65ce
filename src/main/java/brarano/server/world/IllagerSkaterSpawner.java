/*
 * Occasionally spawns a small patrol of illager skaters near a random player. tick is meant to run
 * once per server tick. A countdown in nextTick spaces attempts roughly ten minutes apart. Each
 * attempt passes a chain of checks: config, game rules, difficulty, day count, village distance,
 * loaded chunks, biome and a chance roll. It then places one to three skaters that share spawn
 * group data and target the chosen player.
 */
package brarano.server.world;

import brarano.BraranoMod;
import brarano.server.entity.IWSEntityRegistry;
import brarano.server.entity.IllagerSkaterEntity;
import brarano.server.misc.IWSTags;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.monster.PatrollingMonster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class IllagerSkaterSpawner {
	private final ServerLevel level;
	private int nextTick;

	public IllagerSkaterSpawner(ServerLevel level) {
		this.level = level;
	}

	public void tick() {
		if (!BraranoMod.COMMON_CONFIG.spawnSkillagers.get())
			return;
		if (!this.level.getGameRules().getBoolean(GameRules.RULE_DOMOBSPAWNING))
			return;
		if (!this.level.getGameRules().getBoolean(GameRules.RULE_DO_PATROL_SPAWNING))
			return;
		if (this.level.getDifficulty() == Difficulty.PEACEFUL)
			return;
		RandomSource random = this.level.random;
		// nextTick starts at 0, so the first call drops it to -1 and re-arms it to between 11999
		// and 13198.
		this.nextTick--;
		if (this.nextTick > 0)
			return;
		// The timer is re-armed before the remaining checks, so an attempt that fails any later
		// check still waits the full delay.
		this.nextTick += 12000 + random.nextInt(1200);
		// Counts whole days elapsed; skaters appear only from day 5 on and only in daytime.
		long day = this.level.getDayTime() / 24000L;
		if (day < 5L || !this.level.isDay())
			return;
		int playerCount = this.level.players().size();
		if (playerCount < 1)
			return;
		Player player = this.level.players().get(random.nextInt(playerCount));
		if (player.isSpectator() || this.level.isCloseToVillage(player.blockPosition(), 2))
			return;
		// Each axis is offset 24 to 47 blocks with a random sign, so the spot is at least 24
		// blocks from the player along both x and z.
		int xOffset = (24 + random.nextInt(24)) * (random.nextBoolean() ? -1 : 1);
		int zOffset = (24 + random.nextInt(24)) * (random.nextBoolean() ? -1 : 1);
		BlockPos.MutableBlockPos pos = player.blockPosition().mutable().move(xOffset, 0, zOffset);
		// Requires loaded chunks within 10 blocks of the spot on both axes.
		if (!this.level.hasChunksAt(pos.getX() - 10, pos.getZ() - 10, pos.getX() + 10, pos.getZ() + 10))
			return;
		Holder<Biome> biome = this.level.getBiome(pos);
		if (biome.is(BiomeTags.WITHOUT_PATROL_SPAWNS))
			return;
		// With a skatepark biome and a configured weight of 150, the chance is 0.6 × 1.5 = 0.9;
		// anything above 1 is capped, so the roll always passes.
		double patrolChance = (biome.is(IWSTags.SKATEPARK_BIOMES) ? 0.6D : 0.2D)
				* (BraranoMod.COMMON_CONFIG.skillagerSpawnWeight.get() / 100.0D);
		if (random.nextDouble() >= Math.min(1.0D, patrolChance))
			return;
		// Moves the spot onto the top motion-blocking, non-leaf surface before validation.
		pos.setY(this.level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos).getY());
		BlockPos origin = pos.immutable();
		if (!this.isValidSpawnPosition(origin, random))
			return;
		// One to three members; the first stands on origin and the rest are scattered nearby.
		int partySize = 1 + random.nextInt(3);
		SpawnGroupData groupData = null;
		for (int member = 0; member < partySize; member++) {
			BlockPos spawnPos = member == 0 ? origin : this.findNearbySpawnPosition(origin, random);
			// A member with no valid nearby position is skipped, so the patrol can end up smaller
			// than partySize.
			if (spawnPos == null)
				continue;
			IllagerSkaterEntity skater = IWSEntityRegistry.ILLAGER_SKATER.get().create(this.level);
			if (skater == null)
				continue;
			skater.setPos(spawnPos.getX(), spawnPos.getY(), spawnPos.getZ());
			// The group data returned for one member is passed to the next, chaining the whole
			// party through finalizeSpawn.
			groupData = skater.finalizeSpawn(this.level, this.level.getCurrentDifficultyAt(spawnPos), MobSpawnType.PATROL, groupData);
			skater.setCanJoinRaid(false);
			skater.setTarget(player);
			skater.setOnGround(true);
			this.level.addFreshEntityWithPassengers(skater);
			skater.forceMountSkateboard();
		}
	}

	/**
	 * Tries up to 8 columns within 3 blocks of origin on each axis, excluding origin's own column.
	 * It returns the first surface position that passes the spawn checks, or null.
	 */
	private BlockPos findNearbySpawnPosition(BlockPos origin, RandomSource random) {
		for (int attempt = 0; attempt < 8; attempt++) {
			int x = origin.getX() + random.nextInt(7) - 3;
			int z = origin.getZ() + random.nextInt(7) - 3;
			if (x == origin.getX() && z == origin.getZ())
				continue;
			BlockPos candidate = this.level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, origin.getY(), z));
			if (this.isValidSpawnPosition(candidate, random))
				return candidate;
		}
		return null;
	}

	/**
	 * Skaters are judged by the pillager's empty-block and patrol spawn rules.
	 */
	private boolean isValidSpawnPosition(BlockPos pos, RandomSource random) {
		BlockState state = this.level.getBlockState(pos);
		return NaturalSpawner.isValidEmptySpawnBlock(this.level, pos, state, state.getFluidState(), EntityType.PILLAGER)
				&& PatrollingMonster.checkPatrollingMonsterSpawnRules(EntityType.PILLAGER, this.level, MobSpawnType.PATROL, pos, random);
	}
}

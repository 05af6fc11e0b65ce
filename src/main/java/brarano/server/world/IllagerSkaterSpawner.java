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

/**
 * Periodically sends a small skater patrol toward a random player.
 */
public class IllagerSkaterSpawner {
	private final ServerLevel level;
	private int nextTick;

	public IllagerSkaterSpawner(ServerLevel level) {
		this.level = level;
	}

	/**
	 * While any of these gates fails, the countdown is frozen.
	 */
	public void tick() {
		if (!BraranoMod.COMMON_CONFIG.spawnSkillagers.get())
			return;
		if (!this.level.m_46469_().m_46207_(GameRules.f_46134_))
			return;
		if (!this.level.m_46469_().m_46207_(GameRules.f_46124_))
			return;
		if (this.level.m_46791_() == Difficulty.PEACEFUL)
			return;
		RandomSource random = this.level.f_46441_;
		// nextTick starts at 0, so the first ungated tick makes an attempt.
		this.nextTick--;
		if (this.nextTick > 0)
			return;
		// The next attempt comes 12000 to 13199 ticks later, whether or not anything spawns.
		this.nextTick += 12000 + random.m_188503_(1200);
		// Days are 24000 ticks; nothing spawns before day 5.
		long day = this.level.m_46468_() / 24000L;
		if (day < 5L || !this.level.m_46461_())
			return;
		int playerCount = this.level.m_6907_().size();
		if (playerCount < 1)
			return;
		Player player = this.level.m_6907_().get(random.m_188503_(playerCount));
		if (player.m_5833_() || this.level.m_8736_(player.m_20183_(), 2))
			return;
		// Each axis is offset 24 to 47 blocks, with a random sign.
		int xOffset = (24 + random.m_188503_(24)) * (random.m_188499_() ? -1 : 1);
		int zOffset = (24 + random.m_188503_(24)) * (random.m_188499_() ? -1 : 1);
		BlockPos.MutableBlockPos pos = player.m_20183_().m_122032_().m_122184_(xOffset, 0, zOffset);
		if (!this.level.m_151572_(pos.m_123341_() - 10, pos.m_123343_() - 10, pos.m_123341_() + 10, pos.m_123343_() + 10))
			return;
		Holder<Biome> biome = this.level.m_204166_(pos);
		if (biome.m_203656_(BiomeTags.f_215806_))
			return;
		// Example: weight 100 gives 0.6 in tagged biomes and 0.2 elsewhere; weight 200 gives 1.2,
		// capped at 1.0 below.
		double patrolChance = (biome.m_203656_(IWSTags.SKATEPARK_BIOMES) ? 0.6D : 0.2D)
				* ((double) BraranoMod.COMMON_CONFIG.skillagerSpawnWeight.get() / 100.0D);
		if (random.m_188500_() >= Math.min(1.0D, patrolChance))
			return;
		pos.m_142448_(this.level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos).m_123342_());
		BlockPos origin = pos.m_7949_();
		if (!this.isValidSpawnPosition(origin, random))
			return;
		// One to three members. The first stands at the origin; the others search nearby and are
		// skipped if no spot is found.
		int partySize = 1 + random.m_188503_(3);
		// Group data from each finalize call is passed to the next member.
		SpawnGroupData groupData = null;
		for (int member = 0; member < partySize; member++) {
			BlockPos spawnPos = member == 0 ? origin : this.findNearbySpawnPosition(origin, random);
			if (spawnPos == null)
				continue;
			IllagerSkaterEntity skater = IWSEntityRegistry.ILLAGER_SKATER.get().m_20615_(this.level);
			if (skater == null)
				continue;
			skater.m_6034_(spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_());
			groupData = skater.m_6518_(this.level, this.level.m_6436_(spawnPos), MobSpawnType.PATROL, groupData, null);
			skater.m_37897_(false);
			skater.m_6710_(player);
			skater.m_6853_(true);
			this.level.m_47205_(skater);
			skater.forceMountSkateboard();
		}
	}

	/**
	 * Up to 8 tries in the 7x7 square around the origin, skipping the origin column; null if all
	 * fail.
	 */
	private BlockPos findNearbySpawnPosition(BlockPos origin, RandomSource random) {
		for (int attempt = 0; attempt < 8; attempt++) {
			int x = origin.m_123341_() + random.m_188503_(7) - 3;
			int z = origin.m_123343_() + random.m_188503_(7) - 3;
			if (x == origin.m_123341_() && z == origin.m_123343_())
				continue;
			BlockPos candidate = this.level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, origin.m_123342_(), z));
			if (this.isValidSpawnPosition(candidate, random))
				return candidate;
		}
		return null;
	}

	/**
	 * Uses the placement rules of one fixed vanilla entity type, not the skater's own.
	 */
	private boolean isValidSpawnPosition(BlockPos pos, RandomSource random) {
		BlockState state = this.level.m_8055_(pos);
		return NaturalSpawner.m_47056_(this.level, pos, state, state.m_60819_(), EntityType.f_20513_)
				&& PatrollingMonster.m_219025_(EntityType.f_20513_, this.level, MobSpawnType.PATROL, pos, random);
	}
}

package brarano.server.world;

import brarano.server.entity.SkaterKidHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;

/**
 * Spawns skater kids inside a skatepark near a player, at most two per park.
 */
public class SkaterKidSpawner {
	private static final int SEARCH_ATTEMPTS = 48;
	private static final int MAX_KIDS_PER_SKATEPARK = 2;
	private final ServerLevel level;
	private int nextTick;

	public SkaterKidSpawner(ServerLevel level) {
		this.level = level;
		this.nextTick = nextDelay(level.f_46441_);
	}

	public void tick() {
		if (!this.level.m_46469_().m_46207_(GameRules.f_46134_))
			return;
		// The countdown only runs while the game-rule check passes.
		if (--this.nextTick > 0)
			return;

		RandomSource random = this.level.f_46441_;
		// The delay resets before the coin flip, so half the expirations just wait another full
		// delay.
		this.nextTick = nextDelay(random);
		if (random.m_188503_(2) != 0)
			return;

		Player player = this.level.m_8890_();
		if (player == null || player.m_5833_())
			return;

		StructureStart start = SkaterKidHelper.getSkateparkStart(this.level, player.m_20183_());
		if (start == null)
			return;

		BoundingBox box = start.m_73601_();
		// Box coordinates are inclusive, so max x and z get +1. The vertical range is widened 2
		// below and 3 above.
		AABB parkBounds = new AABB(box.m_162395_(), box.m_162396_() - 2, box.m_162398_(), box.m_162399_() + 1,
				box.m_162400_() + 3, box.m_162401_() + 1);
		long existingKids =
				this.level.m_6443_(Villager.class, parkBounds, SkaterKidHelper::isSkaterKid).size();
		if (existingKids >= MAX_KIDS_PER_SKATEPARK)
			return;

		// At most one kid per attempt; the loop stops at the first successful spawn.
		for (int attempt = 0; attempt < SEARCH_ATTEMPTS; attempt++) {
			int x = randomBetween(random, box.m_162395_(), box.m_162399_());
			int z = randomBetween(random, box.m_162398_(), box.m_162401_());
			int y = this.level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
			BlockPos pos = new BlockPos(x, y, z);
			if (!this.level.m_151572_(x - 1, z - 1, x + 1, z + 1))
				continue;
			if (!SkaterKidHelper.isInsideSkatepark(this.level, pos))
				continue;
			if (!SkaterKidHelper.canSpawnAt(this.level, pos))
				continue;
			if (SkaterKidHelper.spawn(this.level, pos) != null)
				break;
		}
	}

	private static int nextDelay(RandomSource random) {
		// 2400 to 4800 ticks, both inclusive.
		return 2400 + random.m_188503_(2401);
	}

	private static int randomBetween(RandomSource random, int min, int max) {
		if (max <= min)
			return min;
		// The +1 makes max inclusive. An empty or inverted range returns min.
		return min + random.m_188503_(max - min + 1);
	}
}

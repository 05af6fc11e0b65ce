/*
 * Periodically adds villager skater kids to a skatepark structure near a random player. A
 * countdown of 2400 to 4800 ticks gates each attempt, and half of those attempts are then dropped.
 * A park that already holds two kids is left alone. Otherwise up to 48 random surface columns
 * inside the park's bounding box are tried until one spawn succeeds. Placement rules and the spawn
 * itself come from SkaterKidHelper.
 */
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

public class SkaterKidSpawner {
	private static final int SEARCH_ATTEMPTS = 48;
	private static final int MAX_KIDS_PER_SKATEPARK = 2;
	private final ServerLevel level;
	private int nextTick;

	public SkaterKidSpawner(ServerLevel level) {
		this.level = level;
		// Starts from a random delay rather than zero, so the first attempt waits 2400 to 4800
		// ticks.
		this.nextTick = nextDelay(level.random);
	}

	public void tick() {
		if (!this.level.getGameRules().getBoolean(GameRules.RULE_DOMOBSPAWNING))
			return;
		if (--this.nextTick > 0)
			return;

		RandomSource random = this.level.random;
		this.nextTick = nextDelay(random);
		// Even after the timer fires, only about half of the attempts continue.
		if (random.nextInt(2) != 0)
			return;

		Player player = this.level.getRandomPlayer();
		if (player == null || player.isSpectator())
			return;

		StructureStart start = SkaterKidHelper.getSkateparkStart(this.level, player.blockPosition());
		if (start == null)
			return;

		BoundingBox box = start.getBoundingBox();
		// Block bounds are inclusive, so the max corners get +1 to cover the last block; the box
		// also reaches 2 below and 3 above the structure.
		AABB parkBounds = new AABB(box.minX(), box.minY() - 2, box.minZ(), box.maxX() + 1,
				box.maxY() + 3, box.maxZ() + 1);
		long existingKids =
				this.level.getEntitiesOfClass(Villager.class, parkBounds, SkaterKidHelper::isSkaterKid).size();
		if (existingKids >= MAX_KIDS_PER_SKATEPARK)
			return;

		for (int attempt = 0; attempt < SEARCH_ATTEMPTS; attempt++) {
			int x = randomBetween(random, box.minX(), box.maxX());
			int z = randomBetween(random, box.minZ(), box.maxZ());
			int y = this.level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
			BlockPos pos = new BlockPos(x, y, z);
			if (!this.level.hasChunksAt(x - 1, z - 1, x + 1, z + 1))
				continue;
			if (!SkaterKidHelper.isInsideSkatepark(this.level, pos))
				continue;
			if (!SkaterKidHelper.canSpawnAt(this.level, pos))
				continue;
			// Stops after the first successful spawn, so one attempt adds at most one kid.
			if (SkaterKidHelper.spawn(this.level, pos) != null)
				break;
		}
	}

	private static int nextDelay(RandomSource random) {
		return 2400 + random.nextInt(2401);
	}

	/**
	 * Inclusive range: for min 10 and max 12, nextInt(3) gives 10, 11 or 12, while a flat or
	 * inverted range returns min.
	 */
	private static int randomBetween(RandomSource random, int min, int max) {
		if (max <= min)
			return min;
		return min + random.nextInt(max - min + 1);
	}
}

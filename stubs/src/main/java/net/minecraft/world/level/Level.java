// Stand-in for Minecraft's Level: block states in a sparse map (air elsewhere) and the entities in it, ticked with NeoForge's tick events.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.entity.PartEntity;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final Map<Long, Map<Integer, BlockState>> columns = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private final GameRules gameRules = new GameRules();
    /** The game events emitted here, in order. */
    public final List<Holder<GameEvent>> gameEvents = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;
    private DamageSources damageSources;

    protected Level(boolean isClientSide) {
        this(isClientSide, OVERWORLD);
    }

    protected Level(boolean isClientSide, ResourceKey<Level> dimension) {
        this.isClientSide = isClientSide;
        this.dimension = dimension;
    }

    @Override
    public boolean isClientSide() {
        return this.isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return this.dimension;
    }

    @Override
    public RandomSource getRandom() {
        return this.random;
    }

    public RegistryAccess registryAccess() {
        // Always the empty registry access here, where Minecraft's levels return the registries
        // they were loaded with.
        return RegistryAccess.EMPTY;
    }

    public DamageSources damageSources() {
        if (this.damageSources == null) {
            this.damageSources = new DamageSources(this.registryAccess());
        }
        return this.damageSources;
    }

    @Override
    public long getGameTime() {
        return this.gameTime;
    }

    public long getDayTime() {
        return this.dayTime;
    }

    /** Day lasts from time 0 to 12999 of each 24000-tick day (and the dawn before it). */
    public boolean isDay() {
        // Minecraft decides day by sky darkening and treats fixed-time dimensions as never day,
        // while this stub looks only at day time.
        long time = this.dayTime % 24000L;
        return time < 13000L || time >= 23000L;
    }

    @Override
    public Difficulty getDifficulty() {
        // Fixed at normal here, where Minecraft reads the difficulty from the level's data.
        return Difficulty.NORMAL;
    }

    /** The stand-in's world is all plains. */
    public Holder<Biome> getBiome(BlockPos pos) {
        return this.registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(Biomes.PLAINS);
    }

    public GameRules getGameRules() {
        return this.gameRules;
    }

    @Override
    public WorldBorder getWorldBorder() {
        return this.worldBorder;
    }

    public boolean mayInteract(Player player, BlockPos pos) {
        return this.worldBorder.isWithinBounds(pos);
    }

    // Blocks

    private static long column(int x, int z) {
        return (long) x << 32 | z & 0xFFFFFFFFL;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Any unset position, including those outside the build height, gives plain air here,
        // where Minecraft gives void air outside the build height.
        Map<Integer, BlockState> column = this.columns.get(column(pos.getX(), pos.getZ()));
        BlockState state = column == null ? null : column.get(pos.getY());
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return this.getBlockState(pos).getFluidState();
    }

    /** Sets the state; false when it was already there or lies outside the build height. */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored: unlike Minecraft, no neighbour updates, shape updates, lighting or
        // client sync follow a change.
        if (pos.getY() < this.getMinBuildHeight() || pos.getY() >= this.getMaxBuildHeight() || this.getBlockState(pos) == state) {
            return false;
        }
        Map<Integer, BlockState> column = this.columns.computeIfAbsent(column(pos.getX(), pos.getZ()), key -> new HashMap<>());
        if (state.isAir()) {
            column.remove(pos.getY());
        } else {
            column.put(pos.getY(), state);
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return this.setBlock(pos, state, 3);
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        // Minecraft rolls the block's loot table, keeps any fluid in its place and emits a destroy
        // game event, while this drops one item of the block itself and leaves air.
        BlockState state = this.getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        if (dropBlock && !this.isClientSide) {
            ItemStack drop = new ItemStack(state.getBlock().asItem());
            if (!drop.isEmpty()) {
                this.addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, drop));
            }
        }
        return this.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        Map<Integer, BlockState> column = this.columns.getOrDefault(column(x, z), Map.of());
        return column.entrySet().stream().filter(entry -> type.isOpaque().test(entry.getValue()))
                .mapToInt(entry -> entry.getKey() + 1).max().orElse(this.getMinBuildHeight());
    }

    public BlockPos getSharedSpawnPos() {
        // Minecraft reads the spawn point from level data, while here it is the top
        // motion-blocking height of column 0, 0.
        return new BlockPos(0, this.getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0);
    }

    @Override
    public Iterable<VoxelShape> getBlockCollisions(Entity entity, AABB box) {
        List<VoxelShape> shapes = new ArrayList<>();
        // Only cells the box covers are scanned, where Minecraft also checks one block further
        // out, so shapes taller than a block, such as a fence below the box, are missed here.
        for (int x = Mth.floor(box.minX); x <= Mth.floor(box.maxX); x++) {
            for (int z = Mth.floor(box.minZ); z <= Mth.floor(box.maxZ); z++) {
                Map<Integer, BlockState> column = this.columns.get(column(x, z));
                if (column == null) {
                    continue;
                }
                for (int y = Mth.floor(box.minY); y <= Mth.floor(box.maxY); y++) {
                    BlockState state = column.get(y);
                    if (state == null) {
                        continue;
                    }
                    BlockPos pos = new BlockPos(x, y, z);
                    VoxelShape shape = state.getCollisionShape(this, pos).move(x, y, z);
                    if (shape.toAabbs().stream().anyMatch(box::intersects)) {
                        shapes.add(shape);
                    }
                }
            }
        }
        return shapes;
    }

    @Override
    public List<VoxelShape> getEntityCollisions(Entity entity, AABB box) {
        Predicate<Entity> collides = entity == null ? Entity::canBeCollidedWith : other -> !other.isSpectator() && entity.canCollideWith(other);
        return this.getEntities(entity, box.inflate(1.0E-7), collides).stream().map(other -> Shapes.create(other.getBoundingBox())).toList();
    }

    /** The nearest block shape (and, as the context asks, fluid shape) the ray meets, or a miss at its end. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        BlockHitResult nearest = null;
        AABB span = new AABB(from, to);
        for (int x = Mth.floor(span.minX); x <= Mth.floor(span.maxX); x++) {
            for (int y = Mth.floor(span.minY); y <= Mth.floor(span.maxY); y++) {
                for (int z = Mth.floor(span.minZ); z <= Mth.floor(span.maxZ); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = this.getBlockState(pos);
                    VoxelShape shape = Shapes.or(context.getBlockShape(state, this, pos), context.getFluidShape(state.getFluidState(), this, pos));
                    BlockHitResult hit = AABB.clip(shape.move(x, y, z).toAabbs(), from, to, pos);
                    if (hit != null && (nearest == null || from.distanceToSqr(hit.getLocation()) < from.distanceToSqr(nearest.getLocation()))) {
                        nearest = hit;
                    }
                }
            }
        }
        if (nearest != null) {
            return nearest;
        }
        Vec3 back = from.subtract(to);
        return BlockHitResult.miss(to, Direction.getNearest(back.x, back.y, back.z), BlockPos.containing(to));
    }

    // Entities

    /** Adds a new entity unless it is removed or already here; NeoForge's join event may refuse it. */
    public boolean addFreshEntity(Entity entity) {
        // Duplicates are judged by numeric id here, where Minecraft's server level refuses an
        // entity whose UUID is already present.
        if (entity.isRemoved() || this.entities.containsKey(entity.getId())) {
            return false;
        }
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) {
            return false;
        }
        this.entities.put(entity.getId(), entity);
        return true;
    }

    /**
     * Every entity that rides nothing ticks and carries its passengers (the game's ClientLevel
     * and ServerLevel each do so).
     */
    public void tickEntities() {
        for (Entity entity : this.getAllEntities()) {
            if (entity.isRemoved()) {
                continue;
            }
            if (entity.isPassenger()) {
                Entity vehicle = entity.getVehicle();
                if (vehicle.isRemoved() || !vehicle.hasPassenger(entity)) {
                    entity.stopRiding();
                } else {
                    continue;
                }
            }
            this.tickNonPassenger(entity);
        }
        this.getAllEntities();
    }

    public void tickNonPassenger(Entity entity) {
        entity.setOldPosAndRot();
        entity.tickCount++;
        if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(entity)).isCanceled()) {
            entity.tick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(entity));
        }
        for (Entity passenger : entity.getPassengers()) {
            this.tickPassenger(entity, passenger);
        }
    }

    private void tickPassenger(Entity vehicle, Entity passenger) {
        if (passenger.isRemoved() || passenger.getVehicle() != vehicle) {
            passenger.stopRiding();
            return;
        }
        passenger.setOldPosAndRot();
        passenger.tickCount++;
        if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(passenger)).isCanceled()) {
            passenger.rideTick();
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(passenger));
        }
        for (Entity rider : passenger.getPassengers()) {
            this.tickPassenger(passenger, rider);
        }
    }

    public Collection<Entity> getAllEntities() {
        // Purges removed entities from the map as a side effect, which tickEntities relies on
        // after ticking, where Minecraft unloads them through its entity manager.
        this.entities.values().removeIf(Entity::isRemoved);
        return List.copyOf(this.entities.values());
    }

    public Entity getEntity(int id) {
        Entity entity = this.entities.get(id);
        return entity == null || entity.isRemoved() ? null : entity;
    }

    /** Entities (and NeoForge multipart parts) whose boxes meet the given one, except one. */
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : this.entities.values()) {
            if (entity.isRemoved()) {
                continue;
            }
            if (entity != except && entity.getBoundingBox().intersects(box) && predicate.test(entity)) {
                found.add(entity);
            }
            if (entity.isMultipartEntity()) {
                for (PartEntity<?> part : entity.getParts()) {
                    if (part != except && part.getBoundingBox().intersects(box) && predicate.test(part)) {
                        found.add(part);
                    }
                }
            }
        }
        return found;
    }

    public List<Entity> getEntities(Entity except, AABB box) {
        return this.getEntities(except, box, entity -> !entity.isSpectator());
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        return this.getEntities(null, box, entity -> type.isInstance(entity) && predicate.test(type.cast(entity)))
                .stream().map(type::cast).toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return this.getEntitiesOfClass(type, box, entity -> !entity.isSpectator());
    }

    public List<? extends Player> players() {
        return this.entities.values().stream().filter(entity -> entity instanceof Player && !entity.isRemoved()).map(Player.class::cast).toList();
    }

    public Player getNearestPlayer(Entity entity, double distance) {
        Player nearest = null;
        for (Player player : this.players()) {
            if (!player.isSpectator() && player.isAlive() && (distance < 0.0 || player.distanceToSqr(entity) < distance * distance)
                    && (nearest == null || player.distanceToSqr(entity) < nearest.distanceToSqr(entity))) {
                nearest = player;
            }
        }
        return nearest;
    }

    /** No other entity that blocks building stands in the entity's box. */
    public boolean isUnobstructed(Entity entity) {
        return this.getEntities(entity, entity.getBoundingBox(), other -> other.blocksBuilding && !entity.isPassengerOfSameVehicle(other)).isEmpty();
    }

    public Player getPlayerByUUID(UUID uuid) {
        for (Player player : this.players()) {
            if (player.getUUID().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    // Side effects for clients

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    public void gameEvent(Entity entity, Holder<GameEvent> event, Vec3 pos) {
        // Only records the event in gameEvents, where Minecraft's server level dispatches it to
        // nearby game event listeners.
        this.gameEvents.add(event);
    }
}

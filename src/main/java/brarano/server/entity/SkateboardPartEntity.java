package brarano.server.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.entity.PartEntity;

/**
 * The front or back end of a skateboard: a box of its own that level queries find beside the board.
 */
public class SkateboardPartEntity extends PartEntity<SkateboardEntity> {
	private final EntityDimensions size;

	public SkateboardPartEntity(SkateboardEntity parent, float width, float height) {
		super(parent);
		this.size = EntityDimensions.scalable(width, height);
		this.refreshDimensions();
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
	}

	@Override
	public boolean isPickable() {
		return true;
	}

	/** Using or hitting an end of the board uses or hits the board. */
	@Override
	public InteractionResult interact(Player player, InteractionHand hand) {
		return this.getParent().interact(player, hand);
	}

	@Override
	public boolean hurt(DamageSource source, float amount) {
		return this.getParent().hurt(source, amount);
	}

	@Override
	public EntityDimensions getDimensions(Pose pose) {
		return this.size;
	}
}

/*
 * Binds a roller-skates entity to the player who wears its item in the feet slot, and keeps the
 * entity's stored stack and the worn stack in step. equip claims the entity for a player and, when
 * it is unowned, moves the entity's stack onto their feet. validate rechecks the binding and calls
 * discardEquipmentRide once the wearer stops matching or riding, while returnToEntity undoes
 * equip. On the server, the static handlers revalidate after feet-slot changes, spawn and mount an
 * entity for a player who wears skates but has none, and release it on logout or dimension travel.
 */
package brarano.server.entity.rollerskates;

import brarano.server.entity.IWSEntityRegistry;
import brarano.server.item.RollerSkatesItem;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "brarano")
public final class RollerSkatesEquipment {
	private static final String OWNER_KEY = "RollerSkatesEquipmentOwner";

	private final RollerSkatesEntity skates;
	/**
	 * Only owner is saved; wearer and equippedStack are cached values that are cleared on load and
	 * on return.
	 */
	private UUID owner;
	private Player wearer;
	private ItemStack equippedStack;

	public RollerSkatesEquipment(RollerSkatesEntity skates) {
		this.skates = skates;
	}

	public boolean hasOwner() {
		return this.owner != null;
	}

	public boolean canMount(Player player) {
		// An owned entity accepts only its matching owner, while an unowned one accepts any player
		// whose feet slot is empty, so equipping never overwrites existing boots.
		return this.hasOwner() ? this.matches(player) : player.getItemBySlot(EquipmentSlot.FEET).isEmpty();
	}

	public boolean equip(Player player) {
		if (!this.canMount(player)) return false;
		if (!this.hasOwner()) {
			var stack = this.skates.getItemStack();
			this.bind(player, stack);
			player.setItemSlot(EquipmentSlot.FEET, stack);
			// The slot write is followed by a sync so that open menus show the new boots.
			synchronize(player);
		} else this.bind(player, player.getItemBySlot(EquipmentSlot.FEET));
		return true;
	}

	private void bind(Player player, ItemStack stack) {
		this.owner = player.getUUID();
		this.wearer = player;
		this.equippedStack = stack;
		this.skates.setItemStack(stack);
	}

	// The owner must still wear exactly the bound skates stack in the same level.
	private boolean matches(Player player) {
		// A null player from wearer() fails here, as do a dead or removed player, a player in
		// another level and a player with another UUID.
		if (player == null || !player.isAlive() || player.isRemoved() || player.level() != this.skates.level()
			|| !player.getUUID().equals(this.owner)) return false;
		var boots = player.getItemBySlot(EquipmentSlot.FEET);
		// Once a stack is cached, only that same object counts, so an equal copy fails; with no
		// cached stack (after load), equal contents are enough. Either way the count must be
		// exactly 1.
		return boots.getItem() instanceof RollerSkatesItem && boots.getCount() == 1 && (this.equippedStack == null
			? ItemStack.matches(boots, this.skates.getItemStack()) : boots == this.equippedStack);
	}

	public boolean validate() {
		if (!this.hasOwner()) {
			// An unowned entity equips a player passenger, or dismounts that player if their feet
			// are occupied.
			if (this.skates.getFirstPassenger() instanceof Player player && !this.equip(player)) player.stopRiding();
			return !this.skates.isRemoved();
		}
		var player = this.wearer();
		if (!this.matches(player)
			|| player.getVehicle() != this.skates && !this.skates.isSwimAttachedTo(player)) {
			this.skates.discardEquipmentRide();
			return false;
		}
		this.wearer = player;
		this.equippedStack = player.getItemBySlot(EquipmentSlot.FEET);
		// The cache is refreshed from the feet slot, and the stack is copied to the entity only
		// when its contents have changed.
		if (!ItemStack.matches(this.equippedStack, this.skates.getItemStack())) this.skates.setItemStack(this.equippedStack);
		return true;
	}

	/**
	 * Lookup order is the cached wearer, then the first player passenger, then the owner by UUID
	 * on a server level; the result may be null.
	 */
	Player wearer() {
		var player = this.wearer;
		if (player == null && this.skates.getFirstPassenger() instanceof Player passenger) player = passenger;
		if (player == null && this.skates.level() instanceof ServerLevel level) {
			player = level.getPlayerByUUID(this.owner);
		}
		return player;
	}

	public boolean returnToEntity(Player player) {
		if (!this.matches(player)) return false;
		// The entity takes the worn stack before the slot is emptied, so the item moves rather
		// than being duplicated.
		this.skates.setItemStack(player.getItemBySlot(EquipmentSlot.FEET));
		this.owner = null;
		this.wearer = null;
		this.equippedStack = null;
		player.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
		synchronize(player);
		return true;
	}

	public void load(CompoundTag tag) {
		// Until the next bind or validate, matches compares the worn stack with the entity's stack
		// by contents.
		this.owner = tag.hasUUID(OWNER_KEY) ? tag.getUUID(OWNER_KEY) : null;
		this.wearer = null;
		this.equippedStack = null;
	}

	public void save(CompoundTag tag) {
		if (this.owner != null) tag.putUUID(OWNER_KEY, this.owner);
	}

	private static void synchronize(Player player) {
		player.getInventory().setChanged();
		player.inventoryMenu.broadcastChanges();
		// The open container is also updated when it is not the player inventory menu.
		if (player.containerMenu != player.inventoryMenu) player.containerMenu.broadcastChanges();
	}

	@SubscribeEvent
	public static void onEquipmentChanged(LivingEquipmentChangeEvent event) {
		// Only server-side changes to a player's feet slot are handled.
		if (event.getSlot() != EquipmentSlot.FEET || !(event.getEntity() instanceof Player player)
			|| player.level().isClientSide) return;
		var skates = RollerSkatesEntity.findForPlayer(player);
		if (skates != null) skates.validateEquipment();
	}

	// Spawns a skates entity for players wearing roller skates that have none yet.
	@SubscribeEvent
	public static void onPlayerTick(PlayerTickEvent.Post event) {
		var player = event.getEntity();
		if (player.level().isClientSide || !player.isAlive() || player.isRemoved()
			|| player.isSpectator() || player.isPassenger()
			|| !(player.getItemBySlot(EquipmentSlot.FEET).getItem() instanceof RollerSkatesItem)
			|| RollerSkatesEntity.findForPlayer(player) != null) return;
		var skates = IWSEntityRegistry.ROLLER_SKATES.get().create(player.level());
		if (skates == null) return;
		skates.setPos(player.position());
		skates.setYRot(player.getYRot());
		// Binding happens before the entity is added, so it joins the level already owned and
		// holding the worn stack.
		skates.equipment().bind(player, player.getItemBySlot(EquipmentSlot.FEET));
		if (player.level().getWorldBorder().isWithinBounds(skates.getBoundingBox())
			&& player.level().addFreshEntity(skates) && player.startRiding(skates)) return;
		// Reached when the entity lies outside the world border, cannot be added, or cannot be
		// mounted.
		skates.discardEquipmentRide();
	}

	/**
	 * HIGHEST priority makes the release run before lower-priority handlers of the same event.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		release(event.getEntity());
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onTravel(EntityTravelToDimensionEvent event) {
		if (event.getEntity() instanceof Player player) release(player);
	}

	private static void release(Player player) {
		if (player.level().isClientSide) return;
		var skates = RollerSkatesEntity.findForPlayer(player);
		// An unowned entity near the player is left alone.
		if (skates != null && skates.equipment().hasOwner()) skates.discardEquipmentRide();
	}
}

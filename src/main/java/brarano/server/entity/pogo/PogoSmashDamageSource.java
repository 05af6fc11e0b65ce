package brarano.server.entity.pogo;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Player attack damage caused by the rider, with the pogo as the direct entity. */
final class PogoSmashDamageSource extends DamageSource {
    private final ItemStack weapon;

    PogoSmashDamageSource(PogoStickEntity pogo, Player rider, ItemStack weapon) {
        // The damage uses the player-attack type, with the pogo as the direct entity and the rider
        // as the causing entity.
        super(rider.damageSources().playerAttack(rider).typeHolder(), pogo, rider);
        this.weapon = weapon;
    }

    @Override
    public ItemStack getWeaponItem() {
        return weapon;
    }
}

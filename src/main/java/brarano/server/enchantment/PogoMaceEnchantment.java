/*
 * Main-hand enchantment that only pogo sticks accept, in three variants. The density variant is
 * uncommon with five levels, the other public variant is rare with four, and the windBurst factory
 * gives a three-level variant. The wind burst variant also cannot be applied at the enchanting
 * table. Cost scales linearly with a clamped level, and level() reads a stack's level capped to
 * the variant's maximum.
 */
package brarano.server.enchantment;

import brarano.server.item.PogoStickItem;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.DamageEnchantment;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public final class PogoMaceEnchantment
extends Enchantment {
    private final int maximum;
    private final int minimumCost;
    private final int maximumCost;
    private final int costStep;
    private final boolean windBurst;

    public PogoMaceEnchantment(boolean density) {
        this(density, false);
    }

    private PogoMaceEnchantment(boolean density, boolean windBurst) {
        super(density ? Enchantment.Rarity.UNCOMMON : Enchantment.Rarity.RARE, IWSEnchantmentRegistry.POGO_MACE, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
        // The windBurst factory passes density false, so that variant takes the non-density costs
        // 15, 65 and step 9, with a maximum of 3.
        this.maximum = windBurst ? 3 : (density ? 5 : 4);
        this.minimumCost = density ? 5 : 15;
        this.maximumCost = density ? 25 : 65;
        this.costStep = density ? 8 : 9;
        this.windBurst = windBurst;
    }

    public static PogoMaceEnchantment windBurst() {
        return new PogoMaceEnchantment(false, true);
    }

    @Override
    public boolean m_6591_() {
        return this.windBurst;
    }

    public boolean m_6592_() {
        return !this.windBurst;
    }

    public boolean m_6594_() {
        return !this.windBurst;
    }

    @Override
    public int m_6586_() {
        return this.maximum;
    }

    @Override
    public int m_6183_(int level) {
        // The level is clamped to 1..maximum first. For the density variant, level 3 costs 5 + 2 ×
        // 8 = 21, level 0 is treated as 1 and costs 5, and level 9 is capped at 5 and costs 5 + 4
        // × 8 = 37.
        return this.minimumCost + (Math.max(1, Math.min(level, this.maximum)) - 1) * this.costStep;
    }

    public int m_6175_(int level) {
        return this.maximumCost + (Math.max(1, Math.min(level, this.maximum)) - 1) * this.costStep;
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return stack.m_41720_() instanceof PogoStickItem;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        return !this.windBurst && this.m_6081_(stack);
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        // Everything must pass the superclass check. The wind burst variant accepts anything that
        // passes it, while the other variants also reject every DamageEnchantment and every
        // non-wind-burst PogoMaceEnchantment.
        return super.m_5975_(other) && (this.windBurst || (!(other instanceof PogoMaceEnchantment mace) || mace.windBurst) && !(other instanceof DamageEnchantment));
    }

    public static int level(ItemStack stack, Enchantment enchantment) {
        if (!(stack.m_41720_() instanceof PogoStickItem)) {
            return 0;
        }
        // Non-pogo items give 0, and the stored level is capped at the enchantment's own maximum
        // and floored at 0.
        return Math.max(0, Math.min(EnchantmentHelper.m_44843_(enchantment, stack), enchantment.m_6586_()));
    }
}

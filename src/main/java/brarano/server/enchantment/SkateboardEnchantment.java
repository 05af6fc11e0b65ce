/*
 * Main-hand enchantment whose behaviour is picked by its registry name, level count and minimum-XP
 * base. The name decides which enchantments apply to roller skates and pogo sticks. Compatibility
 * between enchantments is left to IWSEnchantmentRegistry, and only "bashing" on the skateboard
 * item adds damage.
 */
package brarano.server.enchantment;

import brarano.server.item.IWSItemRegistry;
import brarano.server.item.PogoStickItem;
import brarano.server.item.RollerSkatesItem;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;

public class SkateboardEnchantment
extends Enchantment {
    private final int levels;
    private final int minXP;
    private final String registryName;

    protected SkateboardEnchantment(String name, Enchantment.Rarity rarity, int levels, int minXP) {
        super(rarity, IWSEnchantmentRegistry.SKATEBOARD, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
        this.levels = levels;
        this.minXP = minXP;
        this.registryName = name;
    }

    @Override
    public int m_6183_(int level) {
        // Each level above 1 adds 10, so minXP 5 at level 3 gives 5 + 2 × 10 = 25.
        return this.minXP + (level - 1) * 10;
    }

    public int m_6175_(int level) {
        // Adds 30 to the superclass's minimum cost rather than to the minXP-based value above.
        return super.m_6183_(level) + 30;
    }

    @Override
    public int m_6586_() {
        return this.levels;
    }

    @Override
    protected boolean m_5975_(Enchantment enchantment) {
        // Rejects pairing with itself, and the registry decides every other pair.
        return this != enchantment && IWSEnchantmentRegistry.areCompatible(this, enchantment);
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack) {
        // Roller skates accept five names and pogo sticks four. Any other item falls back to the
        // superclass rule.
        if (stack.m_41720_() instanceof RollerSkatesItem) {
            return this.registryName.equals("pedalling") || this.registryName.equals("clambering") || this.registryName.equals("surfing") || this.registryName.equals("benthic") || this.registryName.equals("instant_return");
        }
        if (stack.m_41720_() instanceof PogoStickItem) {
            return this.registryName.equals("earthcrosser") || this.registryName.equals("surfing") || this.registryName.equals("benthic") || this.registryName.equals("instant_return");
        }
        return super.canApplyAtEnchantingTable(stack);
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // For pogo sticks and roller skates the same name lists govern both checks.
        if (stack.m_41720_() instanceof PogoStickItem || stack.m_41720_() instanceof RollerSkatesItem) {
            return this.canApplyAtEnchantingTable(stack);
        }
        return super.m_6081_(stack);
    }

    public String getName() {
        return this.registryName;
    }

    public float getDamageBonus(int level, MobType mobType, ItemStack enchantedItem) {
        // Only "bashing" on the skateboard item adds damage, 2 per level, so level 3 gives 6.0.
        // The mob type plays no part.
        return !this.registryName.equals("bashing") || !enchantedItem.m_150930_(IWSItemRegistry.SKATEBOARD.get()) ? 0.0f : 2.0f * level;
    }
}

// Stand-in for Minecraft's Inventory: 36 main slots (0-8 the hotbar), armour 36-39, offhand 40.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/**
 * Inventory whose 41 slots are addressed across three lists.
 */
public class Inventory {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(this.items, this.armor, this.offhand);
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        // Unlike Minecraft, a selected index outside the hotbar does not give an empty stack.
        return this.items.get(this.selected);
    }

    public int getContainerSize() {
        return 41;
    }

    public ItemStack getItem(int slot) {
        for (NonNullList<ItemStack> compartment : this.compartments) {
            if (slot < compartment.size()) {
                return compartment.get(slot);
            }
            slot -= compartment.size();
        }
        return ItemStack.EMPTY;
    }

    public void setItem(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> compartment : this.compartments) {
            if (slot < compartment.size()) {
                compartment.set(slot, stack);
                return;
            }
            slot -= compartment.size();
        }
    }

    public int getFreeSlot() {
        for (int slot = 0; slot < this.items.size(); slot++) {
            if (this.items.get(slot).isEmpty()) {
                return slot;
            }
        }
        return -1;
    }

    /**
     * Tops up stacks of the same item first, then fills free main slots; true once the whole
     * stack went in (the given stack is emptied by what was taken).
     */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        // Unlike Minecraft, which tops up the selected slot and the offhand first, only main slots
        // are tried, in slot order.
        for (int slot = 0; slot < this.items.size() && !stack.isEmpty(); slot++) {
            ItemStack held = this.items.get(slot);
            if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack) && held.getCount() < held.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                held.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int slot = getFreeSlot(); slot >= 0 && !stack.isEmpty(); slot = getFreeSlot()) {
            this.items.set(slot, stack.split(stack.getMaxStackSize()));
        }
        this.setChanged();
        return stack.isEmpty();
    }

    public void setChanged() {
        // Marks the inventory for saving and syncing; nothing to do in the stand-in.
    }
}

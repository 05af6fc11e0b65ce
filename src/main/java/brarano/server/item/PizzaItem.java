/*
 * A block item built from a block supplier whose m_5524_ returns m_41467_() in place of the
 * inherited value.
 */
package brarano.server.item;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class PizzaItem extends IWSBlockItem {

    public PizzaItem(Supplier<Block> blockSupplier, Item.Properties props) {
        super(blockSupplier, props);
    }

    @Override
    public String m_5524_() {
        return this.m_41467_();
    }
}

// Stand-in for Minecraft's AbstractSliderButton: a click sets the value from the mouse position.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        // The handle is 8 wide, so the track runs from x + 4 to x + width - 4.
        double next = Mth.clamp((mouseX - (this.getX() + 4)) / (this.width - 8), 0.0, 1.0);
        if (next != this.value) {
            this.value = next;
            this.applyValue();
        }
        this.updateMessage();
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();
}

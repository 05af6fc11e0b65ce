/*
 * Tracks a hover counter for each stack with a hover animation. The counter is advanced once per
 * tick and read each frame. tick copies CURRENT into PREVIOUS, then raises the marked stack's
 * counter by one up to its maximum and lowers all others, dropping them at zero. getProgress
 * blends the two maps by the partial tick and scales by the maximum.
 */
package brarano.client.util;

import brarano.server.compat.ItemWithHoverAnimation;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

public final class ItemHoverAnimationTracker {
   /**
    * Identity maps, so two equal but separate stacks keep separate counters.
    */
   private static final Map<ItemStack, Float> PREVIOUS = new IdentityHashMap<>();
   private static final Map<ItemStack, Float> CURRENT = new IdentityHashMap<>();
   private static ItemStack hoveredThisFrame = null;

   private ItemHoverAnimationTracker() {
   }

   public static void markHovered(ItemStack stack) {
      if (!stack.isEmpty() && stack.getItem() instanceof ItemWithHoverAnimation hover && hover.canHoverOver(stack)) {
         hoveredThisFrame = stack;
      } else {
         // A non-animated or empty hover clears the mark, so only the last call before tick
         // counts.
         hoveredThisFrame = null;
      }

   }

   public static void tick() {
      PREVIOUS.clear();
      PREVIOUS.putAll(CURRENT);
      if (hoveredThisFrame != null) {
         float current = CURRENT.getOrDefault(hoveredThisFrame, 0.0F);
         float maxTime = maxTime(hoveredThisFrame);
         if (current < maxTime) {
            CURRENT.put(hoveredThisFrame, Math.min(maxTime, current + 1.0F));
         }
      }

      Iterator<Map.Entry<ItemStack, Float>> iterator = CURRENT.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry<ItemStack, Float> entry = iterator.next();
         ItemStack stack = entry.getKey();
         if (stack != hoveredThisFrame) {
            float next = entry.getValue() - 1.0F;
            if (next <= 0.0F) {
               iterator.remove();
               PREVIOUS.remove(stack);
            } else {
               entry.setValue(next);
            }
         }
      }

      // markHovered must be called again before the next tick, or the stack starts to decay.
      hoveredThisFrame = null;
   }

   public static float getProgress(ItemStack stack) {
      float previous = PREVIOUS.getOrDefault(stack, 0.0F);
      float current = CURRENT.getOrDefault(stack, 0.0F);
      float partial = Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(true);
      // For example, previous 2, current 3, partial 0.5 and max 5 give 2.5 / 5 = 0.5.
      float value = previous + (current - previous) * partial;
      return Mth.clamp(value / maxTime(stack), 0.0F, 1.0F);
   }

   public static void clear() {
      PREVIOUS.clear();
      CURRENT.clear();
      hoveredThisFrame = null;
   }

   private static float maxTime(ItemStack stack) {
      // At least 1, so getProgress never divides by zero; stacks without the interface use 5.
      return stack.getItem() instanceof ItemWithHoverAnimation hover ? Math.max(1.0F, hover.getMaxHoverOverTime(stack)) : 5.0F;
   }
}

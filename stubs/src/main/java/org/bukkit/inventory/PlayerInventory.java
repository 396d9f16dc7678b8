// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

/** 36 slots; the hand is slot 0. An empty slot is null. */
public class PlayerInventory {
  private ItemStack[] slots = new ItemStack[36];

  public ItemStack[] getContents() {
    return slots.clone();
  }

  public void setContents(ItemStack[] items) {
    slots = Arrays.copyOf(items, 36);
  }

  public void clear() {
    Arrays.fill(slots, null);
  }

  public ItemStack getItemInHand() {
    return slots[0] == null ? new ItemStack(Material.AIR, 0) : slots[0];
  }

  public void setItemInHand(ItemStack item) {
    slots[0] = item;
  }

  /** Puts each stack into the first empty slot. */
  public void addItem(ItemStack... items) {
    for (ItemStack item : items) {
      int free = Arrays.asList(slots).indexOf(null);
      if (free >= 0) {
        slots[free] = item;
      }
    }
  }

  /** Takes each stack's amount of its material out of the slots, first slot first. */
  public void removeItem(ItemStack... items) {
    for (ItemStack item : items) {
      int left = item.getAmount();
      for (int i = 0; i < slots.length && left > 0; i++) {
        if (slots[i] != null && slots[i].getType() == item.getType()) {
          int taken = Math.min(left, slots[i].getAmount());
          left -= taken;
          slots[i].setAmount(slots[i].getAmount() - taken);
          if (slots[i].getAmount() == 0) {
            slots[i] = null;
          }
        }
      }
    }
  }
}

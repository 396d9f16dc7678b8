// Stand-in of the Bukkit API for building and trying the plug-in; not the real API.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityExplodeEvent extends Event {
  private final Entity entity;
  private final List<Block> blocks;

  public EntityExplodeEvent(Entity entity, List<Block> blocks) {
    this.entity = entity;
    this.blocks = blocks;
  }

  public Entity getEntity() {
    return entity;
  }

  public List<Block> blockList() {
    return blocks;
  }
}

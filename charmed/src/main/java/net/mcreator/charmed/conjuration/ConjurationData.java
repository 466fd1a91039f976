/*
 * Keeps a record of conjured block placements for each dimension and removes them when they
 * expire. Entries are grouped by dimension id string and keyed by the position packed into a long
 * with m_121878_. put() records the block currently at a position, at() and remove() look an entry
 * up or drop it, and expire() clears expired blocks in loaded chunks. The store is obtained
 * through get() and is saved and loaded as a list of compound tags.
 */
package net.mcreator.charmed.conjuration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.SavedData;

public final class ConjurationData extends SavedData {
   /**
    * Maps dimension id string to position long to placement. Each Placed repeats its dimension and
    * position so that it can be written out without the map keys.
    */
   private final Map<String, Map<Long, ConjurationData.Placed>> blocks = new HashMap<>();

   public static ConjurationData get(MinecraftServer server) {
      // Fetches the instance stored under charmed_conjured_blocks, loading it with load() or
      // starting from an empty one.
      return server.m_129783_()
         .m_8895_()
         .m_164861_(ConjurationData::load, ConjurationData::new, "charmed_conjured_blocks");
   }

   public static ConjurationData load(CompoundTag tag) {
      ConjurationData data = new ConjurationData();
      ListTag list = tag.m_128437_("placements", 10);

      for (int i = 0; i < list.size(); i++) {
         CompoundTag entry = list.m_128728_(i);
         ConjurationData.Placed placed = new ConjurationData.Placed(
            entry.m_128461_("dim"), entry.m_128454_("pos"), entry.m_128461_("block"), entry.m_128454_("until")
         );
         // A later entry with the same dimension and position replaces an earlier one.
         data.blocks.computeIfAbsent(placed.dimension(), ignored -> new HashMap<>()).put(placed.pos(), placed);
      }

      return data;
   }

   public CompoundTag m_7176_(CompoundTag tag) {
      ListTag list = new ListTag();

      for (Map<Long, ConjurationData.Placed> level : this.blocks.values()) {
         for (ConjurationData.Placed placed : level.values()) {
            // The keys written here (dim, pos, block and until) must match the ones read in
            // load().
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("dim", placed.dimension());
            entry.m_128356_("pos", placed.pos());
            entry.m_128359_("block", placed.block());
            entry.m_128356_("until", placed.expires());
            list.add(entry);
         }
      }

      tag.m_128365_("placements", list);
      return tag;
   }

   private static String id(ServerLevel level) {
      return level.m_46472_().m_135782_().toString();
   }

   public ConjurationData.Placed at(ServerLevel level, BlockPos position) {
      Map<Long, ConjurationData.Placed> level_blocks = this.blocks.get(id(level));
      return level_blocks == null ? null : level_blocks.get(position.m_121878_());
   }

   public void remove(ServerLevel level, BlockPos position) {
      Map<Long, ConjurationData.Placed> level_blocks = this.blocks.get(id(level));
      if (level_blocks != null && level_blocks.remove(position.m_121878_()) != null) {
         this.m_77762_();
      }
   }

   public void put(ServerLevel level, BlockPos position, long expires) {
      // The block id is read from the world at call time, so put() has to run after the conjured
      // block is placed; expire() later compares against this id.
      String block = BuiltInRegistries.f_256975_.m_7981_(level.m_8055_(position).m_60734_()).toString();
      this.blocks
         .computeIfAbsent(id(level), ignored -> new HashMap<>())
         .put(position.m_121878_(), new ConjurationData.Placed(id(level), position.m_121878_(), block, expires));
      this.m_77762_();
   }

   public void expire(MinecraftServer server, long now) {
      for (Map.Entry<String, Map<Long, ConjurationData.Placed>> entry : this.blocks.entrySet()) {
         // A key that does not parse, or whose level is not among the server's levels, is skipped,
         // and its entries stay in the map.
         ResourceLocation dimension = ResourceLocation.m_135820_(entry.getKey());
         if (dimension != null) {
            ServerLevel level = null;

            for (ServerLevel candidate : server.m_129785_()) {
               if (candidate.m_46472_().m_135782_().equals(dimension)) {
                  level = candidate;
                  break;
               }
            }

            if (level != null) {
               List<Long> removed = new ArrayList<>();

               for (ConjurationData.Placed placed : entry.getValue().values()) {
                  if (placed.expires() <= now) {
                     BlockPos position = BlockPos.m_122022_(placed.pos());
                     // expired blocks in unloaded chunks are kept until their chunk is loaded
                     if (level.m_46805_(position)) {
                        // only clear the block if it has not been replaced since it was conjured
                        String current = BuiltInRegistries.f_256975_.m_7981_(level.m_8055_(position).m_60734_()).toString();
                        if (current.equals(placed.block())) {
                           level.m_7731_(position, Blocks.f_50016_.m_49966_(), 3);
                        }

                        // The entry is dropped once its chunk is loaded, whether or not the block
                        // was still there to clear.
                        removed.add(placed.pos());
                     }
                  }
               }

               // Removal happens after the loop because removing from a HashMap while iterating
               // its values would throw ConcurrentModificationException.
               for (Long pos : removed) {
                  entry.getValue().remove(pos);
               }

               if (!removed.isEmpty()) {
                  this.m_77762_();
               }
            }
         }
      }
   }

   public record Placed(String dimension, long pos, String block, long expires) {
   }
}

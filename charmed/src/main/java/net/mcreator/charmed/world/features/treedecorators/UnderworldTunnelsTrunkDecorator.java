/*
 * Places single blocks on the four sides of every log in a tree. Each side of each log needs its
 * own m_188503_(3) draw above 0 and a passing m_226059_ check, and the placed state is rotated by
 * the direction tied to that side. DECORATOR_TYPE, built in the static block and registered by
 * registerTreeDecorator under a fixed name, is what m_6663_ returns.
 */
package net.mcreator.charmed.world.features.treedecorators;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecorator;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecoratorType;
import net.minecraft.world.level.levelgen.feature.treedecorators.TrunkVineDecorator;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class UnderworldTunnelsTrunkDecorator extends TrunkVineDecorator {
   public static Codec<UnderworldTunnelsTrunkDecorator> CODEC = Codec.unit(UnderworldTunnelsTrunkDecorator::new);
   public static TreeDecoratorType<?> DECORATOR_TYPE;

   @SubscribeEvent
   public static void registerTreeDecorator(RegisterEvent event) {
      event.register(ForgeRegistries.Keys.TREE_DECORATOR_TYPES, registerHelper -> {
         registerHelper.register("underworld_tunnels_tree_trunk_decorator", DECORATOR_TYPE);
      });
   }

   /**
    * Sets no value of its own; the parent's no-argument constructor runs implicitly.
    */
   public UnderworldTunnelsTrunkDecorator() {
   }

   protected TreeDecoratorType<?> m_6663_() {
      return DECORATOR_TYPE;
   }

   public void m_214187_(TreeDecorator.Context context) {
      // Unlike the leaf decorator, nothing is stacked: at most one block goes on each side. Each
      // neighbor method is paired with the facing opposite to the one the leaf decorator pairs it
      // with, for example m_122024_ with EAST here and WEST there.
      context.m_226068_().forEach((logPos) -> {
         BlockPos blockpos;
         // A fresh draw per side, so each of the four placements is decided independently.
         if (context.m_226067_().m_188503_(3) > 0) {
            blockpos = logPos.m_122024_();
            if (context.m_226059_(blockpos)) {
               context.m_226061_(blockpos, oriented(Blocks.f_50453_.m_49966_(), Direction.EAST));
            }
         }

         if (context.m_226067_().m_188503_(3) > 0) {
            blockpos = logPos.m_122029_();
            if (context.m_226059_(blockpos)) {
               context.m_226061_(blockpos, oriented(Blocks.f_50453_.m_49966_(), Direction.WEST));
            }
         }

         if (context.m_226067_().m_188503_(3) > 0) {
            blockpos = logPos.m_122012_();
            if (context.m_226059_(blockpos)) {
               context.m_226061_(blockpos, oriented(Blocks.f_50453_.m_49966_(), Direction.SOUTH));
            }
         }

         if (context.m_226067_().m_188503_(3) > 0) {
            blockpos = logPos.m_122019_();
            if (context.m_226059_(blockpos)) {
               context.m_226061_(blockpos, oriented(Blocks.f_50453_.m_49966_(), Direction.NORTH));
            }
         }

      });
   }

   /**
    * NORTH, the facing of the last side, falls to the default branch and keeps the state
    * unrotated.
    */
   private static BlockState oriented(BlockState blockState, Direction facing) {
      switch (facing) {
         case SOUTH:
            return blockState.m_60734_().m_6843_(blockState, Rotation.CLOCKWISE_180);
         case EAST:
            return blockState.m_60734_().m_6843_(blockState, Rotation.CLOCKWISE_90);
         case WEST:
            return blockState.m_60734_().m_6843_(blockState, Rotation.COUNTERCLOCKWISE_90);
         default:
            return blockState;
      }
   }

   static {
      // CODEC is assigned before this block runs, since static initializers follow textual order.
      DECORATOR_TYPE = new TreeDecoratorType(CODEC);
   }
}

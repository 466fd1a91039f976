/*
 * Hangs short columns of blocks from a tree's leaves. For each leaf position, four independent
 * 0.25F draws each try one neighbor paired with a fixed facing, and a neighbor that passes the
 * m_226059_ check starts a column through addChain. Registration follows the same pattern as the
 * other decorators: the static block creates DECORATOR_TYPE, registerTreeDecorator registers it on
 * the mod event bus, and m_6663_ returns it.
 */
package net.mcreator.charmed.world.features.treedecorators;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.treedecorators.LeaveVineDecorator;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecorator;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecoratorType;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class UnderworldTunnelsLeaveDecorator extends LeaveVineDecorator {
   public static Codec<LeaveVineDecorator> CODEC = Codec.unit(UnderworldTunnelsLeaveDecorator::new);
   public static TreeDecoratorType<?> DECORATOR_TYPE;

   @SubscribeEvent
   public static void registerTreeDecorator(RegisterEvent event) {
      event.register(ForgeRegistries.Keys.TREE_DECORATOR_TYPES, registerHelper -> {
         registerHelper.register("underworld_tunnels_tree_leave_decorator", DECORATOR_TYPE);
      });
   }

   public UnderworldTunnelsLeaveDecorator() {
      // Passes 0.25F up; m_214187_ below also applies its own 0.25F draws.
      super(0.25F);
   }

   protected TreeDecoratorType<?> m_6663_() {
      return DECORATOR_TYPE;
   }

   public void m_214187_(TreeDecorator.Context context) {
      // m_226067_ is called again for every draw, so the four sides are decided separately and a
      // leaf may start zero to four columns.
      context.m_226069_().forEach((leafPos) -> {
         BlockPos blockpos;
         if (context.m_226067_().m_188501_() < 0.25F) {
            blockpos = leafPos.m_122024_();
            if (context.m_226059_(blockpos)) {
               addChain(blockpos, Direction.WEST, context);
            }
         }

         if (context.m_226067_().m_188501_() < 0.25F) {
            blockpos = leafPos.m_122029_();
            if (context.m_226059_(blockpos)) {
               addChain(blockpos, Direction.EAST, context);
            }
         }

         if (context.m_226067_().m_188501_() < 0.25F) {
            blockpos = leafPos.m_122012_();
            if (context.m_226059_(blockpos)) {
               addChain(blockpos, Direction.NORTH, context);
            }
         }

         if (context.m_226067_().m_188501_() < 0.25F) {
            blockpos = leafPos.m_122019_();
            if (context.m_226059_(blockpos)) {
               addChain(blockpos, Direction.SOUTH, context);
            }
         }

      });
   }

   /**
    * Places the top block in its default state, then steps via m_7495_ placing oriented blocks
    * until the check fails or four have been placed; if the check passes twice and fails on the
    * third step, the column is three blocks, and it is never more than five.
    */
   private static void addChain(BlockPos pos, Direction facing, TreeDecorator.Context context) {
      context.m_226061_(pos, Blocks.f_50453_.m_49966_());
      int i = 4;

      // The check is evaluated before the counter, so a failing position ends the column even with
      // steps left.
      for(BlockPos blockpos = pos.m_7495_(); context.m_226059_(blockpos) && i > 0; --i) {
         context.m_226061_(blockpos, oriented(Blocks.f_50453_.m_49966_(), facing));
         blockpos = blockpos.m_7495_();
      }

   }

   /**
    * Same rotation table as in the other decorators: only SOUTH, EAST and WEST change the state.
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
      DECORATOR_TYPE = new TreeDecoratorType(CODEC);
   }
}

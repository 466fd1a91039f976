/*
 * Places extra blocks beside the lower logs of a tree, gated first by a 0.2F draw and then by a
 * 0.25F draw per horizontal side. The static block builds DECORATOR_TYPE from CODEC;
 * registerTreeDecorator, run on the mod event bus, registers that object under a fixed name, and
 * m_6663_ returns it so instances report the registered type.
 */
package net.mcreator.charmed.world.features.treedecorators;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.treedecorators.CocoaDecorator;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecorator;
import net.minecraft.world.level.levelgen.feature.treedecorators.TreeDecoratorType;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class UnderworldTunnelsFruitDecorator extends CocoaDecorator {
   public static Codec<UnderworldTunnelsFruitDecorator> CODEC = Codec.unit(UnderworldTunnelsFruitDecorator::new);
   public static TreeDecoratorType<?> DECORATOR_TYPE;

   @SubscribeEvent
   public static void registerTreeDecorator(RegisterEvent event) {
      event.register(ForgeRegistries.Keys.TREE_DECORATOR_TYPES, registerHelper -> {
         registerHelper.register("underworld_tunnels_tree_fruit_decorator", DECORATOR_TYPE);
      });
   }

   public UnderworldTunnelsFruitDecorator() {
      super(0.2F);
   }

   protected TreeDecoratorType<?> m_6663_() {
      return DECORATOR_TYPE;
   }

   public void m_214187_(TreeDecorator.Context context) {
      RandomSource r = context.m_226067_();
      // Continues only when the draw is below 0.2F; otherwise the tree gets nothing from this
      // decorator.
      if (!(r.m_188501_() >= 0.2F)) {
         List<BlockPos> logs = context.m_226068_();
         // The first log sets the reference height, so at least one log is required; with a base
         // of 64, logs at 64 to 66 pass the filter and 67 does not, while logs below the base also
         // pass.
         int baseY = logs.get(0).m_123342_();
         logs.stream().filter((logPos) -> {
            return logPos.m_123342_() - baseY <= 2;
         }).forEach((logPos) -> {
            for(Direction direction : Direction.Plane.HORIZONTAL) {
               // Each side has its own 0.25F draw, so one log can receive up to four blocks.
               if (r.m_188501_() <= 0.25F) {
                  Direction opposite = direction.m_122424_();
                  BlockPos blockpos = logPos.m_7918_(opposite.m_122429_(), 0, opposite.m_122431_());
                  if (context.m_226059_(blockpos)) {
                     context.m_226061_(blockpos, oriented(Blocks.f_50310_.m_49966_(), opposite));
                  }
               }
            }

         });
      }
   }

   /**
    * SOUTH rotates 180, EAST clockwise 90, WEST counterclockwise 90; NORTH and every other
    * direction keep the state unchanged.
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
      // Static initializers run in textual order, so CODEC is already set when it is passed here.
      DECORATOR_TYPE = new TreeDecoratorType(CODEC);
   }
}

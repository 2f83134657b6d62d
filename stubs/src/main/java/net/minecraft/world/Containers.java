// Stand-in for Minecraft 1.20.1: drops a container's stacks into the level as item entities.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    public static void m_19002_(Level level, BlockPos pos, Container container) { // dropContents
        for (int i = 0; i < container.m_6643_(); i++) drop(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), container.m_8020_(i));
    }

    private static void drop(Level level, double x, double y, double z, ItemStack stack) { // dropItemStack: item entities of random splits of 10..30
        RandomSource r = level.f_46441_;
        double dx = Math.floor(x) + r.m_188500_() * 0.75 + 0.125, dy = Math.floor(y) + r.m_188500_() * 0.75, dz = Math.floor(z) + r.m_188500_() * 0.75 + 0.125;
        while (!stack.m_41619_()) level.m_7967_(new ItemEntity(level, dx, dy, dz, stack.m_41620_(r.m_188503_(21) + 10)));
    }
}

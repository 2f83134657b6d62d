// Stand-in for Forge 47: a spawn egg whose entity type is looked up late through a supplier.
package net.minecraftforge.common;

import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
        super(props);
        this.typeSupplier = type;
    }

    public EntityType<?> getType() { return typeSupplier.get(); }

    /** Spawns this egg's entity on top of the block at pos, as using the egg on that block does. */
    public Entity standinSpawn(Level level, BlockPos pos) {
        Entity e = getType().m_20615_(level);
        if (e == null) return null;
        e.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_() + 1, pos.m_123343_() + 0.5D, 0.0F, 0.0F);
        level.m_7967_(e);
        return e;
    }
}
